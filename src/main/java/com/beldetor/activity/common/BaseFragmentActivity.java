/*
 * Base activity that owns this screen's local-broadcast receivers and shows a forced-logout dialog
 * when the IM kick-off broadcast arrives. Every start and finish also gets a slide animation.
 * onCreate fetches the LocalBroadcastManager and registers the kick-off receiver before the
 * superclass runs. Receivers added through the array overload are tracked and unregistered in
 * onDestroy, and refreshReceiver is unregistered there separately. onDestroy also dismisses the
 * shared BottomActionDialog and drops the static reference to it.
 */
package com.beldetor.activity.common;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.beldetor.R;
import com.beldetor.activity.LoginActivity;
import com.beldetor.backstage.SysApplication;
import com.beldetor.library.helper.CommonNetworksHelper;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.swipeback.activity.SwipeBackFragmentActivity;
import com.beldetor.view.BottomActionDialog;
import com.beldetor.yuntongxun.im.common.dialog.ECAlertDialog;
import com.beldetor.yuntongxun.im.common.utils.ECNotificationManager;
import com.yuntongxun.ecsdk.ECDevice;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentActivity extends SwipeBackFragmentActivity {
    public ProgressDialog progressDialog;

    public LocalBroadcastManager localBroadcastManager = null;
    public BroadcastReceiver refreshReceiver;
    /**
     * Holds only receivers registered through the String[] overload; the single-action overload
     * does not add to it.
     */
    private List<BroadcastReceiver> broadcastReceiverList = new ArrayList<BroadcastReceiver>();


    /**
     * The manager is fetched here so that initRefreshReceiver, which registers only when the
     * manager is non-null, works for subclasses calling it after super.onCreate.
     */
    protected void onCreate(Bundle savedInstanceState) {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        registerIMKickOffReceiver();
        super.onCreate(savedInstanceState);
    }

    /**
     * Shows a dialog and returns to the login screen when the IM account is logged in elsewhere.
     */
    public void registerIMKickOffReceiver() {
        registerNewReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Anything other than the kick-off action is ignored.
                if (intent == null || !"com.yuntongxun.Intent_ACTION_KICK_OFF".equals(intent.getAction())) {
                    return;
                }

                // The kick-off text becomes the dialog message.
                final String kickoffText = intent.getStringExtra("kickoffText");

                // Reports the device as UN_LOGINED to the server helper. A failure here is
                // swallowed so the dialog is still shown.
                try {
                    CommonNetworksHelper.addAppDeviceInfo(SysApplication.getInstance(), CommonNetworksHelper.AppStatus.UN_LOGINED);
                } catch (Exception e) {

                }

                // Any failure while building or showing the dialog is ignored, and the user stays
                // on the current screen.
                try {
                    ECAlertDialog buildAlert = ECAlertDialog.buildAlert(BaseFragmentActivity.this, kickoffText,
                            getResources().getString(R.string.dialog_btn_confim), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Notifications and the IM SDK are shut down before the login
                                    // screen is started and the process is killed.
                                    ECNotificationManager.getInstance().forceCancelNotification();
                                    ECDevice.unInitial();
                                    Intent newIntent = new Intent(BaseFragmentActivity.this, LoginActivity.class);
                                    newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(newIntent);
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                    finish();
                                }
                            });
                    buildAlert.setTitle("异地登录");
                    buildAlert.setCanceledOnTouchOutside(false);
                    // The dialog can't be cancelled by back or an outside touch, so confirming is
                    // the only way out.
                    buildAlert.setCancelable(false);
                    buildAlert.show();
                } catch (Exception e) {

                }


            }
        }, new String[]{"com.yuntongxun.Intent_ACTION_KICK_OFF"});
    }

    /**
     * Returns without registering if the receiver is null or the array is empty. Otherwise all
     * actions go into one filter, and the receiver is remembered for onDestroy.
     */
    public void registerNewReceiver(BroadcastReceiver newReceiver, String[] actionArray) {
        if (newReceiver == null || actionArray.length <= 0) {
            return;
        }

        if (null == localBroadcastManager) {
            localBroadcastManager = LocalBroadcastManager.getInstance(this);
        }

        IntentFilter intentFilter = new IntentFilter();
        for (String action : actionArray) {
            intentFilter.addAction(action);
        }

        localBroadcastManager.registerReceiver(newReceiver, intentFilter);
        broadcastReceiverList.add(newReceiver);
    }

    /**
     * The refresh receiver uses the single-action overload, so it is not put in the list.
     * onDestroy unregisters it through this field instead.
     */
    public void initRefreshReceiver(BroadcastReceiver refreshReceiver) {
        this.refreshReceiver = refreshReceiver;
        if (null != localBroadcastManager && null != this.refreshReceiver) {
            registerNewReceiver(this.refreshReceiver, "action_refresh");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (this.refreshReceiver != null) {
            this.unregisterReceiver(this.refreshReceiver);
        }

        if (Utils.listIsValid(broadcastReceiverList)) {
            for (BroadcastReceiver receiver : broadcastReceiverList) {
                this.unregisterReceiver(receiver);
            }
        }

        // If the static dialog is null, dismiss throws and the exception is swallowed, so no null
        // check is needed.
        try {

            BottomActionDialog.bottomActionDialog.dismiss();
            BottomActionDialog.bottomActionDialog = null;
        } catch (Exception ex) {
        }
    }

    /**
     * Registers for one action, skipped when the receiver is null or the action fails
     * Utils.stringIsValid. The receiver is not tracked, so the caller must unregister it.
     */
    public void registerNewReceiver(BroadcastReceiver newReceiver, String action) {
        if (newReceiver == null || !Utils.stringIsValid(action)) {
            return;
        }

        if (null == localBroadcastManager) {
            localBroadcastManager = LocalBroadcastManager.getInstance(this);
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);

        localBroadcastManager.registerReceiver(newReceiver, intentFilter);
    }

    /**
     * Every unregister call in this class is routed to the LocalBroadcastManager, matching how its
     * receivers are registered.
     */
    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        if (null == localBroadcastManager) {
            localBroadcastManager = LocalBroadcastManager.getInstance(this);
        }

        localBroadcastManager.unregisterReceiver(receiver);
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-out animation is set after super.finish, so it applies to leaving this screen.
        overridePendingTransition(R.anim.anim_slide_from_left, R.anim.anim_slide_to_right);
    }

    /**
     * Sends "action_refresh" locally; each receiver registered for it, for example through
     * initRefreshReceiver, is triggered. It relies on the manager fetched in onCreate.
     */
    public void sendRefreshReceiver() {
        Intent intent = new Intent("action_refresh");
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    @SuppressLint("NewApi")
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);

        // Every launch, through either start method, gets the forward slide-in animation.
        overridePendingTransition(R.anim.anim_slide_from_right, R.anim.anim_slide_to_left);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);

        overridePendingTransition(R.anim.anim_slide_from_right, R.anim.anim_slide_to_left);
    }
}
