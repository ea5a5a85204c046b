/*
 * Reads AllSetting key/value rows from the local xUtils database and answers whether a key is
 * switched on or what its value is. A value counts as on only when it is exactly "1" or "true".
 * Two lookup styles exist. requiredDetermine and readDetermine query the table on every call.
 * requiredDetermine2 reads an in-memory map that is filled from the table at construction or on
 * demand. getPermissions refreshes the table from the server through UserInfoService, replacing
 * all of its rows. It does not refresh an existing instance's map, so an instance keeps its
 * snapshot until it is reloaded.
 */
package com.beldetor.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.beldetor.activity.help.CommonInfoHelper;
import com.beldetor.entity.AllSetting;
import com.beldetor.library.db.Databases;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.common.UserInfoService;
import com.beldetor.yuntongxun.im.common.utils.LogUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.HashMap;
import java.util.List;

public class AllSettingDataUtil {
    /**
     * Stays null until initData finds rows. With duplicate configKey rows, the last one loaded
     * wins.
     */
    private HashMap<String, String> stringStringHashMap;

    public AllSettingDataUtil(Context context) {
        initData(context);
    }

    private void initData(Context context) {
        DbUtils dbUtils = Databases.create(context);
        try {
            List<AllSetting> allSettings = dbUtils.findAll(AllSetting.class);
            // When no valid rows come back, the map is left as it was, so on the first load it
            // stays null.
            if (Utils.listIsValid(allSettings)) {
                stringStringHashMap = new HashMap<>();
                for (int i = 0; i < allSettings.size(); i++) {
                    stringStringHashMap.put(allSettings.get(i).getConfigKey(), allSettings.get(i).getConfigValue());
                }
            }
            LogUtil.i("allSetting>>" + allSettings);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves the map null, so requiredDetermine2(String) answers false for every key until the
     * Context overload loads data.
     */
    public AllSettingDataUtil() {
    }

    /**
     * 数据库中相应的字符串是否为1或者true
     *
     * @param context
     * @param condition 查询当前键值对的条件
     * @return
     */
    public boolean requiredDetermine(Context context, String condition) {
        DbUtils dbUtils = Databases.create(context);
        boolean isRequired = false;
        AllSetting allSetting = null;
        try {
            // findFirst returns null when no row has this key, and the first row when several do.
            allSetting = dbUtils.findFirst(Selector.from(AllSetting.class).where("configKey", "=", condition));
            LogUtil.i("allSetting>>" + allSetting);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // The comparison is exact and case-sensitive. "TRUE", "yes", a missing row or a database
        // error all give false.
        if (allSetting != null && ("1".equals(allSetting.getConfigValue()) || "true".equals(allSetting.getConfigValue()))) {
            isRequired = true;
        }
        return isRequired;
    }

    /**
     * 获取数据库中相应的字符串内容
     *
     * @param context
     * @param condition 查询当前键值对的条件
     * @return
     */
    public String readDetermine(Context context, String condition) {
        DbUtils dbUtils = Databases.create(context);
        AllSetting allSetting = null;
        try {
            allSetting = dbUtils.findFirst(Selector.from(AllSetting.class).where("configKey", "=", condition));
            LogUtil.i("allSetting>>" + allSetting);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // A missing row and a database error both yield "", so callers cannot tell them apart from
        // an empty stored value.
        return allSetting == null ? "" : allSetting.getConfigValue();
    }

    /**
     * Reads only the snapshot and never touches the database.
     */
    public boolean requiredDetermine2(String condition) {
        boolean isRequired = false;
        if (stringStringHashMap != null) {
            String value = stringStringHashMap.get(condition);
            if (value != null && ("1".equals(value) || "true".equals(value))) {
                isRequired = true;
            }
        }
        return isRequired;
    }

    public boolean requiredDetermine2(Context context, String condition) {
        // Reloads when the map is null or empty. An empty table leaves it null, so every call
        // repeats the database read.
        if (stringStringHashMap == null || stringStringHashMap.size() <= 0) {
            initData(context);
        }
        boolean isRequired = false;
        if (stringStringHashMap != null) {
            String value = stringStringHashMap.get(condition);
            if (value != null && ("1".equals(value) || "true".equals(value))) {
                isRequired = true;
            }
        }
        return isRequired;
    }

    /**
     * With useCache true, the cached rows are reported first. The method stops only if that list
     * is valid. Otherwise it falls through to the server, so the callback can fire twice: once
     * with an empty or null cache, then with the server result.
     */
    public void getPermissions(@NonNull final Context context, final boolean useCache, final CommonInfoHelper.CommonCallback<List<AllSetting>> dataCallBack) {
        final DbUtils dbUtils = Databases.create(context);
        try {
            if (useCache) {
                List<AllSetting> list = dbUtils.findAll(AllSetting.class);
                if (dataCallBack != null)
                    dataCallBack.report(new ResponseInfo<>(null, list, false));
                if (Utils.listIsValid(list)) {
                    return;
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        UserInfoService service = ServiceUtils.getService(context, UserInfoService.class);
        // Sends a bare Object because this call needs no parameters.
        service.getAllSettings(new Object(), new BussinessCallBack<List<AllSetting>>() {
            @Override
            public void onBussinessException(int bussinessErrorCode, String bussinessErrorMessage) {
                if (dataCallBack != null)
                    dataCallBack.report(new ResponseInfo<List<AllSetting>>(null, null, false));
            }

            @Override
            public void onSuccess(ResponseInfo<List<AllSetting>> responseInfo) {
                // A null result triggers neither the callback nor a write to the table.
                if (responseInfo.result != null) {
                    List<AllSetting> allSettingList = responseInfo.result;
                    if (dataCallBack != null)
                        dataCallBack.report(responseInfo);
                    try {
                        // Replaces the whole table. Keys absent from the response vanish locally,
                        // and save errors are only printed.
                        dbUtils.deleteAll(AllSetting.class);
                        dbUtils.saveAll(allSettingList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                super.onFailure(error, msg);
                // Failures and business errors both report a null result, so callers see the same
                // outcome for either.
                if (dataCallBack != null)
                    dataCallBack.report(new ResponseInfo<List<AllSetting>>(null, null, false));
            }
        });
    }
}
