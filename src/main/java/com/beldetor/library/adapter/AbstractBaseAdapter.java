/*
 * Base list adapter that owns the row data list given in its constructor, inflates viewResourceId
 * for each row and leaves filling the row to fillInView in the subclass. The row-list methods
 * change the data only; callers must call notifyDataSetChanged afterwards.
 */
package com.beldetor.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Collection;
import java.util.List;

/**
 * 列表适配器基类：每行用viewResourceId的布局，由子类fillInView填写
 */
public abstract class AbstractBaseAdapter<T> extends BaseAdapter {

	private final Context context;
	private final int viewResourceId;
	/**
	 * The list is kept by reference, so addRows, clear and remove change the caller's list too,
	 * and a null list fails on first use.
	 */
	private final List<T> data;

	public AbstractBaseAdapter(Context context, int viewResourceId, List<T> data) {
		this.context = context;
		this.viewResourceId = viewResourceId;
		this.data = data;
	}

	protected abstract void fillInView(int position, View convertView, T row);

	public Context getContext() {
		return context;
	}

	public List<T> getData() {
		return data;
	}

	public void addRows(Collection<T> rows) {
		data.addAll(rows);
	}

	public void clear() {
		data.clear();
	}

	public void remove(int position) {
		data.remove(position);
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
		// The id is just the position, so it changes whenever rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are, so fillInView must set every view in the row or
		// stale values from an earlier row show through.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(viewResourceId, parent, false);
		}
		fillInView(position, convertView, getItem(position));
		return convertView;
	}
}
