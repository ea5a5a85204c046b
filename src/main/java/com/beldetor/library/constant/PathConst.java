package com.beldetor.library.constant;

import android.content.Context;
import android.os.Environment;

import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.Utils;

/**
 * 存储路径的常量
 */

public class PathConst {
    /**
     * 根目录
     */
    public static String rootPath = Environment.getExternalStorageDirectory() + "/beldetor";

    /**
     * 数据库目录
     */
    public static String databasePath = rootPath + "/database";

    /**
     * 缓存目录，用于存放缓存文件
     */
    public static String cachePath = rootPath + "/cache";

    /**
     * 缓存图片的目录
     */
    public static String imageCachePath = cachePath + "/image";

    /**
     * 临时缓存目录
     */
    public static String tempCachePath = cachePath + "/temp";

    /**
     * json字符串缓存目录
     */
    public static String jsonCachePath = tempCachePath + "/response";

    /**
     * 出错时的日志文件目录
     */
    public static String crashCachePath = cachePath + "/crash/bug/";

    /**
     * 历次错误记录文件目录
     */
    public static String crashHistroyCachePath = cachePath + "/crash/histroy/";

    /**
     * customer 缓存目录
     */
    public static String customerClassCachePath = tempCachePath + "/customer";

    /**
     * 二维码目录，用于存放二维码目录
     */
    public static String imageQRCodeCachePath = cachePath + "/image/QRCode";


    /**
     * 以包名初始化根目录
     *
     * @param context
     */
    public static void initRootPath(Context context) {
        // Rebuilds every path under a root named after the package, for example a package "a.b"
        // gives .../a.b/cache/temp/response. If the package name is not valid, the current paths
        // are kept, which start as .../beldetor. Any value copied before this call keeps the old
        // root. A new path must be added both here and in its field initializer. The crash paths
        // end with "/" and the others do not.
        String packageName = DeviceUtils.getPackageName(context);
        if (!Utils.stringIsValid(packageName)) return;

        rootPath = Environment.getExternalStorageDirectory() + "/" + packageName;
        databasePath = rootPath + "/database";
        cachePath = rootPath + "/cache";
        imageCachePath = cachePath + "/image";
        tempCachePath = cachePath + "/temp";
        jsonCachePath = tempCachePath + "/response";
        crashCachePath = cachePath + "/crash/bug/";
        crashHistroyCachePath = cachePath + "/crash/histroy/";
        customerClassCachePath = tempCachePath + "/customer";
        imageQRCodeCachePath = cachePath + "/image/QRCode";
    }

}
