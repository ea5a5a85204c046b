package com.beldetor.activity.price;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;

/**
 * 定价中心
 */
public class PriceCenterListActivity extends SimpleScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("定价中心", null);
    }
}
