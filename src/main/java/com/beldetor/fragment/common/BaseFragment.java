package com.beldetor.fragment.common;

import android.support.v4.app.Fragment;

/**
 * 可刷新的Fragment
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 重新加载全部数据
     */
    public abstract void refreshAll();
}
