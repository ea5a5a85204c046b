/*
 * Shows the screen for purchasing items awaiting handling, passing a fixed title and no body to
 * show.
 */
package com.beldetor.activity.backlog;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;

/**
 * 采购待处理
 */
public class BuyAllocationActivity extends SimpleScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("采购待处理", null);
    }
}
