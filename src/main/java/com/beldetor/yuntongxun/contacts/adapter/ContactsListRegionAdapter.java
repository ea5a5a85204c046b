/*
 * Drives a RecyclerView that mixes department rows (ContactsListRegionList) and user rows
 * (ContactsListUserList) in one list of type T. getItemType picks each row's kind from its runtime
 * class, and onCreateViewHolder and onBindViewHolder both branch on that kind to inflate and fill
 * a region or user layout. Taps go to OnRegionClickListener with the region's id and name, or to
 * OnUserClickListener with the whole user entity. The list is the caller's own, so the row methods
 * edit it in place, and the view follows only after a notify call.
 */
package com.beldetor.yuntongxun.contacts.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.beldetor.yuntongxun.contacts.entity.ContactsListRegionList;
import com.beldetor.yuntongxun.contacts.entity.ContactsListUserList;

import java.util.Collection;
import java.util.List;

public class ContactsListRegionAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the values getItemType returns; an element of any other class yields -1.
     */
    public static final int TYPE_REGION = 1;
    public static final int TYPE_USER = 2;

    private Context mContext = null;
    private LayoutInflater mInflater = null;
    /**
     * The caller's list, shared rather than copied; getData returns this same instance.
     */
    private List<T> mDatas = null;

    private AsyncImageLoader imageLoader = null;
    private OnRegionClickListener onRegionClickListener;
    private OnUserClickListener onUserClickListener;

    private ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;
    /**
     * Built once in the constructor and reused for every user row's initials avatar.
     */
    private TextDrawable.IBuilder mDrawableBuilder;

    public ContactsListRegionAdapter(Context context, List<T> datats) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = datats;

        imageLoader = AsyncImageLoaderFactory.getImageLoader(context);

        int fontSize = DisplayUtil.sp2px(context, 14);

        // Round initials drawable with border width 4 and a 14sp font converted to pixels.
        mDrawableBuilder = TextDrawable.builder().beginConfig()
                .withBorder(4)
                .fontSize(fontSize)
                .endConfig()
                .round();
    }

    /**
     * Adds data to the adapter.
     *
     * @param row add after data.
     */
    public void addRow(T row) {
        mDatas.add(row);
    }

    /**
     * Adds multi data to the adapter.
     *
     * @param rows add data list
     */
    public void addRows(Collection<T> rows) {
        mDatas.addAll(rows);
    }

    public void setRow(T row, int location) {
        mDatas.set(location, row);
    }

    /**
     * Adds data to the adapter.
     *
     * @param row add before data.
     */
    public void addFirstRow(T row) {
        mDatas.add(0, row);
    }

    /**
     * Inserts data into adapter.
     *
     * @param row
     * @param location
     */
    public void insertRow(T row, int location) {
        mDatas.add(location, row);
    }

    /**
     * Clears the list.
     */
    public void clear() {
        mDatas.clear();
    }

    /**
     * Removes the first element that is equal by equals; the list is unchanged if none matches.
     */
    public void remove(T row) {
        mDatas.remove(row);
    }

    /**
     * Index removal; later rows shift up by one.
     */
    public void remove(int location) {
        mDatas.remove(location);
    }

    /**
     * Adds multi data to the adapter.
     *
     * @param rows add data list
     */
    public void addFirstRows(Collection<T> rows) {
        mDatas.addAll(0, rows);
    }

    @Override
    public int getItemViewType(int position) {
        // 根据position获取不同的数据源
        return getItemType(position);
    }

    /**
     * A ContactsListRegionList is TYPE_REGION, a ContactsListUserList is TYPE_USER, and anything
     * else is -1, for which onCreateViewHolder builds no holder.
     */
    private int getItemType(int position) {
        T obj = mDatas.get(position);
        if (obj instanceof ContactsListRegionList) {
            return TYPE_REGION;
        } else if (obj instanceof ContactsListUserList) {
            return TYPE_USER;
        } else
            return -1;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public List<T> getData() {
        return mDatas;
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null for type -1, the rows that are neither region nor user.
        RecyclerView.ViewHolder holder = null;

        if (viewType == TYPE_REGION) {
            View view = mInflater.inflate(R.layout.item_contactslist_region, viewGroup, false);
            holder = new RegionViewHolder(view);
        } else if (viewType == TYPE_USER) {
            View view = mInflater.inflate(R.layout.item_contactslist_user, viewGroup, false);
            holder = new UserViewHolder(view);
        }

        return holder;
    }

    /**
     * 设置ViewHolder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The type is recomputed from the data, so the casts below depend on the holder having
        // been created for the same type.
        int type = getItemType(position);

        if (TYPE_REGION == type) {
            final RegionViewHolder regionViewHolder = (RegionViewHolder) viewHolder;
            final ContactsListRegionList regionList = (ContactsListRegionList) mDatas.get(position);

            regionViewHolder.tvName.setText(Utils.toString(regionList.getRegionName()));
            // The count column shows the region's user number.
            regionViewHolder.tvCount.setText(Utils.toString(regionList.getUserNum()));

            regionViewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read when the row is tapped, so setOnRegionClickListener
                    // must have been called before a region row is tapped.
                    onRegionClickListener.onClick(regionList.getRegionID(), regionList.getRegionName());
                }
            });

        } else if (TYPE_USER == type) {
            final UserViewHolder userViewHolder = (UserViewHolder) viewHolder;
            final ContactsListUserList userList = (ContactsListUserList) mDatas.get(position);

            //是否显示分割线
            if (position > 0) {
                // A divider opens each run of user rows and shows when the row above is not a user
                // row. For [region, user, user] it shows at index 1 but not at 2, and index 0
                // never shows one.
                if (getItemType(position - 1) != TYPE_USER) {
                    userViewHolder.llDivide.setVisibility(View.VISIBLE);
                } else {
                    userViewHolder.llDivide.setVisibility(View.GONE);
                }
            } else {
                userViewHolder.llDivide.setVisibility(View.GONE);
            }

            String name = Utils.toString(userList.getUserName());
            userViewHolder.tvName.setText(name);
            userViewHolder.tvIntro.setText(Utils.toString(userList.getRegionName())+"  "+ Utils.toString(userList.getSubName()));

            //加载图像
            userViewHolder.ivText.setVisibility(View.VISIBLE);
            // Each bind starts again from the initials, because a reused holder may still show the
            // previous user's photo.
            userViewHolder.civPhoto.setVisibility(View.GONE);
            // The inactive label is visible unless isActivity is exactly 1.
            userViewHolder.tvMonLayer.setVisibility(userList.getIsActivity() == 1 ? View.GONE : View.VISIBLE);
            userViewHolder.tvMonLayer.setText("未激活");
            // Initials are the last two characters of the name, so "Wang Wei" gives "ei"; names of
            // two or fewer characters are used whole.
            String nameText = name.length() > 2 ? name.substring(name.length() - 2) : name;
            // The colour is chosen from the full name, not from the two characters shown.
            TextDrawable drawable = mDrawableBuilder.build(nameText, mColorGenerator.getColor(name));
            userViewHolder.ivText.setImageDrawable(drawable);

            // The tag holds the portrait URL requested in this bind; the callback ignores results
            // whose URL no longer matches, as happens once the holder is rebound.
            userViewHolder.civPhoto.setTag(Utils.toString(userList.getPortrait()));
            imageLoader.loadUnknownDrawable(Utils.toString(userList.getPortrait()), new AsyncImageLoader.ImageCallback() {
                @Override
                public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                    if(userViewHolder.civPhoto.getTag()!=null
                            && userViewHolder.civPhoto.getTag().equals(imageUrl)
                            && imageDrawable != null){
                        userViewHolder.civPhoto.setImageDrawable(imageDrawable);

                        // The photo replaces the initials only when a non-null image for the
                        // current URL arrives.
                        userViewHolder.civPhoto.setVisibility(View.VISIBLE);
                        userViewHolder.ivText.setVisibility(View.GONE);
                    }
                }
            }, null);

            userViewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the whole user entity; setOnUserClickListener must have been called
                    // before a user row is tapped.
                    onUserClickListener.onClick(userList);
                }
            });
        }
    }

    public void setOnRegionClickListener(OnRegionClickListener onRegionClickListener) {
        this.onRegionClickListener = onRegionClickListener;
    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }

    public interface OnRegionClickListener {
        void onClick(String regionID, String regionName);
    }

    public interface OnUserClickListener {
        void onClick(ContactsListUserList userList);
    }

    /**
     * 通讯录部门布局ViewHolder
     */
    public class RegionViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rlItem = null;
        public View lineTop = null;
        public TextView tvName = null;
        public TextView tvCount = null;
        public View lineBottom = null;

        /**
         * Region row views are looked up once, and every bind reuses them.
         */
        public RegionViewHolder(View itemView) {
            super(itemView);

            rlItem = (RelativeLayout) itemView.findViewById(R.id.rlItem);
            lineTop = itemView.findViewById(R.id.lineTop);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvCount = (TextView) itemView.findViewById(R.id.tvCount);
            lineBottom = itemView.findViewById(R.id.lineBottom);
        }
    }

    /**
     * 通讯录用户布局ViewHolder
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rlItem = null;

        public LinearLayout llDivide = null;
        public View lineTop = null;
        public ImageView civPhoto = null;
        public ImageView ivText = null;
        public TextView tvMonLayer = null;
        public TextView tvName = null;
        public TextView tvIntro = null;
        public View lineBottom = null;

        /**
         * User row views, including the divider and both avatar views, are looked up once per
         * holder for reuse across binds.
         */
        public UserViewHolder(View itemView) {
            super(itemView);

            rlItem = (RelativeLayout) itemView.findViewById(R.id.rlItem);
            llDivide = (LinearLayout) itemView.findViewById(R.id.llDivide);
            lineTop = itemView.findViewById(R.id.lineTop);
            civPhoto = (ImageView) itemView.findViewById(R.id.civPhoto);
            ivText = (ImageView) itemView.findViewById(R.id.ivText);
            tvMonLayer = (TextView) itemView.findViewById(R.id.tvMonLayer);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvIntro = (TextView) itemView.findViewById(R.id.tvIntro);
            lineBottom = itemView.findViewById(R.id.lineBottom);
        }
    }

}
