// Stands in for the Yuntongxun IM SDK (its cloud can't be had): the device, its log-in and connect state, in process.
package com.yuntongxun.ecsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ECDevice {

    public enum ECConnectState {
        CONNECTING, CONNECT_SUCCESS, CONNECT_FAILED
    }

    public interface InitListener {
        void onInitialized();

        void onError(Exception exception);
    }

    public interface OnECDeviceConnectListener {
        void onConnectState(ECConnectState state, ECError error);
    }

    private static boolean initialized;
    private static OnECDeviceConnectListener connectListener;
    /** The account this device is logged in with, null when offline. */
    private static String userId;
    private static ECChatManager chatManager;
    private static ECGroupManager groupManager;

    public static void initial(Context ctx, final InitListener listener) {
        main().post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                if (listener != null) {
                    listener.onInitialized();
                }
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setOnDeviceConnectListener(OnECDeviceConnectListener listener) {
        connectListener = listener;
    }

    /** Logs in: the state goes to CONNECTING, then to CONNECT_SUCCESS (200) or CONNECT_FAILED with the reason. */
    public static void login(final ECInitParams params) {
        notifyState(ECConnectState.CONNECTING, new ECError(0));
        int code = initialized ? params.check() : SdkErrorCode.SDK_NOT_INIT;
        if (code == SdkErrorCode.REQUEST_SUCCESS) {
            userId = params.getUserid();
            chatManager = new ECChatManager(userId);
            groupManager = new ECGroupManager(userId);
            notifyState(ECConnectState.CONNECT_SUCCESS, new ECError(code));
        } else {
            goOffline();
            notifyState(ECConnectState.CONNECT_FAILED, new ECError(code));
        }
    }

    /**
     * The cloud's side of a log-in with the same account on another device: this device, if it is
     * logged in with that account, is pushed off.
     */
    public static void loginOnOtherDevice(String account) {
        if (account != null && account.equals(userId)) {
            goOffline();
            notifyState(ECConnectState.CONNECT_FAILED, new ECError(SdkErrorCode.SDK_KICKED_OFF));
        }
    }

    public static void unInitial() {
        goOffline();
        initialized = false;
        connectListener = null;
    }

    public static String getUserId() {
        return userId;
    }

    public static ECChatManager getECChatManager() {
        return chatManager;
    }

    public static ECGroupManager getECGroupManager() {
        return groupManager;
    }

    static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    private static void goOffline() {
        userId = null;
        chatManager = null;
        groupManager = null;
    }

    private static void notifyState(final ECConnectState state, final ECError error) {
        main().post(new Runnable() {
            @Override
            public void run() {
                if (connectListener != null) {
                    connectListener.onConnectState(state, error);
                }
            }
        });
    }
}
