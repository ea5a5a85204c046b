package com.beldetor.activity.car.share;

import android.os.Bundle;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;

/**
 * 共享库存
 */
public class ShareInventoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_only);
        new ActivityHeaderHelper(this).initHeader("共享库存", true);
    }
}
