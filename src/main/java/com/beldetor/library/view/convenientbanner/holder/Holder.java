/*
 * Page view for the banner. createView is called first, then UpdateUI with the page's position and
 * data item.
 */
package com.beldetor.library.view.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播页的视图
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
