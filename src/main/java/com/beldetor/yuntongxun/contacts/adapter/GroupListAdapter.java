/*
 * Binds user entries to a RecyclerView as plain rows, each with a name, a line of region and
 * subsidiary names, and a portrait image. The caller's list is kept by reference, so changes made
 * through the mutators or through getData reach the screen only after a notify call. Each bind
 * resets the portrait to a bundled placeholder. It then starts an async load whose result is
 * applied only if the row still carries the same URL tag. A row tap reports the bound entry to
 * whichever listener is set when the tap happens.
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
import com.beldetor.library.util.Utils;
import com.beldetor.yuntongxun.contacts.entity.ContactsListUserList;

import java.util.Collection;
import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private List<ContactsListUserList> mDatas = null;
    private AsyncImageLoader imageLoader = null;
    private OnUserClickListener onUserClickListener;

    public final static int TYPE_USER = 2;

    /**
     * Unlike the contacts adapters, no text-avatar builder is made here, because rows show only
     * the portrait image.
     */
    public GroupListAdapter(Context context, List<ContactsListUserList> datats) {
        this.mContext = context;
        this.mDatas = datats;
        this.mInflater = LayoutInflater.from(context);
        imageLoader = AsyncImageLoaderFactory.getImageLoader(context);
    }

    /**
     * The mutators edit the shared list and notify nobody; the caller must send the matching
     * notify call after each.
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

    /**
     * Every position is a user row, so onCreateViewHolder always creates a UserViewHolder.
     */
    private int getItemType(int position) {
        return TYPE_USER;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public List<ContactsListUserList> getData() {
        return mDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_USER) {
            // Inflated with attachToRoot false because RecyclerView attaches the row itself.
            View view = mInflater.inflate(R.layout.item_contactslist_user, viewGroup, false);
            viewHolder = new UserViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int type = getItemType(position);

        if (TYPE_USER == type) {
            final UserViewHolder userViewHolder = (UserViewHolder) viewHolder;
            final ContactsListUserList userList = mDatas.get(position);

            userViewHolder.tvName.setText(Utils.toString(userList.getUserName()));
            // The intro line joins region name and subsidiary name with two spaces.
            userViewHolder.tvIntro.setText(Utils.toString(userList.getRegionName()) + "  " + Utils.toString(userList.getSubName()));

            // Tag the view with the URL so a late callback for a recycled row is ignored
            userViewHolder.ivPortrait.setTag(Utils.toString(userList.getPortrait()));
            // The placeholder is set before loading so that a recycled row does not keep the
            // previous user's portrait while the new one loads.
            userViewHolder.ivPortrait.setImageResource(R.mipmap.icon_logo_photo);
            imageLoader.loadUnknownDrawable(Utils.toString(userList.getPortrait()), new AsyncImageLoader.ImageCallback() {
                @Override
                public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                    // Applies the drawable only while the tag still matches the URL the callback
                    // was made for, and only when a drawable came back; otherwise the placeholder
                    // stays.
                    if (userViewHolder.ivPortrait.getTag() != null && userViewHolder.ivPortrait.getTag().equals(imageUrl) && imageDrawable != null) {
                        userViewHolder.ivPortrait.setImageDrawable(imageDrawable);
                    }
                }
            }, null);

            // The listener is looked up at tap time and receives the entry captured at this bind.
            userViewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onUserClickListener.onClick(userList);
                }
            });
        }

    }

    /**
     * Looks up the row's views once at inflation; portraits go into ivPortrait.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlItem = null;
        public View lineTop = null;
        public ImageView ivPortrait = null;
        public TextView tvName = null;
        public TextView tvIntro = null;
        public View lineBottom = null;

        public UserViewHolder(View itemView) {
            super(itemView);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rlItem);
            lineTop = itemView.findViewById(R.id.lineTop);
            ivPortrait = (ImageView) itemView.findViewById(R.id.ivPortrait);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvIntro = (TextView) itemView.findViewById(R.id.tvIntro);
            lineBottom = itemView.findViewById(R.id.lineBottom);
        }
    }

    /**
     * Receives the user entry of a tapped row.
     */
    public interface OnUserClickListener {
        void onClick(ContactsListUserList userList);
    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }
}
