/*
 * Parses date or date-time text into milliseconds by trying a fixed list of patterns in order,
 * stopping at the first one that parses.
 */
package com.beldetor.library.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期时间
 */
public class DateTimeUtils {

    /**
     * Longer patterns come first because parse accepts a matching prefix. Text with hours and
     * minutes but no seconds fails the first two patterns and matches the third; if "yyyy-MM-dd"
     * were tried earlier, it would match and drop the time.
     */
    private static final String[] FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd"};

    /**
     * 日期或日期时间文本的毫秒数，无法解析时为0
     */
    public static long getTime(String date) {
        if (!Utils.stringIsValid(date)) {
            return 0;
        }
        for (String format : FORMATS) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
                // Strict mode rejects out-of-range fields, such as month 13, instead of rolling
                // them over.
                sdf.setLenient(false);
                return sdf.parse(date.trim()).getTime();
            } catch (ParseException e) {
                // 试下一种格式
            }
        }
        return 0;
    }
}
