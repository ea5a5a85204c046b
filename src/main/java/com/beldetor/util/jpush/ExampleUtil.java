/*
 * Returns true for null, empty, or whitespace-only strings; for example, "  " trims to length 0.
 */
package com.beldetor.util.jpush;

/**
 * 推送工具
 */
public class ExampleUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
