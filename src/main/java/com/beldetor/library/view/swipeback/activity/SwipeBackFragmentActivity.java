/*
 * The FragmentActivity counterpart of the swipe-back base: it only keeps a swipe-back flag, true
 * by default, set through setSwipeBackEnable.
 */
package com.beldetor.library.view.swipeback.activity;

import android.support.v4.app.FragmentActivity;

/**
 * 可右滑返回的 FragmentActivity 基类；滑动返回关闭时与普通页面相同
 */
public class SwipeBackFragmentActivity extends FragmentActivity {
    private boolean swipeBackEnable = true;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }
}
