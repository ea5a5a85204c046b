/*
 * Shows a short toast through the application context from any thread, running it at once on the
 * main thread and otherwise posting it to the main looper.
 */
package com.beldetor.yuntongxun.im.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.beldetor.yuntongxun.im.common.CCPAppManager;

/**
 * 提示信息，可在任意线程调用
 */
public class ToastUtil {

    public static void showMessage(int resId) {
        // The string is resolved on the calling thread, before the hand-off.
        showMessage(CCPAppManager.getContext().getString(resId));
    }

    public static void showMessage(final String msg) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CCPAppManager.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
