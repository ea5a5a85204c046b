/*
 * Runs the SDK start-up. init stores the context and login mode, initializes the SDK if needed
 * and, once ready, logs in the current CCPAppManager user. The single instance then tracks the
 * connection state, which getConnectState returns for the UI, and broadcasts each change locally.
 * release marks the state as failed and detaches the connection listener.
 */
package com.beldetor.yuntongxun.im.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.beldetor.yuntongxun.im.common.CCPAppManager;
import com.beldetor.yuntongxun.im.common.ErrorCode;
import com.beldetor.yuntongxun.im.common.utils.LogUtil;
import com.beldetor.yuntongxun.im.core.ClientUser;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.SdkErrorCode;

/**
 * 云通讯初始化、登录和连接状态。连接状态每次变化都发本地广播ACTION_SDK_CONNECT（"error"为结果码，200为成功），
 * 被踢下线时另发ACTION_KICK_OFF（"kickoffText"为提示）
 */
public class SDKCoreHelper implements ECDevice.InitListener, ECDevice.OnECDeviceConnectListener {

    public static final String TAG = LogUtil.getLogUtilsTag(SDKCoreHelper.class);
    public static final String ACTION_SDK_CONNECT = "com.yuntongxun.Intent_Action_SDK_CONNECT";
    public static final String ACTION_KICK_OFF = "com.yuntongxun.Intent_ACTION_KICK_OFF";

    /**
     * Created on first use. It holds the context, mode and connection state shared by the static
     * methods.
     */
    private static SDKCoreHelper sInstance;

    private Context mContext;
    private ECInitParams.LoginMode mMode = ECInitParams.LoginMode.AUTO;
    /**
     * Starts as failed until init sets it to CONNECTING.
     */
    private ECDevice.ECConnectState mConnect = ECDevice.ECConnectState.CONNECT_FAILED;

    private static synchronized SDKCoreHelper getInstance() {
        if (sInstance == null) {
            sInstance = new SDKCoreHelper();
        }
        return sInstance;
    }

    /**
     * 初始化SDK并以CCPAppManager的当前用户登录
     */
    public static void init(Context context, ECInitParams.LoginMode mode) {
        SDKCoreHelper helper = getInstance();
        // Keeps the application context, which is later used to send the local broadcasts.
        helper.mContext = context.getApplicationContext();
        helper.mMode = mode;
        // The state is set to CONNECTING before either branch, so the UI shows the connecting text
        // until the SDK reports.
        helper.mConnect = ECDevice.ECConnectState.CONNECTING;
        // If the SDK is already initialized, initial is skipped and the login runs directly
        // through onInitialized.
        if (ECDevice.isInitialized()) {
            helper.onInitialized();
        } else {
            ECDevice.initial(helper.mContext, helper);
        }
    }

    public static ECDevice.ECConnectState getConnectState() {
        return getInstance().mConnect;
    }

    public static void release() {
        SDKCoreHelper helper = getInstance();
        helper.mConnect = ECDevice.ECConnectState.CONNECT_FAILED;
        ECDevice.setOnDeviceConnectListener(null);
    }

    @Override
    public void onInitialized() {
        ClientUser user = CCPAppManager.getClientUser();
        // Without a current user nothing logs in, and the state drops to failed.
        if (user == null) {
            mConnect = ECDevice.ECConnectState.CONNECT_FAILED;
            return;
        }
        ECInitParams params = ECInitParams.createParams();
        params.setUserid(user.getUserId());
        params.setAppKey(user.getAppKey());
        params.setToken(user.getAppToken());
        params.setPwd(user.getPassword());
        params.setAuthType(user.getLoginAuthType());
        params.setMode(mMode);
        // The listener is attached before login, so the first state change reaches onConnectState.
        ECDevice.setOnDeviceConnectListener(this);
        ECDevice.login(params);
    }

    @Override
    public void onError(Exception exception) {
        LogUtil.e(TAG, "ECSDK init error: " + exception);
        // An init failure resets the state to failed and uninitializes the SDK, so the next init
        // calls initial again.
        mConnect = ECDevice.ECConnectState.CONNECT_FAILED;
        ECDevice.unInitial();
    }

    @Override
    public void onConnectState(ECDevice.ECConnectState state, ECError error) {
        // Every state change is stored and broadcast with its error code. A kick-off also sends
        // ACTION_KICK_OFF, with its text taken from ErrorCode.
        mConnect = state;
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(mContext);
        Intent intent = new Intent(ACTION_SDK_CONNECT);
        intent.putExtra("error", error.errorCode);
        manager.sendBroadcast(intent);
        if (state == ECDevice.ECConnectState.CONNECT_FAILED && error.errorCode == SdkErrorCode.SDK_KICKED_OFF) {
            Intent kickOff = new Intent(ACTION_KICK_OFF);
            kickOff.putExtra("kickoffText", ErrorCode.getVal(error.errorCode));
            manager.sendBroadcast(kickOff);
        }
    }
}
