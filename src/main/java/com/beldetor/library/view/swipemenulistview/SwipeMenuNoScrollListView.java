/*
 * A SwipeMenuListView that measures itself to the full height of all its rows, so an enclosing
 * scroll container does the scrolling.
 */
package com.beldetor.library.view.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放在ScrollView中的侧滑列表：高度展开到全部行
 */
public class SwipeMenuNoScrollListView extends SwipeMenuListView {

    public SwipeMenuNoScrollListView(Context context) {
        super(context);
    }

    public SwipeMenuNoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuNoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large limit makes ListView measure every row and take their total
        // height. The shift by 2 keeps the size within the bits a MeasureSpec leaves after its two
        // mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
