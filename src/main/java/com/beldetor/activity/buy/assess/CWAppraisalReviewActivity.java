/*
 * Shows the pricing review screen, using the tag extra as title when Utils.stringIsValid accepts
 * it and a fixed title otherwise.
 */
package com.beldetor.activity.buy.assess;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;
import com.beldetor.library.util.Utils;

/**
 * 估价审核
 */
public class CWAppraisalReviewActivity extends SimpleScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tag = getIntent().getStringExtra("tag");
        show(Utils.stringIsValid(tag) ? tag : "估价审核", null);
    }
}
