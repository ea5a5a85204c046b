package com.beldetor.yuntongxun.im.ui.group;

import android.os.Bundle;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;

/**
 * 创建群组
 */
public class CreateGroupActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_simple);
        new ActivityHeaderHelper(this).initHeader("创建群组", true);
    }
}
