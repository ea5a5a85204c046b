/*
 * Swipe-list adapter for payment-style rows, where subclasses map each item to a name, amount,
 * date and type id. Rows live in the adapter's own list. None of its add, set, remove or clear
 * methods refresh the view, so callers must call notifyDataSetChanged. That call also rebuilds
 * typeIds from the current rows, so typeIds is current only after it.
 */
package com.beldetor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.library.view.swipemenulistview.BaseSwipListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 款项行（item_payment：名称、金额、日期），可侧滑删除；typeIds 随数据记下已添加的款项类型
 */
public abstract class AmountRowsAdapter<T> extends BaseSwipListAdapter {
    /**
     * Holds one type id per row in row order, duplicates included, so rows of types 3, 3, 5 give
     * [3, 3, 5].
     */
    protected final ArrayList<Integer> typeIds = new ArrayList<Integer>();
    private Context context;
    private List<T> data = new ArrayList<T>();

    public AmountRowsAdapter(Context context) {
        this.context = context;
    }

    protected abstract String getName(T item);

    protected abstract String getAmount(T item);

    protected abstract String getDate(T item);

    protected abstract int getTypeId(T item);

    /**
     * Returns the live list, so edits made through it are not reflected in typeIds until the next
     * notify.
     */
    public List<T> getData() {
        return data;
    }

    public void addRows(List<T> rows) {
        if (rows != null) {
            data.addAll(rows);
        }
    }

    public void addRow(T row) {
        data.add(row);
    }

    public void setRow(T row, int position) {
        // position must lie in 0..getCount()-1, or List.set throws.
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
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when a row is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused as they are. All three text fields are rewritten below, so no
        // stale text remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_payment, parent, false);
        }
        T item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(getName(item));
        ((TextView) convertView.findViewById(R.id.tvAmount)).setText(getAmount(item));
        ((TextView) convertView.findViewById(R.id.tvDate)).setText(getDate(item));
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        typeIds.clear();
        for (T item : data) {
            typeIds.add(getTypeId(item));
        }
    }
}
