package com.beldetor.yuntongxun.im.ui.group;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;
import com.beldetor.yuntongxun.im.ui.GroupListActivity;

/**
 * 搜索群组
 */
public class SearchGroupActivity extends SimpleScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int searchType = getIntent().getIntExtra(GroupListActivity.EXTRA_SEARCH_TYPE, 0);
        show("搜索群组", searchType == GroupListActivity.SEARCH_BY_INDISTINCT_NAME ? "按群组名称搜索" : null);
    }
}
