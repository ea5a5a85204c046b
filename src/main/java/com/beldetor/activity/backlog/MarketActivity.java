/*
 * Shows the screen for sales items awaiting handling, passing a fixed title and no body to show.
 */
package com.beldetor.activity.backlog;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;

/**
 * 销售待处理
 */
public class MarketActivity extends SimpleScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("销售待处理", null);
    }
}
