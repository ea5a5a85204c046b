/*
 * Holds the signed-in user's permission codes in a static TotalPermission and answers whether a
 * given code is present. getPermissions fetches the set through UserInfoService and stores it as
 * JSON in the private permission preferences under the user id. It broadcasts
 * MainActivity.ACTION_UPDATE_PERMISSION when the JSON differs from what was held before. When
 * nothing is held in memory, hasPermission falls back to that stored JSON, found through the
 * static account or else LoginService's current user.
 */
package com.beldetor.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.beldetor.activity.MainActivity;
import com.beldetor.activity.help.CommonInfoHelper;
import com.beldetor.entity.common.TotalPermission;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.service.common.UserInfoService;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 用户权限：登录时从服务器取得并缓存，按权限码判断功能是否可用
 */
public class PermissionUtils {
    public static Account account;
    /**
     * Null means not loaded; hasPermission then retries the stored copy on each call until one is
     * found.
     */
    public static TotalPermission totalPermission;

    private static final String PREFERENCES_NAME = "permission";

    /**
     * 是否拥有指定权限码
     */
    public static boolean hasPermission(Context context, String key) {
        if (totalPermission == null) {
            Account user = account != null ? account : LoginService.getCurrentUser(context);
            if (user != null) {
                totalPermission = readCache(context, user.getUserId());
            }
        }
        // A missing set, a missing list or no user all answer false.
        return totalPermission != null && totalPermission.getPermissions() != null
                && totalPermission.getPermissions().contains(key);
    }

    /**
     * 第一个元素为功能名称，其后任一权限码拥有即可
     */
    public static boolean checkPermission(Context context, String[] nameAndKeys) {
        // Starts at 1 to skip the feature name; {name, "a", "b"} is true if a or b is held, and an
        // array holding only the name is always false.
        for (int i = 1; i < nameAndKeys.length; i++) {
            if (hasPermission(context, nameAndKeys[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * 读取权限。useCache 时先用本地缓存；从服务器取得的权限有变化时发出 action_update_permission
     */
    public static void getPermissions(final Context context, boolean useCache, final Account user,
                                      final CommonInfoHelper.CommonCallback<TotalPermission> callback) {
        // The cache is read only when useCache is set and a user is given; a null user also skips
        // saving the server result.
        TotalPermission cached = useCache && user != null ? readCache(context, user.getUserId()) : null;
        // A cached answer is reported at once; the server's answer then only updates the cache.
        final boolean reported = cached != null;
        if (reported) {
            totalPermission = cached;
            callback.report(new ResponseInfo<TotalPermission>(null, cached, false));
        }
        UserInfoService service = ServiceUtils.getService(context, UserInfoService.class);
        service.getUserPermission(new Object(), new BussinessCallBack<TotalPermission>() {
            @Override
            public void onSuccess(ResponseInfo<TotalPermission> responseInfo) {
                TotalPermission result = responseInfo.result;
                if (result != null && user != null) {
                    // The sets are compared as JSON strings; with nothing held before, old is the
                    // serialised null, so any first result counts as a change.
                    String old = JSON.toJSONString(totalPermission);
                    String json = JSON.toJSONString(result);
                    totalPermission = result;
                    // The in-memory copy is replaced first, so hasPermission sees the new set
                    // before the asynchronous apply() finishes.
                    preferences(context).edit().putString(user.getUserId(), json).apply();
                    if (!json.equals(old)) {
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(MainActivity.ACTION_UPDATE_PERMISSION));
                    }
                }
                // When the cache already answered, the server result is not reported again, so the
                // caller gets a single report.
                if (!reported) {
                    callback.report(responseInfo);
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // On an error, the caller hears back only when no cached answer was given, and the
                // report carries a null result.
                if (!reported) {
                    callback.report(new ResponseInfo<TotalPermission>(null, null, false));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                if (!reported) {
                    callback.report(new ResponseInfo<TotalPermission>(null, null, false));
                }
            }
        });
    }

    /**
     * Returns null when nothing is stored for this user id.
     */
    private static TotalPermission readCache(Context context, String userId) {
        String json = preferences(context).getString(userId, null);
        return json == null ? null : JSON.parseObject(json, TotalPermission.class);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
