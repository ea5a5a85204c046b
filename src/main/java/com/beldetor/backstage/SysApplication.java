/*
 * Setup for the whole process, run once in onCreate. It records the instance for static access,
 * sets the storage root paths, then starts Fresco, the X5 web core, push and statistics.
 */
package com.beldetor.backstage;

import android.app.Application;
import android.util.Log;

import com.beldetor.library.constant.PathConst;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用入口：存储路径、图片加载、X5 内核、推送与统计初始化
 */
public class SysApplication extends Application {
    /**
     * Null until onCreate runs.
     */
    private static SysApplication instance;

    public static SysApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code that the later initialisers trigger can already reach getInstance.
        instance = this;

        PathConst.initRootPath(this);

        // Fresco must be initialised before any SimpleDraweeView is inflated, such as the image
        // cells in ImageAdapter.
        Fresco.initialize(this);

        // X5 loads asynchronously; the callback only logs whether the X5 core or the system
        // WebView is in use.
        QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                Log.i("SysApplication", "X5 内核加载 " + isX5);
            }
        });

        JPushInterface.setDebugMode(false);
        // Push debug logging is turned off before the SDK is started.
        JPushInterface.init(this);

        UMConfigure.init(this, null, null, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
