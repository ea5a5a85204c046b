/*
 * The same list, but with exactly one marked row: the checks map is ignored and only the stored
 * position gets a check.
 */
package com.beldetor.adapter.common;

import android.content.Context;

import java.util.List;

/**
 * 单选列表，只有选中的一行打勾
 */
public class SingleChoicesAdapter extends MultiChoicesAdapter {
    /**
     * Starts at 0, so the first row shows as checked until this is set. A value outside the row
     * range leaves no row checked.
     */
    private int isCheckPosition;

    public SingleChoicesAdapter(Context context, int layoutRes, List<String> items) {
        super(context, layoutRes, items);
    }

    public void setIsCheckPosition(int isCheckPosition) {
        // Does not redraw; call notifyDataSetChanged afterwards.
        this.isCheckPosition = isCheckPosition;
    }

    public int getIsCheckPosition() {
        return isCheckPosition;
    }

    @Override
    protected boolean isChecked(int position) {
        return position == isCheckPosition;
    }
}
