/*
 * Single-choice adapter that marks the row at checkedPos as selected, on both the row view and its
 * tvName text. It shows the optional ivChecked icon only on that row. Subclasses change the row
 * text by overriding getText, which defaults to String.valueOf.
 */
package com.beldetor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.library.adapter.AbstractBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选格子/列表：选中行（checkedPos，-1 为未选）以 selected 状态显示
 */
public class CarModelsModelAdapter<T> extends AbstractBaseAdapter<T> {
    private int checkedPos = -1;

    public CarModelsModelAdapter(Context context, int layoutRes, List<T> data) {
        // The incoming list is copied, so later changes to the caller's list do not reach the
        // adapter. A null list gives an empty one.
        super(context, layoutRes, data != null ? new ArrayList<T>(data) : new ArrayList<T>());
    }

    public int getCheckedPos() {
        return checkedPos;
    }

    public void setCheckedPos(int checkedPos) {
        this.checkedPos = checkedPos;
        // Redraws so the old selection clears and the new one shows. A position outside the data
        // marks no row.
        notifyDataSetChanged();
    }

    /** 行上显示的文字 */
    protected String getText(T item) {
        return String.valueOf(item);
    }

    @Override
    protected void fillInView(int position, View convertView, T row) {
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        tvName.setText(getText(row));
        convertView.setSelected(position == checkedPos);
        tvName.setSelected(position == checkedPos);
        View ivChecked = convertView.findViewById(R.id.ivChecked);
        if (ivChecked != null) {
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // when the selection moves.
            ivChecked.setVisibility(position == checkedPos ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
