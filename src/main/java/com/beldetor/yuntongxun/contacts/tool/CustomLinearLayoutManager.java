/*
 * Adds only a constructor that passes the context, orientation and reverse-layout flag to
 * LinearLayoutManager; layout and measuring are inherited unchanged.
 */
package com.beldetor.yuntongxun.contacts.tool;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 嵌在滚动布局中的列表，按全部条目测量高度
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
