/*
 * Builds the common request parameters from the current account, the device and the last known
 * city, and reports the client's status to the server. getCommonNetworksInfo reads the account
 * from LoginService on every call, so it reflects the latest login or logout. addAppDeviceInfo
 * sends the status with app version, device model and OS release as a POST and ignores the reply.
 */
package com.beldetor.library.helper;

import android.content.Context;
import android.os.Build;

import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.entity.CommonNetworksInfo;
import com.beldetor.library.network.Networks;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求公共参数与设备状态
 */
public class CommonNetworksHelper {

    /**
     * 客户端的状态：已登录、退到后台（退出）、未登录（被踢下线）
     */
    public enum AppStatus {
        /**
         * Sent to the server by constant name, so renaming a constant changes the value that
         * reaches the server.
         */
        HAS_LOGINED, BACKSTAGE, UN_LOGINED
    }

    /**
     * 当前用户和设备的公共参数，没有值时为空串
     */
    public static CommonNetworksInfo getCommonNetworksInfo(Context ctx) {
        Account account = LoginService.getCurrentUser(ctx);
        CommonNetworksInfo info = new CommonNetworksInfo();
        // With no logged-in user the account fields become empty strings while the device fields
        // are still filled.
        info.setSessionId(account != null ? Utils.toString(account.getSessionId()) : "");
        info.setRequestSource("Android");
        info.setLoginUserID(account != null ? Utils.toString(account.getUserId()) : "");
        info.setClientIP(DeviceUtils.getLocalHostIp());
        info.setEndDeviceNumber(DeviceUtils.getDeviceUUID(ctx));
        // Empty when no location is available, because AmapLocationHelper returns an empty string
        // in that case.
        info.setCityName(Utils.toString(AmapLocationHelper.getAmapLocationCity(ctx)));
        info.setBundleID(DeviceUtils.getPackageName(ctx));
        info.setRequestGroupID(account != null ? Utils.toString(account.getGroupID()) : "");
        return info;
    }

    /**
     * 上报设备状态
     */
    public static void addAppDeviceInfo(Context ctx, AppStatus status) {
        Map<String, String> request = new HashMap<String, String>();
        // name() sends the enum constant's name as the status text.
        request.put("appStatus", status.name());
        request.put("appVersion", DeviceUtils.getCurrVersionName(ctx));
        request.put("deviceModel", Build.MODEL);
        request.put("osVersion", Build.VERSION.RELEASE);
        // Both callbacks are empty, so success and business errors are both ignored and the caller
        // gets no result.
        Networks.send(ctx, HttpMethod.POST, "api/User/AddAppDeviceInfo", request, new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
            }
        });
    }
}
