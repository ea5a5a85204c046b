/*
 * Reports whether the app's package name contains "guanghui", returning false when the name is
 * null.
 */
package com.beldetor.util;

import android.content.Context;

import com.beldetor.library.util.DeviceUtils;

public class AppPlatformUtils {
    @Deprecated
    public static boolean isGuangHuiApp(Context context) {
        String packageName = DeviceUtils.getPackageName(context);
        return packageName != null && packageName.contains("guanghui");
    }
}
