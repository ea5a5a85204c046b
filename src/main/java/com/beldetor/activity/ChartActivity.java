/*
 * Shows the chart screen through the inherited show call, giving only a fixed title and no body
 * text.
 */
package com.beldetor.activity;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;

/**
 * 图表
 */
public class ChartActivity extends SimpleScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("图表", null);
    }
}
