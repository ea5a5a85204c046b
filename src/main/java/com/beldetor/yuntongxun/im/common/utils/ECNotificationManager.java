/*
 * Lazily created, process-wide singleton whose one job is removing every notification this app has
 * posted, through the application context.
 */
package com.beldetor.yuntongxun.im.common.utils;

import android.app.NotificationManager;
import android.content.Context;

import com.beldetor.yuntongxun.im.common.CCPAppManager;

/**
 * 通知栏管理
 */
public class ECNotificationManager {

    private static ECNotificationManager sInstance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ECNotificationManager getInstance() {
        if (sInstance == null) {
            sInstance = new ECNotificationManager();
        }
        return sInstance;
    }

    /**
     * 清除本应用在通知栏的全部通知（被踢下线时）
     */
    public void forceCancelNotification() {
        NotificationManager manager = (NotificationManager) CCPAppManager.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing service is skipped rather than failing.
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
