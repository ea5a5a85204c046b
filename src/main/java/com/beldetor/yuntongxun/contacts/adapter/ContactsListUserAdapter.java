/*
 * Binds a list of user entries to a RecyclerView with a single row kind, using the user row layout
 * and avatar logic with the section divider always hidden. The list passed in is kept by
 * reference: the mutators change it in place and getData returns it, so the caller must notify the
 * RecyclerView after each change. Each bind shows a round text avatar made from the last two
 * characters of the name, then swaps in the downloaded portrait if the loader answers for the URL
 * still tagged on the row. Taps on a row go to the listener set at the moment of the tap.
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
import com.beldetor.yuntongxun.contacts.entity.ContactsListUserList;

import java.util.Collection;
import java.util.List;

public class ContactsListUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private List<ContactsListUserList> mDatas = null;
    private AsyncImageLoader imageLoader = null;
    private OnUserClickListener onUserClickListener;

    public final static int TYPE_USER = 2;

    public ContactsListUserAdapter(Context context, List<ContactsListUserList> datats) {
        this.mContext = context;
        this.mDatas = datats;
        this.mInflater = LayoutInflater.from(context);
        imageLoader = AsyncImageLoaderFactory.getImageLoader(context);
        // Avatar font size: 14 converted by DisplayUtil.sp2px into pixels for this context.
        int width = DisplayUtil.sp2px(context, 14);
        // One round text-drawable builder with border width 4 is built here and reused for every
        // row.
        mDrawableBuilder = TextDrawable.builder().beginConfig()
                .withBorder(4)
                .fontSize(width)
                .endConfig()
                .round();
    }

    /**
     * The mutators only edit the shared list; the caller has to follow each with the matching
     * notify call on the RecyclerView.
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
     * Returns TYPE_USER for any position, so onCreateViewHolder always takes its user branch.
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

    private ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;
    /**
     * Set in the constructor; declaring it after the constructor does not matter, because field
     * initializers run before the constructor body.
     */
    private TextDrawable.IBuilder mDrawableBuilder;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_USER) {
            // Rows are inflated with attachToRoot false because RecyclerView attaches them itself.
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

            // This list has no section rows, so the divider that the shared layout provides is
            // hidden on every row.
            userViewHolder.llDivide.setVisibility(View.GONE);

            String userName = Utils.toString(userList.getUserName());

            userViewHolder.tvName.setText(userName);
            userViewHolder.tvIntro.setText(Utils.toString(userList.getRegionName()) + "  " + Utils.toString(userList.getSubName()));

            // Each bind resets to the text avatar because holders are recycled and may still show
            // another user's photo.
            userViewHolder.ivText.setVisibility(View.VISIBLE);
            userViewHolder.civPhoto.setVisibility(View.GONE);

            // The label shows unless getIsActivity is exactly 1.
            userViewHolder.tvMonLayer.setVisibility(userList.getIsActivity() == 1 ? View.GONE : View.VISIBLE);
            userViewHolder.tvMonLayer.setText("未激活");

            String displyText = "";
            // Takes the last two characters of the name, e.g. "Alice" becomes "ce"; names of
            // length two or less, empty included, are used whole.
            if (userName.length() > 2) {
                displyText = userName.substring(userName.length() - 2);
            } else {
                displyText = userName;
            }

            // The color comes from the full name, so names with the same ending can still get
            // different colors.
            TextDrawable drawable = mDrawableBuilder.build(displyText, mColorGenerator.getColor(userName));
            userViewHolder.ivText.setImageDrawable(drawable);

            // Tag the view with the URL so a late callback for a recycled row is ignored
            userViewHolder.civPhoto.setTag(Utils.toString(userList.getPortrait()));
            // When the callback's URL still equals the tag and a drawable came back, the photo
            // replaces the text avatar; a null drawable or a stale URL leaves the row as it is.
            imageLoader.loadUnknownDrawable(Utils.toString(userList.getPortrait()), new AsyncImageLoader.ImageCallback() {
                @Override
                public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                    if (userViewHolder.civPhoto.getTag() != null && userViewHolder.civPhoto.getTag().equals(imageUrl) && imageDrawable != null) {
                        userViewHolder.civPhoto.setImageDrawable(imageDrawable);
                        userViewHolder.civPhoto.setVisibility(View.VISIBLE);
                        userViewHolder.ivText.setVisibility(View.GONE);
                    }
                }
            }, null);

            // The listener field is read at tap time, and the entry captured here is the one
            // reported.
            userViewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onUserClickListener.onClick(userList);
                }
            });
        }

    }

    /**
     * Caches the user row's views once per inflated row; civPhoto and ivText are toggled so that
     * exactly one avatar shows after each bind.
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

    /**
     * Receives the full user entry of a tapped row.
     */
    public interface OnUserClickListener {
        void onClick(ContactsListUserList userList);
    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }

}
