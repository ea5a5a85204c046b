package com.beldetor.adapter.sale.neworder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.entity.sale.neworder.CarCostRecordDetailDataModel;
import com.beldetor.library.view.swipemenulistview.BaseSwipListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售费用项目
 */
public class SaleOrderCostAdapter extends BaseSwipListAdapter {
    /**
     * 已添加的费用项目
     */
    public ArrayList<Integer> carCostCatagorys = new ArrayList<Integer>();
    private Context context;
    private List<CarCostRecordDetailDataModel> data = new ArrayList<CarCostRecordDetailDataModel>();

    public SaleOrderCostAdapter(Context context) {
        this.context = context;
    }

    public List<CarCostRecordDetailDataModel> getData() {
        return data;
    }

    public void addRows(List<CarCostRecordDetailDataModel> rows) {
        data.addAll(rows);
    }

    public void addRow(CarCostRecordDetailDataModel row) {
        data.add(row);
    }

    public void setRow(CarCostRecordDetailDataModel row, int position) {
        data.set(position, row);
    }

    public void remove(int position) {
        data.remove(position);
    }

    public void clear() {
        data.clear();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_payment, parent, false);
        }
        CarCostRecordDetailDataModel item = data.get(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(item.getCostTypeName());
        ((TextView) convertView.findViewById(R.id.tvAmount)).setText(item.getCostMoney());
        ((TextView) convertView.findViewById(R.id.tvDate)).setText(item.getCostDate());
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        carCostCatagorys.clear();
        for (CarCostRecordDetailDataModel item : data) {
            carCostCatagorys.add(item.getCostTypeId());
        }
    }
}
