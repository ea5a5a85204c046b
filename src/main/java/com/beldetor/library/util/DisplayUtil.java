/*
 * Converts between dp, sp and pixels using the display density. It adds 0.5 before truncating,
 * which rounds non-negative results to the nearest integer.
 */
package com.beldetor.library.util;

import android.content.Context;

/**
 * dp、sp 与像素的换算
 */
public class DisplayUtil {

    public static int dip2px(Context ctx, float dipValue) {
        // At density 1.5, 7 dp gives 10.5 + 0.5 = 11 px.
        return (int) (dipValue * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context ctx, float pxValue) {
        return (int) (pxValue / ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context ctx, float spValue) {
        return (int) (spValue * ctx.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
