/*
 * Converts JPush custom messages and notification taps into one in-app local broadcast. The
 * message text, the extras string and the original action go on the new intent, so BaseActivity
 * listeners get both kinds through one action.
 */
package com.beldetor.util.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.beldetor.activity.common.BaseActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * 接收 JPush 的自定义消息和通知点击，转为本地广播交给当前页面（BaseActivity.MessageReceiver）
 */
public class PushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String message;
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            // A custom message carries its text in EXTRA_MESSAGE.
            message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            // A tapped notification carries its text in EXTRA_ALERT.
            message = intent.getStringExtra(JPushInterface.EXTRA_ALERT);
        } else {
            // Any other JPush action is ignored and sends nothing.
            return;
        }
        Intent msgIntent = new Intent(BaseActivity.MESSAGE_RECEIVED_ACTION);
        msgIntent.putExtra(BaseActivity.KEY_MESSAGE, message);
        // The extras string is passed through as-is, without parsing.
        msgIntent.putExtra(BaseActivity.KEY_EXTRAS, intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
        // Lets the listener tell a received message from an opened notification.
        msgIntent.putExtra("action", action);
        // A local broadcast stays inside this app's process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
    }
}
