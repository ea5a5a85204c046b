/*
 * An Activity whose only addition is a swipe-back flag, true by default, that setSwipeBackEnable
 * changes.
 */
package com.beldetor.library.view.swipeback.activity;

import android.app.Activity;

/**
 * 可右滑返回的页面基类；滑动返回关闭时与普通页面相同
 */
public class SwipeBackActivity extends Activity {
    private boolean swipeBackEnable = true;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }
}
