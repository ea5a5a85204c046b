/*
 * Shows the screen for new business opportunities awaiting allocation, passing a fixed title and
 * no body to show.
 */
package com.beldetor.activity.backlog;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;

/**
 * 新商机待分配
 */
public class AllocationActivity extends SimpleScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("新商机待分配", null);
    }
}
