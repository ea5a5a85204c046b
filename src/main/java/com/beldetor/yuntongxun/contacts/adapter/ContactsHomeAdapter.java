/*
 * Shows contact categories as a RecyclerView list, one row per ContactsListType, and reports a
 * tapped row's type and name through OnItemClickListener. The adapter keeps the list passed to its
 * constructor, not a copy, so the row methods and getData all work on the caller's list. Those
 * methods only edit the list; the RecyclerView sees a change only after one of the adapter's
 * notify methods is called. Every row uses the single TYPE_NORMAL layout.
 */
package com.beldetor.yuntongxun.contacts.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.yuntongxun.contacts.entity.ContactsListType;

import java.util.Collection;
import java.util.List;

public class ContactsHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only view type; getItemViewType returns it for every position.
     */
    public static final int TYPE_NORMAL = 1;

    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private List<ContactsListType> mDatas = null;

    private AsyncImageLoader imageLoader = null;
    private OnItemClickListener onItemClickListener;

    public ContactsHomeAdapter(Context context, List<ContactsListType> datats) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = datats;

        imageLoader = AsyncImageLoaderFactory.getImageLoader(context);
    }

    /**
     * Adds data to the adapter.
     *
     * @param row add after data.
     */
    public void addRow(ContactsListType row) {
        mDatas.add(row);
    }

    /**
     * Adds multi data to the adapter.
     *
     * @param rows add data list
     */
    public void addRows(Collection<ContactsListType> rows) {
        mDatas.addAll(rows);
    }

    /**
     * Replaces the row at location, which must be between 0 and size minus 1.
     */
    public void setRow(ContactsListType row, int location) {
        mDatas.set(location, row);
    }

    /**
     * Adds data to the adapter.
     *
     * @param row add before data.
     */
    public void addFirstRow(ContactsListType row) {
        mDatas.add(0, row);
    }

    /**
     * Inserts data into adapter.
     *
     * @param row
     * @param location
     */
    public void insertRow(ContactsListType row, int location) {
        // location may range from 0 up to the current size; inserting at size appends.
        mDatas.add(location, row);
    }

    /**
     * Clears the list.
     */
    public void clear() {
        mDatas.clear();
    }

    /**
     * Removes the first row that is equal by equals, and changes nothing if none matches.
     */
    public void remove(ContactsListType row) {
        mDatas.remove(row);
    }

    /**
     * Removes by index; the int parameter selects this overload rather than
     * remove(ContactsListType).
     */
    public void remove(int location) {
        mDatas.remove(location);
    }

    /**
     * Adds multi data to the adapter.
     *
     * @param rows add data list
     */
    public void addFirstRows(Collection<ContactsListType> rows) {
        mDatas.addAll(0, rows);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public List<ContactsListType> getData() {
        return mDatas;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null for any view type other than TYPE_NORMAL, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder holder = null;

        if (viewType == TYPE_NORMAL) {
            View view = mInflater.inflate(R.layout.item_contactslist_region, viewGroup, false);
            holder = new ViewHolder(view);
        }

        return holder;
    }

    /**
     * 设置ViewHolder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Held as final so the click listener reports the row bound in this call.
        final ContactsListType contactsListType = mDatas.get(position);

        ViewHolder myViewHolder = (ViewHolder) viewHolder;

        myViewHolder.tvName.setText(mDatas.get(position).getTypeName());
        // The count text is cleared on each bind, so a reused holder does not keep old text.
        myViewHolder.tvCount.setText("");

        myViewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read when the row is tapped, so setOnItemClickListener
                // must have been called by then, or this call fails.
                onItemClickListener.onClick(contactsListType.getType(), contactsListType.getTypeName());
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(int type, String typeName);
    }

    /**
     * 普通布局ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rlItem = null;
        public View lineTop = null;
        public TextView tvName = null;
        public TextView tvCount = null;
        public View lineBottom = null;

        /**
         * Views are looked up once per holder, and every later bind reuses them.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            rlItem = (RelativeLayout) itemView.findViewById(R.id.rlItem);
            lineTop = itemView.findViewById(R.id.lineTop);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvCount = (TextView) itemView.findViewById(R.id.tvCount);
            lineBottom = itemView.findViewById(R.id.lineBottom);
        }
    }

}
