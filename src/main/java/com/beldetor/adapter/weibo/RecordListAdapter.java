/*
 * Base class for record lists. Each row is filled from a four-string array that getTexts returns,
 * placed into the title, status, content and date views in that order. Subclasses only choose the
 * strings. addRows appends a batch of rows and skips null.
 */
package com.beldetor.adapter.weibo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beldetor.R;

import java.util.List;

/**
 * 订单记录列表: 每行显示标题、状态、内容和时间
 */
public abstract class RecordListAdapter<T> extends ArrayAdapter<T> {
    /**
     * Layout id used to inflate a row when no recycled view is offered.
     */
    private int resource;

    public RecordListAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    public void addRows(List<T> rows) {
        // A null batch leaves the list unchanged instead of throwing.
        if (rows != null) {
            addAll(rows);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view when one is offered; otherwise inflates the layout without
        // attaching it to the parent.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        // getTexts must return at least four entries; a shorter array throws
        // ArrayIndexOutOfBoundsException at the first missing index.
        String[] texts = getTexts(getItem(position));
        ((TextView) view.findViewById(R.id.tvTitle)).setText(texts[0]);
        ((TextView) view.findViewById(R.id.tvStatus)).setText(texts[1]);
        ((TextView) view.findViewById(R.id.tvContent)).setText(texts[2]);
        ((TextView) view.findViewById(R.id.tvDate)).setText(texts[3]);
        return view;
    }

    /** 标题、状态、内容、时间 */
    protected abstract String[] getTexts(T item);
}
