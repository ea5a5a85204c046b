/*
 * Tests whether a string is an http or https address, using one precompiled, case-insensitive
 * pattern.
 */
package com.beldetor.yuntongxun.im.common.utils;

import java.util.regex.Pattern;

public class CheckUtil {

    private static final Pattern URL = Pattern.compile("^https?://[^\\s/?#]+\\.[^\\s/?#]+(:\\d+)?([/?#]\\S*)?$",
            Pattern.CASE_INSENSITIVE);

    /**
     * 是否为有效的http(s)地址
     */
    public static boolean isVailUrl(String url) {
        // Trims first; null gives false, and the host must contain a dot.
        return url != null && URL.matcher(url.trim()).matches();
    }
}
