/*
 * Lists VehicleData rows with all display logic taken from SelectShareCarAdapter; this subclass
 * only passes through the context, the layout id and the list.
 */
package com.beldetor.adapter.newcar;

import android.content.Context;

import com.beldetor.entity.newcar.VehicleData;
import com.beldetor.yuntongxun.contacts.adapter.SelectShareCarAdapter;

import java.util.List;

/**
 * 库存车辆列表
 */
public class VehicleDataAdapter extends SelectShareCarAdapter {

    public VehicleDataAdapter(Context context, int viewResourceId, List<VehicleData> data) {
        super(context, viewResourceId, data);
    }
}
