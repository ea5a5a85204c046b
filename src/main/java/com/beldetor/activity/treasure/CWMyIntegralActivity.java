/*
 * Shows a simple screen titled for the user's points, with no detail text.
 */
package com.beldetor.activity.treasure;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;

/**
 * 我的积分
 */
public class CWMyIntegralActivity extends SimpleScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("我的积分", null);
    }
}
