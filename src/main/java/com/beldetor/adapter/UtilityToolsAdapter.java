/*
 * Fills grid cells from UtilityToolDTO items with an icon and a name, and can force every cell to
 * one height. fillInView receives the cell view and its item. An icon resource of 0 marks a blank
 * cell whose icon is hidden.
 */
package com.beldetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.dto.UtilityToolDTO;
import com.beldetor.library.adapter.AbstractBaseAdapter;

import java.util.List;

/**
 * 工作台格子：图标和名称，空白格子不显示内容
 */
public class UtilityToolsAdapter extends AbstractBaseAdapter<UtilityToolDTO> {
    /**
     * Zero keeps the height from the layout.
     */
    private int itemHeight;

    public UtilityToolsAdapter(Context context, int layoutRes, List<UtilityToolDTO> list) {
        super(context, layoutRes, list);
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        // Rebinds the visible cells so that the new height takes effect at once.
        notifyDataSetChanged();
    }

    @Override
    protected void fillInView(int position, View convertView, UtilityToolDTO model) {
        if (itemHeight > 0) {
            // AbsListView params are the type that children of a list or grid use; they are
            // replaced on every bind.
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        if (model.getIconRes() != 0) {
            ivIcon.setImageResource(model.getIconRes());
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so names line up across blank and
            // filled cells.
            ivIcon.setVisibility(View.INVISIBLE);
        }
        tvName.setText(model.getName());
    }
}
