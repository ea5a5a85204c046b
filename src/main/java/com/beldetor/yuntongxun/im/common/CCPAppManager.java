/*
 * Static access point for the IM layer: the application context, the logged-in ClientUser, and
 * launching ChattingActivity. The client user is null until setClientUser is called and is shared
 * by every caller in the process.
 */
package com.beldetor.yuntongxun.im.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.beldetor.backstage.SysApplication;
import com.beldetor.yuntongxun.contacts.dto.CWSendCar;
import com.beldetor.yuntongxun.im.core.ClientUser;
import com.beldetor.yuntongxun.im.ui.chatting.ChattingActivity;

/**
 * 云通讯全局：当前登录用户、应用上下文、打开聊天界面
 */
public class CCPAppManager {

    private static ClientUser mClientUser;

    public static Context getContext() {
        return SysApplication.getInstance();
    }

    public static ClientUser getClientUser() {
        return mClientUser;
    }

    public static void setClientUser(ClientUser user) {
        mClientUser = user;
    }

    public static void startChattingAction(Context context, String contactid, String contactUser, boolean clearTop) {
        // Same launch, with no car attached.
        startChattingAction(context, contactid, contactUser, clearTop, null);
    }

    /**
     * 打开与联系人（或群组）的聊天界面
     *
     * @param clearTop 是否清除聊天界面之上的界面
     * @param cwSendCar 要发送的车辆信息，可为null
     */
    public static void startChattingAction(Context context, String contactid, String contactUser, boolean clearTop,
                                           CWSendCar cwSendCar) {
        Intent intent = new Intent(context, ChattingActivity.class);
        intent.putExtra(ChattingActivity.RECIPIENTS, contactid);
        intent.putExtra(ChattingActivity.CONTACT_USER, contactUser);
        if (cwSendCar != null) {
            intent.putExtra("CWSendCar", cwSendCar);
        }
        if (clearTop) {
            // Brings an existing chat screen to the top instead of stacking a second one, closing
            // the screens above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        // Starting an activity from a non-Activity context, such as the application, requires
        // NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
