/*
 * Swaps a class for a customer variant: when the app package starts with com.beldetor., the rest
 * of the package name is used as a subpackage, and check returns the same-named class found there,
 * or else the class it was given.
 */
package com.beldetor.util;

import android.content.Context;

import com.beldetor.backstage.SysApplication;

/**
 * 客户定制版页面替换：包名为 com.beldetor.&lt;客户&gt; 时，优先使用 &lt;原包名&gt;.&lt;客户&gt;.&lt;类名&gt;
 */
public class AppCustomerUtils {
    private static final String BASE_PACKAGE = "com.beldetor.";

    public static Class check(Class clazz) {
        Context context = SysApplication.getInstance();
        String packageName = context == null ? null : context.getPackageName();
        if (packageName == null || !packageName.startsWith(BASE_PACKAGE)) {
            return clazz;
        }
        String customer = packageName.substring(BASE_PACKAGE.length());
        try {
            // For example, package com.beldetor.x turns com.beldetor.util.Foo into
            // com.beldetor.util.x.Foo, if that class exists.
            return Class.forName(clazz.getPackage().getName() + "." + customer + "." + clazz.getSimpleName());
        } catch (ClassNotFoundException e) {
            return clazz;
        }
    }
}
