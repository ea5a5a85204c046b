/*
 * Popup that fills the screen with one image on a black background and closes when the image is
 * tapped.
 */
package com.beldetor.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * 全屏显示一张图片的弹出窗口，点击关闭
 */
public class ImagePopWindow extends PopupWindow {

    /**
     * @param title 窗口说明，可为null
     */
    public ImagePopWindow(Context context, String title, Drawable drawable) {
        super(context);
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(drawable);
        // Scales the whole image to fit inside the screen while keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The title serves only as the accessibility description; null leaves none.
        imageView.setContentDescription(title);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(imageView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // Focusable so the popup takes key input, such as back, while it is shown.
        setFocusable(true);
    }
}
