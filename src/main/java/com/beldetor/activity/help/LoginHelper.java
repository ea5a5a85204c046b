/*
 * Sends the user back to the login page when an ACTION_LOGIN local broadcast arrives. Each
 * activity calls registerReceiver to listen and unregisterReceiver when done. On the broadcast
 * every registered activity finishes, and only the first receiver to see the Intent logs out and
 * opens LoginActivity in a cleared task.
 */
package com.beldetor.activity.help;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.beldetor.activity.LoginActivity;
import com.beldetor.library.db.LoginService;

/**
 * 会话过期或签名错误时（Networks 发出 action_login）回到登录页
 */
public class LoginHelper {
    public static final String ACTION_LOGIN = "action_login";

    /** 每个页面都会收到同一个广播 Intent，登录页只为它打开一次 */
    private static Intent handledIntent;

    private BroadcastReceiver receiver;

    public void registerReceiver(final Activity activity) {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // An activity that is already finishing is left alone.
                if (activity.isFinishing()) {
                    return;
                }
                // The check compares by reference. It relies on one broadcast handing the same
                // Intent object to every receiver, so only the first one runs the logout and the
                // login launch.
                if (intent != handledIntent) {
                    handledIntent = intent;
                    LoginService.logout(activity);
                    Intent loginIntent = new Intent(activity, LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK removes the old back stack, so pressing back from
                    // the login page can't return to a logged-out page.
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(loginIntent);
                }
                activity.finish();
            }
        };
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter(ACTION_LOGIN));
    }

    public void unregisterReceiver(Activity activity) {
        // A second call does nothing because the field is cleared.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
