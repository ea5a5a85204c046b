/*
 * Binds a contact row with the user's name, a "region  sub" intro and an asynchronously loaded
 * portrait. A default icon stands in until the image arrives, and the view's tag keeps a late
 * image from landing on a recycled row.
 */
package com.beldetor.yuntongxun.contacts.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.util.Utils;
import com.beldetor.yuntongxun.contacts.entity.ContactsListUserList;

import java.util.List;

public class ContactsHomeTopUserAdapter extends AbstractBaseAdapter<ContactsListUserList> {
    private AsyncImageLoader imageLoader = null;
    private Context context = null;

    public ContactsHomeTopUserAdapter(Context context, int viewResourceId, List<ContactsListUserList> data) {
        super(context, viewResourceId, data);
        this.imageLoader = AsyncImageLoaderFactory.getImageLoader(context);
        this.context = context;
    }

    @Override
    protected void fillInView(int position, View convertView,
                              final ContactsListUserList row) {
        final ImageView ivPortrait = (ImageView) convertView.findViewById(R.id.ivPortrait);
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        TextView tvIntro = (TextView) convertView.findViewById(R.id.tvIntro);

        tvName.setText(Utils.toString(row.getUserName()));
        // Region and sub name are joined by two spaces, for example "North  Sales".
        tvIntro.setText(Utils.toString(row.getRegionName()) + "  " + Utils.toString(row.getSubName()));


        //加载图像
        ivPortrait.setTag(Utils.toString(row.getPortrait()));
        // Reset to the default icon on every bind, so a recycled view does not show the previous
        // row's photo while the new one loads.
        ivPortrait.setImageResource(R.mipmap.icon_logo_photo);
        imageLoader.loadUnknownDrawable(Utils.toString(row.getPortrait()), new AsyncImageLoader.ImageCallback() {
            @Override
            public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                // The image is applied only if the tag still equals the loaded URL and the
                // drawable is non-null; otherwise the default icon remains.
                if (ivPortrait.getTag() != null
                        && ivPortrait.getTag().equals(imageUrl)
                        && imageDrawable != null) {
                    ivPortrait.setImageDrawable(imageDrawable);
                }
            }
        }, null);
    }
}
