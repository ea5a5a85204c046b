/*
 * Static helpers that answer questions about the current user, from system settings or from the
 * account's region and store ids.
 */
package com.beldetor.util;

import android.content.Context;

import com.beldetor.constant.EnumConst;
import com.beldetor.library.entity.Account;
import com.beldetor.library.util.Utils;

/**
 * 当前用户信息
 */
public class UserInfoUtils {

    /**
     * 是否开启操作引导（系统设置 IsOpenGuider 为1或true）
     */
    public static boolean hasOpenGuider(Context context) {
        return new AllSettingDataUtil().requiredDetermine(context, "IsOpenGuider");
    }

    /**
     * 用户所属层级：只有大区，或者大区和专卖店
     */
    public static EnumConst.RegionStoreLevel checkRegionStoreLevel(Account account) {
        // A null account, or one whose store id is valid, falls through to REGION_STORE.
        // ONLY_REGION needs both a valid region id and no valid store id.
        if (account != null && Utils.stringIsValid(Utils.toString(account.getRegionId()))
                && !Utils.stringIsValid(Utils.toString(account.getSubId()))) {
            return EnumConst.RegionStoreLevel.ONLY_REGION;
        }
        return EnumConst.RegionStoreLevel.REGION_STORE;
    }
}
