/*
 * Shows the screen for inventory items awaiting handling, passing a fixed title and no body to
 * show.
 */
package com.beldetor.activity.backlog;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;

/**
 * 库存待处理
 */
public class InventoryActivity extends SimpleScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("库存待处理", null);
    }
}
