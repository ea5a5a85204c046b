/*
 * Shows chosen cars with name, plate, VIN and reserved price, each value passed through
 * Utils.toString before it is shown. addRows appends through ArrayAdapter.addAll, which refreshes
 * the list when the adapter's notify-on-change setting is on, as it is by default.
 */
package com.beldetor.adapter.sale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.entity.sale.SaleWorkSelectCar;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * 已挑选车辆
 */
public class SelectedCarAdapter extends ArrayAdapter<SaleWorkSelectCar> {
    /**
     * Layout id used when a row has no recycled view to reuse.
     */
    private int layoutRes;

    public SelectedCarAdapter(Context context, int layoutRes, List<SaleWorkSelectCar> list) {
        super(context, layoutRes, list);
        this.layoutRes = layoutRes;
    }

    public void addRows(List<SaleWorkSelectCar> rows) {
        // Adds rows at the end of the current list, after the rows already shown.
        addAll(rows);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
        }
        // Every text view is set on every bind, so recycled rows show only the current car.
        SaleWorkSelectCar car = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvBrand)).setText(Utils.toString(car.getFldCarName()));
        ((TextView) convertView.findViewById(R.id.tvPlate)).setText(Utils.toString(car.getFldPlate()));
        ((TextView) convertView.findViewById(R.id.tvVin)).setText(Utils.toString(car.getFldVin()));
        ((TextView) convertView.findViewById(R.id.tvPrice)).setText("保留价：" + Utils.floatPrice(car.getFldReservedPrice()) + "万");
        return convertView;
    }
}
