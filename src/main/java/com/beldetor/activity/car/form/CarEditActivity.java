/*
 * Shows a simple screen titled 车辆信息编辑 whose content is the car number from the int extra id, or 0
 * when that extra is absent.
 */
package com.beldetor.activity.car.form;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;

/**
 * 车辆信息编辑
 */
public class CarEditActivity extends SimpleScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("车辆信息编辑", "车辆编号：" + getIntent().getIntExtra("id", 0));
    }
}
