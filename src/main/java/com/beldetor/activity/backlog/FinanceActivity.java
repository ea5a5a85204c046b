/*
 * Shows the screen for finance items awaiting handling, passing a fixed title and no body to show.
 */
package com.beldetor.activity.backlog;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;

/**
 * 财务待处理
 */
public class FinanceActivity extends SimpleScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("财务待处理", null);
    }
}
