/*
 * Sets a Fresco view's image from an address. Nothing happens for a null view or an address that
 * is null, empty or "null", so the view keeps the image it has.
 */
package com.beldetor.library.img.fresco;

import android.content.Context;
import android.net.Uri;

import com.beldetor.library.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Fresco图片加载
 */
public class FrescoUtils {

    public static void setImg(Context context, SimpleDraweeView view, String url) {
        if (view == null || !Utils.stringIsValid(url)) {
            return;
        }
        view.setImageURI(Uri.parse(url));
    }
}
