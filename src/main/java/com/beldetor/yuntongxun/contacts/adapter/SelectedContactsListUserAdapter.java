/*
 * Shows the contacts already selected in a RecyclerView, one row per ContactsListUserList. Each
 * row has a name, region and store, an inactive badge and a delete button. The adapter keeps the
 * caller's list reference rather than a copy, so the row helpers and the caller edit the same
 * list, and none of the helpers notify the RecyclerView. Each bind first shows a round text avatar
 * built from the name, then swaps in the portrait once the async loader returns it for the same
 * URL. Delete taps hand the row's object to the OnDelItemClickListener.
 */
package com.beldetor.yuntongxun.contacts.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.textdrawable.TextDrawable;
import com.beldetor.library.view.textdrawable.utils.ColorGenerator;
import com.beldetor.yuntongxun.contacts.entity.ContactsListUserList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SelectedContactsListUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private List<ContactsListUserList> mDatas = null;

    private AsyncImageLoader imageLoader = null;

    /**
     * Colour source for text avatars, queried with the full user name.
     */
    private ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;
    private TextDrawable.IBuilder mDrawableBuilder = null;

    /**
     * The list is stored as given, so it must be non-null and modifiable for the row helpers to
     * work. The avatar builder is configured once here: a border width of 4, a round shape, and a
     * 14sp font size converted to pixels.
     */
    public SelectedContactsListUserAdapter(Context context, List<ContactsListUserList> datats) {
        mContext = context;
        mDatas = datats;
        mInflater = LayoutInflater.from(context);

        imageLoader = AsyncImageLoaderFactory.getImageLoader(mContext);

        int roundRadiusPx = DisplayUtil.sp2px(context, 14);
        mDrawableBuilder = TextDrawable.builder()
                .beginConfig()
                .withBorder(4)
                .fontSize(roundRadiusPx) /* size in px */
                .endConfig()
                .round();
    }

    /**
     * This and the other row helpers change only the backing list. The caller must call
     * notifyDataSetChanged or a finer notify method afterwards for the RecyclerView to redraw.
     * Index-based helpers follow the List contract and throw on a location outside the list.
     */
    public void addRow(ContactsListUserList row) {
        mDatas.add(row);
    }

    public void addRows(Collection<ContactsListUserList> rows) {
        mDatas.addAll(rows);
    }

    public void setRow(ContactsListUserList row, int location) {
        mDatas.set(location, row);
    }

    public void addFirstRow(ContactsListUserList row) {
        mDatas.add(0, row);
    }

    public void insertRow(ContactsListUserList row, int location) {
        mDatas.add(location, row);
    }

    public void clear() {
        mDatas.clear();
    }

    /**
     * Removes the first element equal to row by its equals method, and does nothing if none
     * matches.
     */
    public void remove(ContactsListUserList row) {
        mDatas.remove(row);
    }

    public void remove(int location) {
        mDatas.remove(location);
    }

    public void addFirstRows(Collection<ContactsListUserList> rows) {
        mDatas.addAll(0, rows);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    public static final int TYPE_USER = 2;

    /**
     * Every position maps to TYPE_USER, the only type onCreateViewHolder inflates a row for.
     */
    private int getItemType(int position) {
        //进行Item类型的区分
        int type = TYPE_USER;

        return type;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public List<ContactsListUserList> getData() {
        return mDatas;
    }

    /**
     * Copies the user IDs into a new list in row order, keeping duplicates and nulls; editing the
     * result leaves the adapter data unchanged.
     */
    public List<String> getUserIdData() {
        List<String> mDataUserId = new ArrayList<String>();
        for (int i = 0; i < mDatas.size(); i++) {
            mDataUserId.add(mDatas.get(i).getUserID());
        }
        return mDataUserId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;

        /*
         * 设计ViewHolder只需要三步：
		 * 1、全局变量需要的成员
		 * 2、构造方法实例化成员
		 * 3、绑定数据
		 */
        View itemView;
        if (TYPE_USER == i) {
            // attachToRoot is false because RecyclerView adds the item view to its parent itself.
            itemView = mInflater.inflate(R.layout.item_selected_contactslist_user, viewGroup, false);

            holder = new UserViewHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        int type = getItemType(position);
        if (TYPE_USER == type) {
            final UserViewHolder userViewHolder = (UserViewHolder) viewHolder;
            final ContactsListUserList bean = mDatas.get(position);

            String userName = Utils.toString(bean.getUserName());
            userViewHolder.tvName.setText(userName);//姓名
            userViewHolder.tvIntro.setText(Utils.toString(bean.getRegionName()) + "  " + Utils.toString(bean.getSubName()));//区域+门店

            // Visibility is reset on every bind because holders are recycled. The text avatar
            // shows first, and the photo stays hidden until this row's portrait arrives.
            userViewHolder.ivText.setVisibility(View.VISIBLE);
            userViewHolder.civPhoto.setVisibility(View.GONE);
            // The 未激活 badge shows whenever isActivity is anything other than exactly 1.
            userViewHolder.tvMonLayer.setVisibility(bean.getIsActivity() == 1 ? View.GONE : View.VISIBLE);
            userViewHolder.tvMonLayer.setText("未激活");

            // Avatar text is the last two characters of the name, e.g. a four-character name ABCD
            // gives CD. Names of two characters or fewer are used whole, and the colour is derived
            // from the full name.
            String name = userName.length() > 2 ? userName.substring(userName.length() - 2) : userName;
            TextDrawable drawable = mDrawableBuilder.build(name, mColorGenerator.getColor(userName));
            userViewHolder.ivText.setImageDrawable(drawable);

            //网络图片加载
            userViewHolder.civPhoto.setTag(Utils.toString(bean.getPortrait()));
            // The portrait URL is set as the tag before loading so the callback can tell whether
            // the holder was rebound meanwhile. The null placeholder leaves the text avatar
            // showing if nothing loads.
            imageLoader.loadUnknownDrawable(Utils.toString(bean.getPortrait()),
                    new AsyncImageLoader.ImageCallback() {
                        @Override
                        public void imageLoaded(Drawable imageDrawable,
                                                String imageUrl) {
                            // The swap to the photo needs both a matching tag and a non-null
                            // drawable; a stale or failed load changes nothing.
                            if (userViewHolder.civPhoto.getTag() != null && userViewHolder.civPhoto.getTag().equals(imageUrl)) {
                                if (imageDrawable != null) {
                                    userViewHolder.civPhoto.setImageDrawable(imageDrawable);
                                    userViewHolder.civPhoto.setVisibility(View.VISIBLE);
                                    userViewHolder.ivText.setVisibility(View.GONE);
                                }
                            }
                        }
                    }, null);

            //删除点击事件
            userViewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the bound row object rather than its position, so the listener gets
                    // the right contact even after rows shift. setOnDelItemClickListener must be
                    // called before the first tap.
                    onDelItemClickListener.onClick(bean);
                }
            });
        }
    }

    private OnDelItemClickListener onDelItemClickListener;

    public void setOnDelItemClickListener(OnDelItemClickListener onDelItemClickListener) {
        this.onDelItemClickListener = onDelItemClickListener;
    }

    public interface OnDelItemClickListener {
        void onClick(ContactsListUserList bean);
    }

    /**
     * Looks up each child view once, when the holder is created, so each bind works on cached
     * references.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rlItem = null;

        public View lineTop = null;

        public ImageView civPhoto = null;
        public ImageView ivText = null;
        public TextView tvMonLayer = null;

        public TextView tvName = null;
        public TextView tvIntro = null;

        public TextView tvDelete = null;
        public View lineBottom = null;

        public UserViewHolder(View itemView) {
            super(itemView);

            rlItem = (RelativeLayout) itemView.findViewById(R.id.rlItem);

            lineTop = itemView.findViewById(R.id.lineTop);

            civPhoto = (ImageView) itemView.findViewById(R.id.civPhoto);
            ivText = (ImageView) itemView.findViewById(R.id.ivText);
            tvMonLayer = (TextView) itemView.findViewById(R.id.tvMonLayer);

            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvIntro = (TextView) itemView.findViewById(R.id.tvIntro);

            tvDelete = (TextView) itemView.findViewById(R.id.tvDelete);
            lineBottom = itemView.findViewById(R.id.lineBottom);
        }
    }

}
