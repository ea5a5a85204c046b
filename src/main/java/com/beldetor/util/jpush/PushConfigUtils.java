/*
 * Registers this device with JPush under the user id as alias. It also adds tags built from the
 * account's group, region and store ids, plus each role name in the permission object. Every
 * candidate tag is filtered through one pattern check before the single setAliasAndTags call.
 */
package com.beldetor.util.jpush;

import android.content.Context;
import android.util.Log;

import com.beldetor.entity.common.TotalPermission;
import com.beldetor.library.entity.Account;
import com.beldetor.library.util.Utils;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

/**
 * 推送别名（用户ID）与标签（集团、大区、专卖店、角色）
 */
public class PushConfigUtils {
    /**
     * Allowed tag characters are CJK ideographs, digits, ASCII letters and the listed symbols.
     * Spaces and any other character reject the whole tag.
     */
    private static final Pattern TAG_PATTERN = Pattern.compile("^[\\u4E00-\\u9FA50-9a-zA-Z_@!#$&*+=.|]+$");

    private Context context;

    public PushConfigUtils(Context context) {
        this.context = context;
    }

    /**
     * account must not be null, since its ids are read directly. A null permission or role list
     * only skips the role tags.
     */
    public void setTagAndAlias(Account account, TotalPermission permission) {
        // The set drops duplicates and keeps the order in which tags were added.
        Set<String> tags = new LinkedHashSet<String>();
        addTag(tags, "group_" + Utils.toString(account.getGroupID()));
        addTag(tags, "region_" + Utils.toString(account.getRegionId()));
        addTag(tags, "sub_" + Utils.toString(account.getSubId()));
        if (permission != null && permission.getRoles() != null) {
            for (String role : permission.getRoles()) {
                addTag(tags, role);
            }
        }
        // The callback only logs the result code. A failed registration is not retried.
        JPushInterface.setAliasAndTags(context, Utils.toString(account.getUserId()), tags, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                Log.i("PushConfigUtils", "setAliasAndTags " + code + " " + alias + " " + tags);
            }
        });
    }

    private static void addTag(Set<String> tags, String tag) {
        // When an id turns into an empty string, the tag is only its prefix, such as "sub_", and
        // this check drops it. A role ending in "_" is dropped for the same reason.
        if (tag != null && TAG_PATTERN.matcher(tag).matches() && !tag.endsWith("_")) {
            tags.add(tag);
        }
    }
}
