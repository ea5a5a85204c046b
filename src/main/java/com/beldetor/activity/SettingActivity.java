/*
 * Shows the settings screen through the inherited show call, with a fixed title and no body text.
 */
package com.beldetor.activity;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;

/**
 * 设置
 */
public class SettingActivity extends SimpleScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("设置", null);
    }
}
