/*
 * Keeps its own copy of a data list, inflates one row layout per item and hands each row to the
 * subclass's convert. One shared load-more view can be appended after the data. Item count and
 * view type both derive from mDatas.size(): positions below it are data rows and the position
 * equal to it is the footer. Row clicks reach an AdapterView.OnItemClickListener with a null
 * parent and the position passed as both position and id. clear and addAllData don't notify the
 * adapter, so callers must do that themselves.
 */
package com.beldetor.library.view.xrefreshrecylerview.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用 RecyclerView 适配器：一种行布局，末尾可加加载更多视图，点击按 AdapterView 方式回调
 */
public abstract class RecyclerViewCommonAdapter<T> extends RecyclerView.Adapter<RecyclerViewCommonAdapter.ViewHolder> {
    private static final int TYPE_FOOTER = -1;

    protected Context mContext;
    private final int layoutId;
    private final List<T> mDatas = new ArrayList<T>();
    private View customLoadMoreView;
    private AdapterView.OnItemClickListener onItemClick;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<View>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }
    }

    public RecyclerViewCommonAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.layoutId = layoutId;
        if (datas != null) {
            // Copies the elements, so later changes to the caller's list don't reach the adapter;
            // a null list leaves it empty.
            mDatas.addAll(datas);
        }
    }

    protected abstract void convert(ViewHolder holder, T item, int position);

    public List<T> getmDatas() {
        return mDatas;
    }

    public void setCustomLoadMoreView(View view) {
        this.customLoadMoreView = view;
    }

    public View getCustomLoadMoreView() {
        return customLoadMoreView;
    }

    public void setOnItemClick(AdapterView.OnItemClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void clear() {
        mDatas.clear();
    }

    public void addAllData(List<T> datas) {
        mDatas.addAll(datas);
    }

    public int size() {
        return mDatas.size();
    }

    @Override
    public int getItemCount() {
        // For example, 10 items and a footer give 11 rows, but 0 items give 0 rows, so no footer
        // shows on an empty list.
        return mDatas.size() + (customLoadMoreView != null && !mDatas.isEmpty() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position >= mDatas.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The same footer view backs every footer holder, so it is detached from its old
            // parent first; adding a view that still has a parent throws.
            if (customLoadMoreView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customLoadMoreView.getParent()).removeView(customLoadMoreView);
            }
            return new ViewHolder(customLoadMoreView);
        }
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time so it stays correct after inserts;
                // NO_POSITION (-1) and the footer position are ignored.
                int position = holder.getAdapterPosition();
                if (onItemClick != null && position >= 0 && position < mDatas.size()) {
                    onItemClick.onItemClick(null, v, position, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position < mDatas.size()) {
            convert(holder, mDatas.get(position), position);
        }
    }
}
