/*
 * Shows region and store names in rows with a radio button, and keeps one selected position so
 * that at most one row appears checked. The caller reads and sets that position. Clearing the rows
 * also drops the selection, because an old index would point at a different row once new rows
 * load.
 */
package com.beldetor.activity.car.vehicle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.constant.EnumConst;
import com.beldetor.entity.car.SubsidiaryRegionByKeyword;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * 大区专卖店单选列表
 */
public class SearchRegionalStoreAdapter extends ArrayAdapter<SubsidiaryRegionByKeyword> {
    private final int resource;
    /**
     * -1 means nothing is selected, since no row position equals it.
     */
    private int checkedPos = -1;
    private EnumConst.DistributeType type;

    public SearchRegionalStoreAdapter(Context context, int resource, List<SubsidiaryRegionByKeyword> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    public void setType(EnumConst.DistributeType type) {
        this.type = type;
    }

    public void addRows(List<SubsidiaryRegionByKeyword> rows) {
        addAll(rows);
    }

    @Override
    public void clear() {
        // The selection is reset before the rows are removed, so a later getCheckedPos never
        // returns an index from the old data.
        checkedPos = -1;
        super.clear();
    }

    public int getCheckedPos() {
        return checkedPos;
    }

    public void setCheckedPos(int checkedPos) {
        // Redraws so the previous row loses its check and the new one shows it.
        this.checkedPos = checkedPos;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        SubsidiaryRegionByKeyword row = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(Utils.toString(row.getRegionName()) + "\t" + Utils.toString(row.getSubName()));
        ((RadioButton) convertView.findViewById(R.id.rbCheck)).setChecked(position == checkedPos);
        return convertView;
    }
}
