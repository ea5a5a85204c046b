/*
 * Each setting pairs a preference key with a default value whose runtime type
 * ECPreferences.savePreference enforces; SETTINGS_REGIST_AUTO defaults to a String, so only
 * strings or null can be saved to it.
 */
package com.beldetor.yuntongxun.im.common.utils;

/**
 * 云通讯设置项：键和默认值
 */
public enum ECPreferenceSettings {

    /**
     * 自动登录的用户信息
     */
    SETTINGS_REGIST_AUTO("com.beldetor.im.SETTINGS_REGIST_AUTO", "");

    private final String mId;
    private final Object mDefaultValue;

    ECPreferenceSettings(String id, Object defaultValue) {
        mId = id;
        mDefaultValue = defaultValue;
    }

    public String getId() {
        return mId;
    }

    public Object getDefaultValue() {
        return mDefaultValue;
    }
}
