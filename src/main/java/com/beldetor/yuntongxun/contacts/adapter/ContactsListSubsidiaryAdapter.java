/*
 * Binds a mixed list of subsidiary entries and user entries to a RecyclerView, picking a layout
 * and holder for each row from the runtime class of its element. The caller's list is kept by
 * reference: the row mutators edit it in place and getData returns that same list, so RecyclerView
 * sees a change only after the caller issues a notify call. A user row first shows a round text
 * avatar built from the name. That avatar is replaced by a downloaded portrait when the loader
 * answers for the URL still tagged on the row. Row taps go to whichever listener is set at the
 * moment of the tap.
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
import com.beldetor.yuntongxun.contacts.entity.ContactsListSubsidiaryList;
import com.beldetor.yuntongxun.contacts.entity.ContactsListUserList;

import java.util.Collection;
import java.util.List;

/**
 * T is left open so one list can hold both entity classes; an element of any other class is
 * classified as view type -1.
 */
public class ContactsListSubsidiaryAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private List<T> mDatas = null;
    private AsyncImageLoader imageLoader = null;
    private OnUserClickListener onUserClickListener;
    private OnSubsidiaryClickListener onSubsidiaryClickListener;

    /**
     * View type ids for the two row kinds, produced by getItemType and matched in both
     * onCreateViewHolder and onBindViewHolder.
     */
    public final static int TYPE_SUBSIDIARY = 3;
    public final static int TYPE_USER = 2;

    public ContactsListSubsidiaryAdapter(Context context, List<T> datats) {
        this.mContext = context;
        this.mDatas = datats;
        this.mInflater = LayoutInflater.from(context);
        imageLoader = AsyncImageLoaderFactory.getImageLoader(context);
        // Avatar font size: 14 converted by DisplayUtil.sp2px into pixels for this context's
        // display.
        int width = DisplayUtil.sp2px(context, 14);
        // One builder is made per adapter and reused on every bind, giving round drawables with
        // border width 4 and the font size above.
        mDrawableBuilder = TextDrawable.builder().beginConfig()
                .withBorder(4)
                .fontSize(width)
                .endConfig()
                .round();
    }

    /**
     * None of the row mutators notifies the RecyclerView; after each one the caller must send the
     * matching notify call, or the view and the list fall out of step.
     */
    public void addRow(T row) {
        mDatas.add(row);
    }

    public void addRows(Collection<T> rows) {
        mDatas.addAll(rows);
    }

    public void setRow(T row, int location) {
        mDatas.set(location, row);
    }

    public void addFirstRow(T row) {
        mDatas.add(0, row);
    }

    public void insertRow(T row, int location) {
        mDatas.add(location, row);
    }

    public void clear() {
        mDatas.clear();
    }

    public void remove(T row) {
        mDatas.remove(row);
    }

    public void remove(int location) {
        mDatas.remove(location);
    }

    public void addFirstRows(Collection<T> rows) {
        mDatas.addAll(0, rows);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    /**
     * Classifies a row by the runtime class of its element rather than by any stored type.
     * onBindViewHolder calls it for both the bound row and the row above it.
     */
    private int getItemType(int position) {
        T obj = mDatas.get(position);
        if (obj instanceof ContactsListSubsidiaryList) {
            return TYPE_SUBSIDIARY;
        } else if (obj instanceof ContactsListUserList) {
            return TYPE_USER;
        }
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
     * Palette that maps a user name to the avatar's background color.
     */
    private ColorGenerator mColorGenerator = ColorGenerator.MATERIAL;
    /**
     * Assigned in the constructor even though it is declared below it; field initializers run
     * before the constructor body, so the null here does not overwrite the builder.
     */
    private TextDrawable.IBuilder mDrawableBuilder = null;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Rows are inflated with attachToRoot false because RecyclerView attaches each row itself.
        if (viewType == TYPE_SUBSIDIARY) {
            View view = mInflater
                    .inflate(R.layout.item_contactslist_region, viewGroup, false);
            viewHolder = new SubsidiaryViewHolder(view);
        } else if (viewType == TYPE_USER) {
            View view = mInflater.inflate(R.layout.item_contactslist_user, viewGroup, false);
            viewHolder = new UserViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The type is recomputed from the element at this position; the holder's own view type is
        // not consulted.
        int type = getItemType(position);

        if (TYPE_SUBSIDIARY == type) {
            final SubsidiaryViewHolder regionViewHolder = (SubsidiaryViewHolder) viewHolder;
            final ContactsListSubsidiaryList subsidiaryList = (ContactsListSubsidiaryList) mDatas.get(position);
            regionViewHolder.tvName.setText(Utils.toString(subsidiaryList.getSubName()));
            regionViewHolder.tvCount.setText(Utils.toString(subsidiaryList.getUserNum()));

            // The listener field is read when the tap happens, so a listener set after binding
            // still receives it; the captured entry means the tap reports the subsidiary bound
            // here.
            regionViewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSubsidiaryClickListener.onClick(subsidiaryList.getSubID(), subsidiaryList.getSubName());
                }
            });
        } else if (TYPE_USER == type) {
            final UserViewHolder userViewHolder = (UserViewHolder) viewHolder;
            final ContactsListUserList userList = (ContactsListUserList) mDatas.get(position);

            // A user row shows the divider only when the row above is not a user. For example,
            // with [subsidiary, subsidiary, user, user] position 2 shows it and position 3 hides
            // it; a user at position 0 hides it.
            if (position > 0) {
                int preItemType = getItemType(position - 1);
                if (preItemType != TYPE_USER) {
                    userViewHolder.llDivide.setVisibility(View.VISIBLE);
                } else {
                    userViewHolder.llDivide.setVisibility(View.GONE);
                }
            } else {
                userViewHolder.llDivide.setVisibility(View.GONE);
            }

            String userName = Utils.toString(userList.getUserName());

            userViewHolder.tvName.setText(userName);
            userViewHolder.tvIntro.setText(Utils.toString(userList.getRegionName()) + "  " + Utils.toString(userList.getSubName()));

            // Holders are recycled, so every bind resets to the text avatar; otherwise a row could
            // keep the photo it showed for another user until its own load finished.
            userViewHolder.ivText.setVisibility(View.VISIBLE);
            userViewHolder.civPhoto.setVisibility(View.GONE);

            // The label is hidden only when getIsActivity is exactly 1; any other value shows it.
            userViewHolder.tvMonLayer.setVisibility(userList.getIsActivity() == 1 ? View.GONE : View.VISIBLE);
            userViewHolder.tvMonLayer.setText("未激活");

            String displyText = "";
            // The text avatar uses the last two characters of the name: "Alice" gives "ce", while
            // names of two characters or fewer, including an empty one, are used whole.
            if (userName.length() > 2) {
                displyText = userName.substring(userName.length() - 2);
            } else {
                displyText = userName;
            }
            // The color is chosen from the full name, not from the two shown characters, so two
            // names sharing an ending can still differ in color.
            TextDrawable drawable = mDrawableBuilder.build(displyText, mColorGenerator.getColor(userName));
            userViewHolder.ivText.setImageDrawable(drawable);

            // Tag the view with the URL so a late callback for a recycled row is ignored
            userViewHolder.civPhoto.setTag(Utils.toString(userList.getPortrait()));
            // When the loaded URL still equals the row's tag and a drawable came back, the photo
            // is shown and the text avatar hidden; otherwise the text avatar stays.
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

            // Reports the user entry captured at this bind to the listener set at tap time.
            userViewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onUserClickListener.onClick(userList);
                }
            });
        }

    }

    /**
     * Looks up the subsidiary row's views once, when the row is inflated, so that binding does no
     * view searches.
     */
    public class SubsidiaryViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlItem = null;
        public View lineTop = null;
        public TextView tvName = null;
        public TextView tvCount = null;
        public View lineBottom = null;

        public SubsidiaryViewHolder(View itemView) {
            super(itemView);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rlItem);
            lineTop = itemView.findViewById(R.id.lineTop);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvCount = (TextView) itemView.findViewById(R.id.tvCount);
            lineBottom = itemView.findViewById(R.id.lineBottom);
        }
    }

    /**
     * civPhoto and ivText are both avatar slots; each bind shows ivText and hides civPhoto, and a
     * matching image load swaps them.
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
     * Receives the id and name of a tapped subsidiary row.
     */
    public interface OnSubsidiaryClickListener {
        void onClick(String subId, String subName);
    }

    /**
     * Receives the full user entry of a tapped user row.
     */
    public interface OnUserClickListener {
        void onClick(ContactsListUserList userList);
    }

    public void setOnSubsidiaryClickListener(OnSubsidiaryClickListener onSubsidiaryClickListener) {
        this.onSubsidiaryClickListener = onSubsidiaryClickListener;
    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }

}
