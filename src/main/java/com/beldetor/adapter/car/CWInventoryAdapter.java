/*
 * Shows each InventoryManageDTO as a title and a car count in the given layout.
 */
package com.beldetor.adapter.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.dto.common.InventoryManageDTO;

import java.util.List;

/**
 * 库存管理的统计分块：名称与车辆数
 */
public class CWInventoryAdapter extends ArrayAdapter<InventoryManageDTO> {
    /**
     * Layout id used to inflate a row when no recycled view is offered.
     */
    private final int resource;

    public CWInventoryAdapter(Context context, int resource, List<InventoryManageDTO> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused, so scrolling does not inflate a new view for every
        // row.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        // Both text views are set on every bind, so a recycled view never shows the values of an
        // earlier item.
        InventoryManageDTO item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvTitle)).setText(item.getTitleName());
        ((TextView) convertView.findViewById(R.id.tvNumber)).setText(item.getCarNum());
        return convertView;
    }
}
