package com.beldetor.activity.car.form;

import android.os.Bundle;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;

/**
 * 车辆信息编辑
 */
public class CarEditActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_only);
        new ActivityHeaderHelper(this).initHeader("车辆信息编辑", true);
    }
}
