/*
 * Screen for multi-picture car-source sharing that only calls SimpleScreenActivity's show with its
 * title and a null second argument.
 */
package com.beldetor.activity.marketingtool;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;

/**
 * 多图分享车源
 */
public class CWSourceMultigraphShareActvity extends SimpleScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("多图分享车源", null);
    }
}
