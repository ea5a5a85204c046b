package com.beldetor.activity.buy.assess.newvb;

import android.os.Bundle;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.library.util.Utils;

/**
 * 评估检测
 */
public class AssessMoreInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_only);
        String tag = getIntent().getStringExtra("tag");
        new ActivityHeaderHelper(this).initHeader(Utils.stringIsValid(tag) ? tag : "评估检测", true);
    }
}
