/*
 * Shows a simple screen titled for buying points, with no detail text.
 */
package com.beldetor.activity.tool.weibao;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;

/**
 * 购买积分
 */
public class BuyPointsActivity extends SimpleScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("购买积分", null);
    }
}
