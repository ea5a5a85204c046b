/*
 * Returns the screen density factor, for example 2.0 on a 320 dpi screen.
 */
package com.beldetor.yuntongxun.im.common.utils;

import android.content.Context;

public class ResourceHelper {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
