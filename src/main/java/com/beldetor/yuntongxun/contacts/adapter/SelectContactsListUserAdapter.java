/*
 * Feeds a RecyclerView with user rows only, for picking contacts, read from the list passed to the
 * constructor. Every position maps to TYPE_USER. onCreateViewHolder inflates the user layout, and
 * onBindViewHolder fills in name, region and subsidiary text, a letter or photo avatar and a
 * checkbox whose tick is read from the hosting SelectContactsListActivity's adapter. Row and
 * checkbox taps go to two listeners, which must be set before a row can be tapped. The editing
 * methods change only the backing list and call no notify method.
 */
package com.beldetor.yuntongxun.contacts.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.textdrawable.TextDrawable;
import com.beldetor.library.view.textdrawable.utils.ColorGenerator;
import com.beldetor.yuntongxun.contacts.activity.SelectContactsListActivity;
import com.beldetor.yuntongxun.contacts.entity.ContactsListUserList;

import java.util.Collection;
import java.util.List;

public class SelectContactsListUserAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private OnItemClickListener onItemClickListener;
	private OnCheckedChangeClickListener onCheckedChangeClickListener;
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	/**
	 * Same list object the caller passed in, so changes made through either reference are seen by
	 * both.
	 */
	private List<ContactsListUserList> mDatas = null;
	private AsyncImageLoader imageLoader = null;
	private SelectContactsListActivity activity = null;
	private ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;
	/**
	 * One round-avatar builder shared by all rows.
	 */
	private TextDrawable.IBuilder mDrawableBuilder = null;
	private boolean mIsReprint = false;//为true时隐藏勾选框
	
	/**
	 * context must be a SelectContactsListActivity, since it is cast to one; any other Context
	 * throws ClassCastException here.
	 */
	public SelectContactsListUserAdapter(Context context, List<ContactsListUserList> datats, boolean isReprint) {
		this.mContext = context;
		this.mDatas = datats;
		this.mInflater = LayoutInflater.from(context);
		
		imageLoader = AsyncImageLoaderFactory.getImageLoader(context);
		// Avatar text size is 14sp converted to device pixels.
		int defaultSize = DisplayUtil.sp2px(context, 14);
		mDrawableBuilder = TextDrawable.builder().beginConfig().withBorder(4).fontSize(defaultSize)
				.endConfig().round();
		
		activity = (SelectContactsListActivity) context;
		
		mIsReprint = isReprint;
	}
	
	//动态加载数据到末尾
	public void addRow(ContactsListUserList row){
		mDatas.add(row);
	}
	
	public void addRows(Collection<ContactsListUserList> rows){
		mDatas.addAll(rows);
	}
	
	public void setRow(ContactsListUserList row, int location){
		// Replaces the row at location; an out-of-range index throws IndexOutOfBoundsException.
		mDatas.set(location, row);
	}
	
	//动态插入第一行数据
	public void addFirstRow(ContactsListUserList row){
		mDatas.add(0,row);
	}
	public void insertRow(ContactsListUserList row, int location){
		// Inserts at location, shifting that row and the rows after it down.
		mDatas.add(location,row);
	}
	
	//清空当前数据
	public void clear(){
    	mDatas.clear();
    }
	
	//删除某个数据
	public void remove(ContactsListUserList row){
		// Removes the first equal row, if any.
		mDatas.remove(row);
	}
	public void remove(int location){
		// Chosen over remove(row) whenever an int is passed.
		mDatas.remove(location);
	}
	
	public void addFirstRows(Collection<ContactsListUserList> collection) {
		// Prepends the collection in its own order.
		mDatas.addAll(0, collection);
	}
	
	public static final int TYPE_USER = 2;
	
	@Override
	public int getItemViewType(int position) {
		return getItemType(position);
	}

	private int getItemType(int position){
		// The position is ignored because every row is a user row.
		return TYPE_USER;
	}
	
    @Override
    public int getItemCount() {
        return mDatas.size();
    }
    
    public List<ContactsListUserList> getData(){
    	return mDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    	RecyclerView.ViewHolder viewHolder = null;
    	View itemView = null;
    	
    	// Always true, since getItemViewType only returns TYPE_USER.
    	if( viewType == TYPE_USER ) {
    		itemView = mInflater.inflate(R.layout.item_select_contactslist_user, viewGroup, false);
        	viewHolder = new UserViewHolder(itemView);
    	}
        
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
    	
    	int itemType = getItemType(position);
    	if( TYPE_USER == itemType ) {
    		final UserViewHolder userViewHolder = (UserViewHolder)viewHolder;
    		final ContactsListUserList userList = mDatas.get(position);
    		
    		// No divider, since no other row kind can come before a user row in this list.
    		userViewHolder.llDivide.setVisibility(View.GONE);
    		
    		// Visibility and tick are reset on every bind; the tick is whether the activity
    		// adapter's user-id collection holds this user's id.
    		userViewHolder.cbItem.setVisibility(mIsReprint ? View.GONE : View.VISIBLE);
    		userViewHolder.cbItem.setChecked(activity.adapter.getUserIdData().contains(userList.getUserID()));

    		String userName = Utils.toString(userList.getUserName());
    		userViewHolder.tvName.setText(userName);
    		userViewHolder.tvIntro.setText(Utils.toString(userList.getRegionName()) + "  " + Utils.toString(userList.getSubName()));
    		// Starts on the letter avatar; the photo replaces it only after a successful load.
    		userViewHolder.ivText.setVisibility(View.VISIBLE);
    		userViewHolder.civPhoto.setVisibility(View.GONE);
    		// The status label shows unless getIsActivity() returns 1.
    		userViewHolder.tvMonLayer.setVisibility(userList.getIsActivity()==1 ? View.GONE : View.VISIBLE);
    		userViewHolder.tvMonLayer.setText("未激活");
    		
    		// Last two characters of the name, for example "abcde" gives "de"; shorter names are
    		// used whole. The colour comes from the full name.
    		String displayName = userName.length() > 2 ? userName.substring(userName.length()-2) : userName;
    		TextDrawable textDrawable = mDrawableBuilder.build(displayName, mColorGenerator.getColor(userName));
    		userViewHolder.ivText.setImageDrawable(textDrawable);

    		// The tag marks which portrait URL this holder expects.
    		userViewHolder.civPhoto.setTag(Utils.toString(userList.getPortrait()));
    		imageLoader.loadUnknownDrawable(Utils.toString(userList.getPortrait()), new AsyncImageLoader.ImageCallback() {
				@Override
				public void imageLoaded(Drawable imageDrawable, String imageUrl) {
					// Ignores loads whose URL no longer matches the tag, which happens when the
					// holder has been rebound, and ignores a null drawable.
					if (userViewHolder.civPhoto.getTag() != null && userViewHolder.civPhoto.getTag().equals(imageUrl) && imageDrawable != null) {
						userViewHolder.civPhoto.setImageDrawable(imageDrawable);
						userViewHolder.civPhoto.setVisibility(View.VISIBLE);
						userViewHolder.ivText.setVisibility(View.GONE);
					}
				}
			}, null);
    		// Runs after the toggle, so isChecked is the checkbox's new state.
    		userViewHolder.cbItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox cbItem = (CheckBox) v;
					boolean isChecked = cbItem.isChecked();
					onCheckedChangeClickListener.onClick(isChecked, userList);
				}
			});
    		userViewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View arg0) {
    				// Uses the position captured at bind time.
    				onItemClickListener.onClick(position);
    			}
    		});
    		
    	}
    	 
    }
    
    /**
     * Holds a user row's views, looked up once per inflated view.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {
    	
    	public RelativeLayout rlItem = null;
    	public LinearLayout llDivide = null;
    	public View lineTop = null;
    	public CheckBox cbItem = null;
    	public ImageView civPhoto = null;
    	public ImageView ivText = null;
    	public TextView tvMonLayer = null;
    	public TextView tvName = null;
    	public TextView tvIntro = null;
    	public View lineBottom = null;
    	
    	public UserViewHolder(View itemView) {
    		super(itemView);
    		rlItem = (RelativeLayout)itemView.findViewById(R.id.rlItem);
    		llDivide = (LinearLayout)itemView.findViewById(R.id.llDivide);
    		lineTop = itemView.findViewById(R.id.lineTop);
    		cbItem = (CheckBox)itemView.findViewById(R.id.cbItem);
    		civPhoto = (ImageView)itemView.findViewById(R.id.civPhoto);
    		ivText = (ImageView) itemView.findViewById(R.id.ivText);
    		tvMonLayer = (TextView)itemView.findViewById(R.id.tvMonLayer);
    		tvName = (TextView)itemView.findViewById(R.id.tvName);
    		tvIntro = (TextView)itemView.findViewById(R.id.tvIntro);
    		lineBottom = itemView.findViewById(R.id.lineBottom);
    	}
    }
    
    /**
     * Receives the tapped row's position.
     */
    public interface OnItemClickListener{
    	void onClick(int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener){
    	onItemClickListener = listener;
	}
    
    /**
     * Receives the checkbox's new state and its user row.
     */
    public interface OnCheckedChangeClickListener{
    	void onClick(boolean isChecked, ContactsListUserList item);
    }
    public void setOnCheckedChangeClickListener(OnCheckedChangeClickListener listener){
    	onCheckedChangeClickListener = listener;
    }
    
}
