/*
 * Shows a simple screen with its content line hidden; the title is the tag extra when
 * Utils.stringIsValid accepts it, otherwise 精准匹配.
 */
package com.beldetor.activity.car.share;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;
import com.beldetor.library.util.Utils;

/**
 * 精准匹配
 */
public class CWCustomersMatchingActivity extends SimpleScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tag = getIntent().getStringExtra("tag");
        show(Utils.stringIsValid(tag) ? tag : "精准匹配", null);
    }
}
