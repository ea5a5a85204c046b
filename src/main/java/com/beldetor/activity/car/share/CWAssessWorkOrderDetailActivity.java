package com.beldetor.activity.car.share;

import android.os.Bundle;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.library.util.Utils;

/**
 * 车辆信息及配置
 */
public class CWAssessWorkOrderDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_only);
        String tag = getIntent().getStringExtra("tag");
        new ActivityHeaderHelper(this).initHeader(Utils.stringIsValid(tag) ? tag : "车辆信息及配置", true);
    }
}
