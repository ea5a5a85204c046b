/*
 * Reads the IM app key and token from string resources through the application context, so callers
 * need no Context of their own.
 */
package com.beldetor.yuntongxun.im.common.utils;

import com.beldetor.R;
import com.beldetor.yuntongxun.im.common.CCPAppManager;

/**
 * 云通讯应用配置
 */
public class FileAccessor {

    public static String getAppKey() {
        return CCPAppManager.getContext().getString(R.string.ytx_app_key);
    }

    public static String getAppToken() {
        return CCPAppManager.getContext().getString(R.string.ytx_app_token);
    }
}
