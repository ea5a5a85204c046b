/*
 * Checks an image's 4:3 landscape ratio from its file header without decoding pixels; an
 * unreadable file gives false.
 */
package com.beldetor.yuntongxun.im.common.utils;

import android.graphics.BitmapFactory;

public class BitmapUtil {

    /**
     * 图片是否已是裁剪所用的4:3比例（允许1%的误差），是则无需再裁剪
     */
    public static boolean getImageScale(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return false;
        }
        // E.g. 1000x755: |3000-3020|=20, within 1000*3/100=30, so true; a 3:4 portrait such as
        // 3000x4000 fails.
        return Math.abs(width * 3 - height * 4) <= Math.max(width, height) * 3 / 100;
    }
}
