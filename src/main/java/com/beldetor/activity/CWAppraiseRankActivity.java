/*
 * Shows the appraiser rank screen; its body joins the FIRST_TIME and LAST_TIME extras around a
 * separator, then puts the rank extra on a second line.
 */
package com.beldetor.activity;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;

/**
 * 评估师排名
 */
public class CWAppraiseRankActivity extends SimpleScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("评估师排名", getIntent().getStringExtra("FIRST_TIME") + "至" + getIntent().getStringExtra("LAST_TIME") + "\n第" + getIntent().getStringExtra("rank") + "名");
    }
}
