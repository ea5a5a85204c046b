/*
 * Reads facts about the device and the app: an install identifier generated once and kept in
 * preferences, the first non-loopback IPv4 address, the package and version names, and whether a
 * network is connected. The address and version lookups return "" on failure instead of throwing.
 */
package com.beldetor.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * 设备信息
 */
public class DeviceUtils {

    /**
     * 设备唯一标识：首次使用时生成并保存
     */
    public static String getDeviceUUID(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("device", Context.MODE_PRIVATE);
        // Kept in the "device" preferences file, so clearing app data gives a new value on the
        // next call.
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply writes in the background, and the new value is returned at once.
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /**
     * 本机的IPv4地址，没有时为空串
     */
    public static String getLocalHostIp() {
        try {
            // Interfaces and addresses are scanned in enumeration order, so with several networks
            // the first match wins. A null enumeration throws inside the try and ends with "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getPackageName(Context ctx) {
        return ctx.getPackageName();
    }

    public static String getCurrVersionName(Context ctx) {
        try {
            // A null versionName becomes "", and a failed lookup also gives "".
            return Utils.toString(ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName);
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean networkIsAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives false.
        return info != null && info.isConnected();
    }
}
