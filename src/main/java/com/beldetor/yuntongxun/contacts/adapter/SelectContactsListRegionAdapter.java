/*
 * Feeds a RecyclerView from one mixed list in which ContactsListRegionList items become region
 * rows (name and user count) and ContactsListUserList items become user rows (checkbox, avatar,
 * name and intro). The view type comes from each item's runtime class, and onCreateViewHolder and
 * onBindViewHolder branch on it. A user row's checkbox state is read from the host
 * SelectContactsListActivity's adapter field, so the context must be that activity. Avatars first
 * show a round letter drawable and switch to the portrait once it loads for the same URL. Region
 * taps, checkbox taps and user-row taps each go to their own listener.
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
import com.beldetor.yuntongxun.contacts.entity.ContactsListRegionList;
import com.beldetor.yuntongxun.contacts.entity.ContactsListUserList;

import java.util.Collection;
import java.util.List;

/**
 * 
 * 地区列表适配器
 *
 */
public class SelectContactsListRegionAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private List<T> mDatas = null;
	private AsyncImageLoader imageLoader = null;
	/**
	 * The context cast in the constructor throws ClassCastException unless the adapter is created
	 * from a SelectContactsListActivity.
	 */
	private SelectContactsListActivity activity = null;
	
	public static final int TYPE_REGION = 1;
	public static final int TYPE_USER = 2;
	
	private OnRegionClickListener onRegionClickListener;
	private OnCheckedChangeClickListener onCheckedChangeClickListener;
	private OnUserItemClickListener onUserItemClickListener;
	
	/**
	 * Colors are keyed by user name, so the same name gets the same avatar color on every bind.
	 */
	private ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;
	private TextDrawable.IBuilder mDrawableBuilder = null;
	
	/**
	 * When true, user rows hide their checkboxes.
	 */
	private boolean mIsReprint = false;
	
	public SelectContactsListRegionAdapter(Context context, List<T> datats, boolean isReprint){
    	this.mContext = context;
    	mInflater = LayoutInflater.from(context);
    	this.mDatas = datats;
    	this.imageLoader = AsyncImageLoaderFactory.getImageLoader(context);

		// The font is 14sp converted to pixels so the letter avatar scales with the user's text
		// size setting. The builder is shared by all user rows.
		int fontSize = DisplayUtil.sp2px(context, 14);
		mDrawableBuilder = TextDrawable.builder().beginConfig()
				.withBorder(4)
				.fontSize(fontSize)
				.endConfig()
				.round();

    	this.activity = (SelectContactsListActivity) context;

		this.mIsReprint = isReprint;
    }

	public void addRow(T row){
        this.mDatas.add(row);
    }
	
	public void addRows(Collection<T> rows){
        this.mDatas.addAll(rows);
    }
	
	public void setRow(T row, int location){
        this.mDatas.set(location, row);
    }
	
	public void addFirstRow(T row){
        this.mDatas.add(0, row);
    }
	
	public void insertRow(T row, int location){
        this.mDatas.add(location, row);
    }
	
    public void clear(){
        this.mDatas.clear();
    }

    public void remove(T row){
        this.mDatas.remove(row);
    }

	public void remove(int location){
        this.mDatas.remove(location);
    }

    public void addFirstRows(Collection<T> rows){
        this.mDatas.addAll(0, rows);
    }
	
    @Override
    public int getItemViewType(int position) {
        // The type comes from the item's class, so one list can mix region and user rows in any
        // order.
        return getItemType(position);
    }
    
    private int getItemType(int position) {
    	Object obj = mDatas.get(position);
    	
    	// Items of any other class keep -1, which matches no branch in onCreateViewHolder or
    	// onBindViewHolder.
    	int itemType = -1;
    	if(obj instanceof ContactsListRegionList){
    		itemType = TYPE_REGION;
    	}else if(obj instanceof ContactsListUserList){
    		itemType = TYPE_USER;
    	}

    	return itemType;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
    
    public List<T> getData(){
    	return mDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		RecyclerView.ViewHolder viewHolder = null;

		if (i == TYPE_REGION) {
    		View v1 = mInflater.inflate(R.layout.item_select_contactslist_region, viewGroup, false);
    		viewHolder = new RegionViewHolder(v1);
    	}else if (i == TYPE_USER) {
    		View v1 = mInflater.inflate(R.layout.item_select_contactslist_user, viewGroup, false);
    		viewHolder = new UserViewHolder(v1);
    	}
    	return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rawholder,  final int position) {
		// The type is recomputed from the data at this position rather than read from the holder.
		int type = getItemType(position);
        
    	if(TYPE_REGION == type){
    		RegionViewHolder holder = (RegionViewHolder)rawholder;
    		final ContactsListRegionList regionList = (ContactsListRegionList) mDatas.get(position);
    		
    		holder.tvName.setText(Utils.toString(regionList.getRegionName()));
    		holder.tvCount.setText(Utils.toString(regionList.getUserNum()));
    		
    		holder.rlItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onRegionClickListener.onClick(regionList.getRegionID(), regionList.getRegionName());
				}
			});
    		
    	}else if(TYPE_USER == type){
    		final UserViewHolder userViewHolder = (UserViewHolder)rawholder;
    		final ContactsListUserList userList = (ContactsListUserList) mDatas.get(position);
			// The divider shows only on a user row that follows a non-user row. For the list
			// [region, region, user, user], index 2 shows it and index 3 hides it; a user at index
			// 0 hides it.
			if(position>0) {
				int itemTypeLast = getItemType(position - 1);
				if (itemTypeLast != TYPE_USER) {
					userViewHolder.llDivide.setVisibility(View.VISIBLE);
				} else {
					userViewHolder.llDivide.setVisibility(View.GONE);
				}
			}else{
				userViewHolder.llDivide.setVisibility(View.GONE);
			}

			userViewHolder.cbItem.setVisibility(mIsReprint?View.GONE:View.VISIBLE);
			// The checked state comes from the activity's selected user IDs on every bind, because
			// recycled holders keep the previous row's state.
			userViewHolder.cbItem.setChecked( activity.adapter.getUserIdData().contains(userList.getUserID()));

			String userName = Utils.toString(userList.getUserName());
    		userViewHolder.tvName.setText(userName);
    		userViewHolder.tvIntro.setText(Utils.toString(userList.getRegionName())+"  "+Utils.toString(userList.getSubName()));
    		
    		// The avatar is reset to the letter drawable first, so a recycled row never shows the
    		// previous user's photo while the new one loads.
    		userViewHolder.ivText.setVisibility(View.VISIBLE);
			userViewHolder.civPhoto.setVisibility(View.GONE);
    		userViewHolder.tvMonLayer.setVisibility(userList.getIsActivity() == 1 ? View.GONE : View.VISIBLE);
			userViewHolder.tvMonLayer.setText("未激活");

    		// The avatar uses the last two characters of the name: "Alice" gives "ce", while names
    		// of two characters or fewer are used whole.
    		String letter = userName.length()>2?userName.substring(userName.length()-2):userName;
			int color = mColorGenerator.getColor(userName);
			TextDrawable drawable = mDrawableBuilder.build(letter, color);
			userViewHolder.ivText.setImageDrawable(drawable);//临时头像
    		
			// The tag records the URL requested by this bind so that a late callback for the row's
			// earlier user can be recognised and ignored.
			userViewHolder.civPhoto.setTag(Utils.toString(userList.getPortrait()));
			imageLoader.loadUnknownDrawable(Utils.toString(userList.getPortrait()), new AsyncImageLoader.ImageCallback() {
				@Override
				public void imageLoaded(Drawable imageDrawable, String imageUrl) {
					// The photo replaces the letter avatar only if the holder is still bound to
					// this URL and a drawable actually arrived.
					if(userViewHolder.civPhoto.getTag()!=null && userViewHolder.civPhoto.getTag().equals(imageUrl) && imageDrawable!=null){
						userViewHolder.civPhoto.setImageDrawable(imageDrawable);
						userViewHolder.civPhoto.setVisibility(View.VISIBLE);
						userViewHolder.ivText.setVisibility(View.GONE);
					}
				}
			}, null);
    		
    		// A click listener, not a checked-change listener, is used, so the setChecked call
    		// above does not report a change. isChecked reads the state after the tap has toggled
    		// it.
    		userViewHolder.cbItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CheckBox cb = (CheckBox)v;
					boolean isCheck = cb.isChecked();
					onCheckedChangeClickListener.onClick(isCheck, userList);
				}
			});

			userViewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is the index at bind time. It is passed as is and is not re-read
					// when the tap happens.
					onUserItemClickListener.onClick(position);
				}
			});
    		
    	}
    }
    

    /**
     * It holds the region row's views, found once in the same layout SelectContactsHomeAdapter
     * uses.
     */
    public class RegionViewHolder extends RecyclerView.ViewHolder {
    	public RelativeLayout rlItem = null;
		public View lineTop = null;
		public TextView tvName = null;
		public TextView tvCount = null;
		public View lineBottom = null;
        public RegionViewHolder(View view)
        {
            super(view);
            
            rlItem = (RelativeLayout)view.findViewById(R.id.rlItem);
            lineTop = view.findViewById(R.id.lineTop);
            tvName = (TextView)view.findViewById(R.id.tvName);
            tvCount = (TextView)view.findViewById(R.id.tvCount);
            lineBottom = view.findViewById(R.id.lineBottom);
        }
    }
    

    /**
     * It holds the user row's views. civPhoto and ivText overlap, and binding shows only one of
     * them at a time.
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
        public UserViewHolder(View view)
        {
            super(view);
            rlItem = (RelativeLayout)view.findViewById(R.id.rlItem);
            llDivide = (LinearLayout)view.findViewById(R.id.llDivide);
            lineTop = view.findViewById(R.id.lineTop);
            cbItem = (CheckBox)view.findViewById(R.id.cbItem);
            civPhoto = (ImageView)view.findViewById(R.id.civPhoto);
            ivText = (ImageView)view.findViewById(R.id.ivText);
            tvMonLayer = (TextView)view.findViewById(R.id.tvMonLayer);
            tvName = (TextView)view.findViewById(R.id.tvName);
            tvIntro = (TextView)view.findViewById(R.id.tvIntro);
            lineBottom = view.findViewById(R.id.lineBottom);
        }
    }
    

	public interface OnRegionClickListener {
		void onClick(String regionID, String regionName);
	}

	public void setOnRegionClickListener(OnRegionClickListener listener) {
		this.onRegionClickListener = listener;
	}
	
	/**
	 * It receives the checkbox state after the tap along with the full user entry, so the listener
	 * can update the selection that the checkbox binding reads.
	 */
	public interface OnCheckedChangeClickListener {
		void onClick(boolean isCheck, ContactsListUserList user);
	}

	public void setOnCheckedChangeClickListener(OnCheckedChangeClickListener listener) {
		this.onCheckedChangeClickListener = listener;
	}
	
	public interface OnUserItemClickListener {
		void onClick(int position);
	}

	public void setOnUserItemClickListener(OnUserItemClickListener listener) {
		this.onUserItemClickListener = listener;
	}
	
}
