/*
 * Writes IM settings, choosing the typed SharedPreferences setter from the value's runtime type
 * after checking that type against the setting's default.
 */
package com.beldetor.yuntongxun.im.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.beldetor.yuntongxun.im.common.CCPAppManager;

import java.io.InvalidClassException;

/**
 * 云通讯设置的存取
 */
public class ECPreferences {

    public static final String NAME = "ytx_preferences";

    public static SharedPreferences getSharedPreferences() {
        return CCPAppManager.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存设置，值的类型须与该项默认值的类型一致
     */
    public static void savePreference(ECPreferenceSettings setting, Object value, boolean commit)
            throws InvalidClassException {
        Object defaultValue = setting.getDefaultValue();
        // The value must be an instance of the default's class: saving Integer 5 to
        // SETTINGS_REGIST_AUTO, whose default is a String, throws before anything is written.
        if (value != null && !defaultValue.getClass().isInstance(value)) {
            throw new InvalidClassException(setting.getId() + " takes " + defaultValue.getClass().getName()
                    + ", not " + value.getClass().getName());
        }
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        String key = setting.getId();
        // Null skips the type check and deletes the key.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, String included, is stored as its toString() text.
            editor.putString(key, value.toString());
        }
        // commit writes synchronously on the calling thread; apply queues the disk write and
        // returns at once.
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
