/*
 * SwipeMenuListView calls getSwipEnableByPosition each time it binds a row, and every row can
 * swipe unless a subclass overrides it.
 */
package com.beldetor.library.view.swipemenulistview;

import android.widget.BaseAdapter;

/**
 * 可逐行决定能否侧滑的适配器
 */
public abstract class BaseSwipListAdapter extends BaseAdapter {

    public boolean getSwipEnableByPosition(int position) {
        return true;
    }
}
