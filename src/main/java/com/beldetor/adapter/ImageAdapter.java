/*
 * Binds ImageInfo rows to cells that each show a name and one picture. The picture is chosen in
 * order of preference: an existing local file, then the remote address passed through
 * ImageUtils.format, then a fixed add icon. The list given to the constructor is also kept as a
 * field, so getData and setRow work on the same list the base ArrayAdapter draws from. The width
 * set by updateView applies to every cell's picture.
 */
package com.beldetor.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.entity.common.ImageInfo;
import com.beldetor.library.util.ImageUtils;
import com.beldetor.library.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

/**
 * 图片位置列表：有本地路径时显示本地图片，否则显示服务器图片，都没有时显示添加图标
 */
public class ImageAdapter extends ArrayAdapter<ImageInfo> {
    private final int resource;
    /**
     * The same list object passed to super, so changes made through setRow show up in getItem.
     */
    private final List<ImageInfo> data;
    /**
     * Zero until updateView is called; while it is zero or below, each picture keeps the size from
     * the layout.
     */
    private int imageWidth;

    public ImageAdapter(Context context, int resource, List<ImageInfo> data) {
        super(context, resource, data);
        this.resource = resource;
        this.data = data;
    }

    public List<ImageInfo> getData() {
        return data;
    }

    public void setRow(ImageInfo imageInfo, int position) {
        // Replaces the element in place and does not redraw; call notifyDataSetChanged or
        // updateView afterwards. A position outside the list throws IndexOutOfBoundsException.
        data.set(position, imageInfo);
    }

    /**
     * 图片宽度（像素），高度按4:3
     */
    public void updateView(int width) {
        imageWidth = width;
        // Rebinds the visible cells so that the new width reaches views that were already laid
        // out.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        ImageInfo imageInfo = getItem(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(imageInfo.getName());
        SimpleDraweeView ivImage = (SimpleDraweeView) convertView.findViewById(R.id.ivImage);
        if (imageWidth > 0) {
            ViewGroup.LayoutParams params = ivImage.getLayoutParams();
            params.width = imageWidth;
            // Integer division, so a width of 400 gives a height of 300 and a width of 401 also
            // gives 300.
            params.height = imageWidth * 3 / 4;
            ivImage.setLayoutParams(params);
        }
        // A local path is used only if it names an existing regular file, so a stale path falls
        // through to the remote address.
        if (Utils.stringIsValid(imageInfo.getSdPath()) && new File(imageInfo.getSdPath()).isFile()) {
            ivImage.setImageURI(Uri.fromFile(new File(imageInfo.getSdPath())));
        } else if (Utils.stringIsValid(imageInfo.getUrl())) {
            ivImage.setImageURI(Uri.parse(ImageUtils.format(getContext(), imageInfo.getUrl())));
        } else {
            ivImage.setImageResource(R.mipmap.bg_default_add);
        }
        return convertView;
    }
}
