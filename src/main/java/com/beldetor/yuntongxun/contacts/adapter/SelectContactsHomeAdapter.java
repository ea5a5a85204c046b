/*
 * Feeds a RecyclerView with a list of ContactsListType entries, each shown as one row with its
 * type name and a blank count. The adapter keeps the caller's list by reference, so the
 * row-editing methods change that same list. None of them notify the RecyclerView, so the caller
 * has to do that after an edit. Tapping a row passes the entry's type and type name to the
 * listener given to setOnItemClickListener.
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

/**
 * 
 * 设置选择联系人——列表视图适配器
 *
 */
public class SelectContactsHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context mContext = null;
	private LayoutInflater mInflater = null;
	/**
	 * This is the caller's list, not a copy, so every edit here and the result of getData act on
	 * the same object.
	 */
	private List<ContactsListType> mDatas = null;
	private AsyncImageLoader imageLoader = null;
	
	/**
	 * This is the only view type: getItemViewType returns it for every position, so
	 * onCreateViewHolder always takes its inflate branch.
	 */
	public static final int TYPE_NORMAL = 1;
	
	private OnItemClickListener onItemClickListener;
	
	public SelectContactsHomeAdapter(Context context, List<ContactsListType> datats){
    	this.mContext = context;
    	// The inflater is built once here and reused for every row created.
    	mInflater = LayoutInflater.from(context);
    	this.mDatas = datats;
    	this.imageLoader = AsyncImageLoaderFactory.getImageLoader(context);
    }

	/**
	 * These row edits change the data only. The RecyclerView redraws only after the caller
	 * triggers one of its notify methods.
	 */
	public void addRow(ContactsListType row){
        this.mDatas.add(row);
    }
	
	public void addRows(Collection<ContactsListType> rows){
        this.mDatas.addAll(rows);
    }
	
	/**
	 * location must be an existing index, 0 to size-1.
	 */
	public void setRow(ContactsListType row, int location){
        this.mDatas.set(location, row);
    }
	
	public void addFirstRow(ContactsListType row){
        this.mDatas.add(0, row);
    }
	
	/**
	 * location may range from 0 to size, and later rows shift down by one.
	 */
	public void insertRow(ContactsListType row, int location){
        this.mDatas.add(location, row);
    }
	
    public void clear(){
        this.mDatas.clear();
    }

    /**
     * This removes the first element equal to row. The int overload below removes by index
     * instead.
     */
    public void remove(ContactsListType row){
        this.mDatas.remove(row);
    }

	public void remove(int location){
        this.mDatas.remove(location);
    }

    /**
     * The collection keeps its own order and is placed ahead of all existing rows.
     */
    public void addFirstRows(Collection<ContactsListType> rows){
        this.mDatas.addAll(0, rows);
    }
	

    @Override
    public int getItemViewType(int position) {
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
    
    public List<ContactsListType> getData(){
    	return mDatas;
    }

    
    public void setSelectedUserId(List<String> userIds){
    	
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		ViewHolder viewHolder = null;

		if (i == TYPE_NORMAL) {
    		// This reuses the region row layout, the same one SelectContactsListRegionAdapter
    		// inflates for its region rows.
    		View v1 = mInflater.inflate(R.layout.item_select_contactslist_region, viewGroup, false);
    		viewHolder = new ViewHolder(v1);
    	}
    	return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawholder,  final int position) {
		// The entry is captured as final so the click handler reports the entry bound here, even
		// after the holder is reused.
		final ContactsListType contactsListType = mDatas.get(position);
        
    	final SelectContactsHomeAdapter.ViewHolder holder = (SelectContactsHomeAdapter.ViewHolder)rawholder;
    	
		holder.tvName.setText(mDatas.get(position).getTypeName());
		// The count is blanked on every bind so that a recycled row never shows a count.
		holder.tvCount.setText("");
		
		// A new listener is set on each bind and replaces the one left by the row's previous
		// entry.
		holder.rlItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClickListener.onClick(contactsListType.getType(), contactsListType.getTypeName());
			}
		});
    }
    

    /**
     * It looks up the row's views once so binding does not search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
    	public RelativeLayout rlItem = null;
		public View lineTop = null;
		public TextView tvName = null;
		public TextView tvCount = null;
		public View lineBottom = null;
        public ViewHolder(View view)
        {
            super(view);
            
            rlItem = (RelativeLayout)view.findViewById(R.id.rlItem);
            lineTop = view.findViewById(R.id.lineTop);
            tvName = (TextView)view.findViewById(R.id.tvName);
            tvCount = (TextView)view.findViewById(R.id.tvCount);
            lineBottom = view.findViewById(R.id.lineBottom);
        }
    }

	public interface OnItemClickListener {
		void onClick(int type, String typeName);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}
}
