package com.beldetor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldetor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选格子/列表：选中行（checkedPos，-1 为未选）以 selected 状态显示
 */
public class CarModelsModelAdapter extends BaseAdapter {
    protected Context context;
    private int layoutRes;
    private List data = new ArrayList();
    private int checkedPos = -1;

    @SuppressWarnings("unchecked")
    public CarModelsModelAdapter(Context context, int layoutRes, List<?> data) {
        this.context = context;
        this.layoutRes = layoutRes;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public int getCheckedPos() {
        return checkedPos;
    }

    public void setCheckedPos(int checkedPos) {
        this.checkedPos = checkedPos;
        notifyDataSetChanged();
    }

    public List getData() {
        return data;
    }

    public void clear() {
        data.clear();
    }

    @SuppressWarnings("unchecked")
    public void addRows(List rows) {
        data.addAll(rows);
    }

    /** 行上显示的文字 */
    protected String getText(Object item) {
        return String.valueOf(item);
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
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        tvName.setText(getText(data.get(position)));
        convertView.setSelected(position == checkedPos);
        tvName.setSelected(position == checkedPos);
        View ivChecked = convertView.findViewById(R.id.ivChecked);
        if (ivChecked != null) {
            ivChecked.setVisibility(position == checkedPos ? View.VISIBLE : View.INVISIBLE);
        }
        return convertView;
    }
}
