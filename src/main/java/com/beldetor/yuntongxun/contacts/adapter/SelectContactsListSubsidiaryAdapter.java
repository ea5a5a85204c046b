/*
 * Feeds a RecyclerView with a mixed list of subsidiary rows and user rows for picking contacts,
 * all read from the one list passed to the constructor. getItemType decides each row's kind by its
 * class. onCreateViewHolder inflates the matching layout and onBindViewHolder fills it, reading
 * each user's check state from the hosting SelectContactsListActivity's adapter. Taps go out
 * through three listener interfaces, which must be set before rows can be tapped because the
 * handlers call them without a null check. The row-editing methods change the backing list only
 * and call no notify method.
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
import com.beldetor.yuntongxun.contacts.entity.ContactsListSubsidiaryList;
import com.beldetor.yuntongxun.contacts.entity.ContactsListUserList;

import java.util.Collection;
import java.util.List;

/**
 * T is left open because rows of two unrelated entity classes share one list; each row is cast to
 * its class only after its type is checked.
 */
public class SelectContactsListSubsidiaryAdapter<T> extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private OnSubsidiaryClickListener onSubsidiaryClickListener;
	private OnUserItemClickListener onUserItemClickListener;
	private OnCheckedChangeClickListener onCheckedChangeClickListener;
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	/**
	 * Same list object the caller passed in, so edits made through this adapter and through the
	 * caller's reference are seen by both.
	 */
	private List<T> mDatas = null;
	private AsyncImageLoader imageLoader = null;
	private SelectContactsListActivity activity = null;
	private ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;
	/**
	 * Shared by all user rows: the builder makes round letter avatars and the generator supplies
	 * their fill colour.
	 */
	private TextDrawable.IBuilder mDrawableBuilder = null;
	private boolean mIsReprint;//为true时隐藏勾选框
	
	/**
	 * context must be a SelectContactsListActivity, since it is cast to one to read the selected
	 * user ids; any other Context throws ClassCastException here.
	 */
	public SelectContactsListSubsidiaryAdapter(Context context, List<T> datats, boolean isReprint) {
		this.mContext = context;
		this.mDatas = datats;
		this.mInflater = LayoutInflater.from(context);
		
		imageLoader = AsyncImageLoaderFactory.getImageLoader(context);
		// Avatar text size is 14sp converted to pixels for this device, fixed once for every row.
		int defaultSize = DisplayUtil.sp2px(context, 14);
		mDrawableBuilder = TextDrawable.builder().beginConfig().withBorder(4).fontSize(defaultSize)
				.endConfig().round();
		
		activity = (SelectContactsListActivity) context;
		mIsReprint = isReprint;
	}
	
	//动态加载数据到末尾
	public void addRow(T row){
		// Appends at the end; like every editing method here, it touches only the list.
		mDatas.add(row);
	}
	
	public void addRows(Collection<T> rows){
		mDatas.addAll(rows);
	}
	
	public void setRow(T row, int location){
		// Replaces the row at location; an index outside the list throws
		// IndexOutOfBoundsException.
		mDatas.set(location, row);
	}
	
	//动态插入第一行数据
	public void addFirstRow(T row){
		mDatas.add(0,row);
	}
	public void insertRow(T row, int location){
		// Inserts at location and shifts the row there and every later row down by one.
		mDatas.add(location,row);
	}
	
	//清空当前数据
	public void clear(){
    	mDatas.clear();
    }
	
	//删除某个数据
	public void remove(T row){
		// Removes the first element equal to row; does nothing if none matches.
		mDatas.remove(row);
	}
	public void remove(int location){
		// Removes by index; an int argument selects this overload rather than remove(T).
		mDatas.remove(location);
	}
	
	public void addFirstRows(Collection<T> collection) {
		// Prepends the whole collection, keeping its order.
		mDatas.addAll(0, collection);
	}
	
	/**
	 * View-type codes returned by getItemViewType; onCreateViewHolder and onBindViewHolder branch
	 * on them.
	 */
	public static final int TYPE_SUBSIDIARY = 3;
	public static final int TYPE_USER = 2;
	
	@Override
	public int getItemViewType(int position) {
		return getItemType(position);
	}

	/**
	 * Classifies by runtime class: subsidiary rows give TYPE_SUBSIDIARY, user rows give TYPE_USER,
	 * and anything else gives -1.
	 */
	private int getItemType(int position){
		Object obj = mDatas.get(position);
		if(obj instanceof ContactsListSubsidiaryList){return TYPE_SUBSIDIARY;}
		if(obj instanceof ContactsListUserList){return TYPE_USER;}
		return -1;
	}
	
    @Override
    public int getItemCount() {
        return mDatas.size();
    }
    
    public List<T> getData(){
    	return mDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    	RecyclerView.ViewHolder viewHolder = null;
    	View itemView = null;
    	
    	// Subsidiary rows use the region layout and user rows the user layout; each holder looks
    	// up its child views once when it is created.
    	if(viewType == TYPE_SUBSIDIARY){
    		itemView = mInflater.inflate( R.layout.item_select_contactslist_region,viewGroup, false);
    		viewHolder = new SubsidiaryViewHolder(itemView);
    	}
    	else if( viewType == TYPE_USER ) {
    		itemView = mInflater.inflate(R.layout.item_select_contactslist_user, viewGroup, false);
        	viewHolder = new UserViewHolder(itemView);
    	}
        
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
    	
    	// Recomputed from the data rather than read from the holder, so the branch follows the
    	// row's current class.
    	int itemType = getItemType(position);
    	if(TYPE_SUBSIDIARY == itemType){
    		final SubsidiaryViewHolder regionViewHolder = (SubsidiaryViewHolder)viewHolder;
    		final ContactsListSubsidiaryList subsidiaryList = (ContactsListSubsidiaryList)mDatas.get(position);
    		
    		regionViewHolder.tvName.setText(Utils.toString(subsidiaryList.getSubName()));
    		regionViewHolder.tvCount.setText(Utils.toString(subsidiaryList.getUserNum()));
    		
    		regionViewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View arg0) {
    				// Reports the subsidiary's id and name.
    				onSubsidiaryClickListener.onClick(subsidiaryList.getSubID(), subsidiaryList.getSubName());
    			}
    		});
    	}
    	else if( TYPE_USER == itemType ) {
    		final UserViewHolder userViewHolder = (UserViewHolder)viewHolder;
    		final ContactsListUserList userList = (ContactsListUserList)mDatas.get(position);
    		
    		// A divider shows above a user row only when the row before it is not a user row.
    		// Example: a subsidiary at 2 and users at 3 and 4 give row 3 a divider and hide it on
    		// row 4; a user at position 0 hides it. Every branch sets the visibility because
    		// holders are reused.
    		if( position > 0 ) {
    			if( getItemType(position - 1 ) != TYPE_USER) {
    				userViewHolder.llDivide.setVisibility(View.VISIBLE);
    			}
    			else {
    				userViewHolder.llDivide.setVisibility(View.GONE);
    			}
			}
    		else {
    			userViewHolder.llDivide.setVisibility(View.GONE);
			}
    		
    		// The checkbox is hidden in reprint mode. Its tick is set on every bind from the
    		// activity adapter's user-id collection, so a reused holder never keeps an old tick.
    		userViewHolder.cbItem.setVisibility(mIsReprint ? View.GONE : View.VISIBLE);
    		userViewHolder.cbItem.setChecked(activity.adapter.getUserIdData().contains(userList.getUserID()));
    		
    		String userName = Utils.toString(userList.getUserName());
    		userViewHolder.tvName.setText(userName);
    		userViewHolder.tvIntro.setText(Utils.toString(userList.getRegionName()) + "  " + Utils.toString(userList.getSubName()));
    		// Each bind starts on the letter avatar with the photo hidden; the image callback
    		// swaps them only once a photo arrives.
    		userViewHolder.ivText.setVisibility(View.VISIBLE);
    		userViewHolder.civPhoto.setVisibility(View.GONE);
    		// The status label shows unless getIsActivity() returns 1.
    		userViewHolder.tvMonLayer.setVisibility(userList.getIsActivity()==1 ? View.GONE : View.VISIBLE);
    		userViewHolder.tvMonLayer.setText("未激活");
    		
    		// The letter avatar uses the last two characters, so "abcde" gives "de"; names of two
    		// or fewer characters are used whole. The colour is chosen from the full name.
    		String displayName = userName.length() > 2 ? userName.substring(userName.length()-2) : userName;
    		TextDrawable textDrawable = mDrawableBuilder.build(displayName, mColorGenerator.getColor(userName));
    		userViewHolder.ivText.setImageDrawable(textDrawable);

    		// The tag records which portrait URL this holder is waiting for.
    		userViewHolder.civPhoto.setTag(Utils.toString(userList.getPortrait()));
    		imageLoader.loadUnknownDrawable(Utils.toString(userList.getPortrait()), new AsyncImageLoader.ImageCallback() {
				@Override
				public void imageLoaded(Drawable imageDrawable, String imageUrl) {
					// Applies the photo only if the tag still equals the loaded URL and a drawable
					// came back, so a late load for a holder since rebound to another user is
					// dropped.
					if (userViewHolder.civPhoto.getTag() != null && userViewHolder.civPhoto.getTag().equals(imageUrl) && imageDrawable != null) {
						userViewHolder.civPhoto.setImageDrawable(imageDrawable);
						userViewHolder.civPhoto.setVisibility(View.VISIBLE);
						userViewHolder.ivText.setVisibility(View.GONE);
					}
				}
			}, null);
    		// CheckBox toggles itself before this listener runs, so isChecked is the new state,
    		// passed along with this user.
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
    					// Passes the position captured when this row was bound.
    					onUserItemClickListener.onClick(position);
    			}
    		});
    		
    	}
    	 
    }
    
    /**
     * Holds the views of a subsidiary row, looked up once per inflated view.
     */
    public class SubsidiaryViewHolder extends RecyclerView.ViewHolder {
    	
    	public RelativeLayout rlItem = null;
    	public View lineTop = null;
    	public TextView tvName = null;
    	public TextView tvCount = null;
    	public View lineBottom = null;
    	
        public SubsidiaryViewHolder(View itemView) {
            super(itemView);
            rlItem = (RelativeLayout)itemView.findViewById(R.id.rlItem);
            lineTop = itemView.findViewById(R.id.lineTop);
        	tvName = (TextView)itemView.findViewById(R.id.tvName);
        	tvCount = (TextView)itemView.findViewById(R.id.tvCount);
        	lineBottom = itemView.findViewById(R.id.lineBottom);
        }
    }
    
    /**
     * Holds the views of a user row, including the photo and letter-avatar images that binding
     * toggles between.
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
     * Receives the tapped user row's position in the mixed list, which counts subsidiary rows too.
     */
    public interface OnUserItemClickListener{
    	void onClick(int position);
    }
    public void setOnUserItemClickListener(OnUserItemClickListener listener){
		onUserItemClickListener = listener;
	}
    
    /**
     * Receives the checkbox's new state and the user row it belongs to.
     */
    public interface OnCheckedChangeClickListener{
    	void onClick(boolean isChecked, ContactsListUserList item);
    }
    public void setOnCheckedChangeClickListener(OnCheckedChangeClickListener listener){
    	onCheckedChangeClickListener = listener;
    }
    
    /**
     * Receives the tapped subsidiary's id and name.
     */
    public interface OnSubsidiaryClickListener{
    	void onClick(String id, String name);
    }
    public void setOnSubsidiaryClickListener(OnSubsidiaryClickListener listener){
    	onSubsidiaryClickListener = listener;
    }
    
}
