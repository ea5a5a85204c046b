/*
 * Thin wrapper over android.util.Log; the one-argument variants log under the Beldetor tag, and
 * every variant turns a null message into the text "null".
 */
package com.beldetor.yuntongxun.im.common.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {

    public static final String TAG = "Beldetor";

    public static String getLogUtilsTag(Class<?> clazz) {
        // ToastUtil.class gives "Beldetor.ToastUtil".
        return TAG + "." + clazz.getSimpleName();
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
