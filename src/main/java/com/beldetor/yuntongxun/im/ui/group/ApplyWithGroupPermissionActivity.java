package com.beldetor.yuntongxun.im.ui.group;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;
import com.beldetor.yuntongxun.im.storage.GroupSqlManager;
import com.yuntongxun.ecsdk.im.ECGroup;

/**
 * 申请加入群组（扫描群二维码进入）
 */
public class ApplyWithGroupPermissionActivity extends SimpleScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String groupId = getIntent().getStringExtra("group_id");
        ECGroup group = groupId == null ? null : GroupSqlManager.getECGroup(groupId);
        show("申请加入群组", "群组ID：" + groupId + (group == null ? "" : "\n群组名称：" + group.getName()));
    }
}
