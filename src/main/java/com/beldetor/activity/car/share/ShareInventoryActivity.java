/*
 * Shows a fixed simple screen titled 共享库存, with its content line hidden because no content is
 * passed.
 */
package com.beldetor.activity.car.share;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;

/**
 * 共享库存
 */
public class ShareInventoryActivity extends SimpleScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("共享库存", null);
    }
}
