/*
 * Builds each chat screen fragment as a vertical LinearLayout with an optional title bar above the
 * subclass's content layout. Subclasses supply both layout ids. A Fragment receives no key events
 * by itself, so onKeyDown runs only if the host forwards them to it.
 */
package com.beldetor.yuntongxun.im.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 云通讯界面的Fragment：标题栏（getTitleLayoutId为-1时没有）加内容
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        // A title layout id of -1 means no title bar, so only the content is added.
        if (getTitleLayoutId() != -1) {
            root.addView(inflater.inflate(getTitleLayoutId(), root, false));
        }
        // The content gets MATCH_PARENT in both directions so it fills the space below the title
        // bar.
        root.addView(inflater.inflate(getLayoutId(), root, false),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    /**
     * 返回键关闭所在界面
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down half of a back press finishes the activity. The method returns true to
        // mark the key as used, and false otherwise so the host can handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && getActivity() != null) {
            getActivity().finish();
            return true;
        }
        return false;
    }

    public abstract int getTitleLayoutId();

    protected abstract int getLayoutId();
}
