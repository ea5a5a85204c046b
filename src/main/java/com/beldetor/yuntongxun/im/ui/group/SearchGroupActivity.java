package com.beldetor.yuntongxun.im.ui.group;

import android.os.Bundle;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.yuntongxun.im.ui.GroupListActivity;

/**
 * 搜索群组
 */
public class SearchGroupActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_simple);
        new ActivityHeaderHelper(this).initHeader("搜索群组", true);
        int searchType = getIntent().getIntExtra(GroupListActivity.EXTRA_SEARCH_TYPE, 0);
        if (searchType == GroupListActivity.SEARCH_BY_INDISTINCT_NAME) {
            ((TextView) findViewById(R.id.tvInfo)).setText("按群组名称搜索");
        }
    }
}
