/*
 * Shows the screen for business opportunities awaiting follow-up, passing a fixed title and no
 * body to show.
 */
package com.beldetor.activity.backlog;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;

/**
 * 商机待跟进
 */
public class AllocationFollowUpActivity extends SimpleScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("商机待跟进", null);
    }
}
