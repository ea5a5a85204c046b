/*
 * Binds HomeToolDTO items into one item layout that acts as either a section header or a cell.
 * Type 1 shows only the header text. Every other type shows the cell with an optional icon, a
 * title, a number and an optional tip. The base BaseQuickAdapter calls convert once for each item,
 * with the holder of its row.
 */
package com.beldetor.adapter.home;

import android.content.Context;

import com.beldetor.R;
import com.beldetor.dto.common.HomeToolDTO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 首页格子：分区标题（type 1）只显示标题；指标（3）与待办（6）显示图标、名称、数值和说明
 */
public class HomeAdapter extends BaseQuickAdapter<HomeToolDTO, BaseViewHolder> {

    public HomeAdapter(Context context, List<HomeToolDTO> data) {
        super(R.layout.item_home_tool, data);
        // Stores the context in the base adapter's mContext field.
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeToolDTO item) {
        boolean isTitle = item.getType() == 1;
        // The flag means shown; the two calls make the header and the cell exclusive, so a
        // recycled row switches cleanly between the two kinds.
        helper.setGone(R.id.tvSection, isTitle);
        helper.setGone(R.id.layoutCell, !isTitle);
        if (isTitle) {
            helper.setText(R.id.tvSection, item.getTitle());
            return;
        }
        // An icon resource of 0 removes the icon view from the layout instead of leaving blank
        // space.
        helper.setGone(R.id.ivIcon, item.getIconRes() != 0);
        if (item.getIconRes() != 0) {
            helper.setImageResource(R.id.ivIcon, item.getIconRes());
        }
        helper.setText(R.id.tvTitle, item.getTitle());
        // A null number shows as empty text, so a reused row does not keep the previous value.
        helper.setText(R.id.tvNumber, item.getNumber() == null ? "" : item.getNumber());
        helper.setGone(R.id.tvTip, item.getTip() != null);
        // The text is cleared even when the tip is hidden, because the holder is reused for other
        // items.
        helper.setText(R.id.tvTip, item.getTip() == null ? "" : item.getTip());
    }
}
