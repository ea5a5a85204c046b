package com.beldetor.adapter.tax;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.entity.OrderPaymentList;
import com.beldetor.library.view.swipemenulistview.BaseSwipListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 付款项目
 */
public class TaxBuyIncomingsAdapter extends BaseSwipListAdapter {
    public ArrayList<Integer> priceTypeIds = new ArrayList<Integer>();
    private Context context;
    private List<OrderPaymentList> data = new ArrayList<OrderPaymentList>();

    public TaxBuyIncomingsAdapter(Context context) {
        this.context = context;
    }

    public List<OrderPaymentList> getData() {
        return data;
    }

    public void addRows(List<OrderPaymentList> rows) {
        if (rows != null) {
            data.addAll(rows);
        }
    }

    public void addRow(OrderPaymentList row) {
        data.add(row);
    }

    public void setRow(OrderPaymentList row, int position) {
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
    public OrderPaymentList getItem(int position) {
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
        OrderPaymentList item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(item.getPriceName());
        ((TextView) convertView.findViewById(R.id.tvAmount)).setText(item.getPriceValue());
        ((TextView) convertView.findViewById(R.id.tvDate)).setText(item.getPriceDate());
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        priceTypeIds.clear();
        for (OrderPaymentList item : data) {
            priceTypeIds.add(item.getPriceTypeId());
        }
    }
}
