/*
 * Shows a simple screen with its content line hidden; the title is the tag extra when
 * Utils.stringIsValid accepts it, otherwise 车辆信息及配置.
 */
package com.beldetor.activity.car.share;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;
import com.beldetor.library.util.Utils;

/**
 * 车辆信息及配置
 */
public class CWAssessWorkOrderDetailActivity extends SimpleScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tag = getIntent().getStringExtra("tag");
        show(Utils.stringIsValid(tag) ? tag : "车辆信息及配置", null);
    }
}
