/*
 * Null-safe string helpers for display.
 */
package com.beldetor.activity.help;

/**
 * 空值处理
 */
public class IsNullString {
    public static String isNull(String value) {
        return value == null ? "" : value;
    }

    /**
     * 日期时间只取日期部分，如 "2018-05-06 12:30:00" 得 "2018-05-06"
     */
    public static String dateSplit(String value) {
        if (value == null) {
            return "";
        }
        // Trimming first means the first separator found is the one between date and time. A space
        // is preferred, and 'T' is tried only when there is no space. A value with neither, or one
        // starting with 'T', is returned whole.
        String date = value.trim();
        int index = date.indexOf(' ');
        if (index < 0) {
            index = date.indexOf('T');
        }
        return index > 0 ? date.substring(0, index) : date;
    }
}
