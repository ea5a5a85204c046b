package com.beldetor.yuntongxun.im.ui.group;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;

/**
 * 创建群组
 */
public class CreateGroupActivity extends SimpleScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("创建群组", null);
    }
}
