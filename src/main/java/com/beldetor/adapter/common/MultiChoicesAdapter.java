/*
 * Lists strings and puts a check mark on each row whose position is a key in the public checks
 * map. Callers change that map themselves and then ask for a redraw. isChecked is the one place
 * that decides the mark, and subclasses override it to change the rule for selection.
 */
package com.beldetor.adapter.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;

import java.util.List;

/**
 * 多选列表，checks 中的行打勾（键为行号，值为文字）
 */
public class MultiChoicesAdapter extends BaseAdapter {
    /**
     * Keys are row positions and values are the row texts; the display looks only at whether a key
     * is present. The adapter never notifies on its own when this map changes.
     */
    public SparseArray<String> checks = new SparseArray<String>();
    private Context context;
    private int layoutRes;
    private List<String> items;

    public MultiChoicesAdapter(Context context, int layoutRes, List<String> items) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids move when rows are inserted or removed.
        return position;
    }

    protected boolean isChecked(int position) {
        // indexOfKey returns a negative number when the position is absent.
        return checks.indexOfKey(position) >= 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvName)).setText(items.get(position));
        ((ImageView) convertView.findViewById(R.id.ivCheck)).setVisibility(isChecked(position) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
