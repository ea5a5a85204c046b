package com.beldetor.activity.tool.weibao;

import android.os.Bundle;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;

/**
 * 购买积分
 */
public class BuyPointsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_only);
        new ActivityHeaderHelper(this).initHeader("购买积分", true);
    }
}
