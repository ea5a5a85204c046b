/*
 * Stores and reads string values in one private SharedPreferences file so screens can hand data to
 * each other.
 */
package com.beldetor.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 页面之间交换数据用的SharedPreferences
 */
public class SharedPreferencesUtils {
    private static final String NAME = "beldetor_share";

    /**
     * 保存，value为null时删除
     */
    public static void putValue(Context context, String key, String value) {
        // Every call opens the same preferences file, so all keys share one namespace.
        SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        // commit writes synchronously, so a getValue right after this sees the new value.
        editor.commit();
    }

    public static String getValue(Context context, String key) {
        // A missing or removed key returns an empty string, never null.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
