package com.beldetor.yuntongxun.im.ui.group;

import android.os.Bundle;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.yuntongxun.im.storage.GroupSqlManager;
import com.yuntongxun.ecsdk.im.ECGroup;

/**
 * 申请加入群组（扫描群二维码进入）
 */
public class ApplyWithGroupPermissionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_simple);
        new ActivityHeaderHelper(this).initHeader("申请加入群组", true);
        String groupId = getIntent().getStringExtra("group_id");
        ECGroup group = groupId == null ? null : GroupSqlManager.getECGroup(groupId);
        ((TextView) findViewById(R.id.tvInfo)).setText("群组ID：" + groupId
                + (group == null ? "" : "\n群组名称：" + group.getName()));
    }
}
