/*
 * Shows the scan-login screen whose body text is the result extra passed in by the launching
 * screen, unchanged.
 */
package com.beldetor.activity;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;

/**
 * 扫码登录
 */
public class QRCodeLoginActivity extends SimpleScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("扫码登录", getIntent().getStringExtra("result"));
    }
}
