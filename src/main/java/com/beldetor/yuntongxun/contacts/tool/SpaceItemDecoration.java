/*
 * Adds the same fixed spacing around every RecyclerView item through getItemOffsets, whatever the
 * item's position.
 */
package com.beldetor.yuntongxun.contacts.tool;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int leftSpace;
    private int topSpace;
    private int rightSpace;

    public SpaceItemDecoration( int leftSpace,  int topSpace) {
        this.leftSpace = leftSpace;
        this.topSpace = topSpace;
    }

    public SpaceItemDecoration(int leftSpace, int topSpace, int rightSpace) {
        this.leftSpace = leftSpace;
        this.topSpace = topSpace;
        this.rightSpace = rightSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A negative value leaves that side unchanged; the two-argument constructor leaves
        // rightSpace at 0, so it still sets the right offset to 0.
        if(leftSpace>-1) outRect.left=leftSpace;
        if(topSpace>-1) outRect.top=topSpace;
        if(rightSpace>-1) outRect.right=rightSpace;
    }
}
