package com.beldetor.activity.marketingtool;

import android.os.Bundle;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;

/**
 * 美图分享
 */
public class CWBeautyShareActvity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_only);
        new ActivityHeaderHelper(this).initHeader("美图分享", true);
    }
}
