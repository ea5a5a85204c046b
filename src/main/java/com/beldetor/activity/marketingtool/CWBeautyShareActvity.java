/*
 * Screen for beauty-picture sharing that only calls SimpleScreenActivity's show with its title and
 * a null second argument.
 */
package com.beldetor.activity.marketingtool;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;

/**
 * 美图分享
 */
public class CWBeautyShareActvity extends SimpleScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("美图分享", null);
    }
}
