/*
 * Web screen for one broker's statistics. It builds the page URL from the brokerUserId and
 * brokerUserName extras and stores it as the url extra before the base web activity's onCreate
 * runs.
 */
package com.beldetor.activity.marketingtool;

import android.os.Bundle;

import com.beldetor.util.html.common.tencent.CommonX5WebActivity;
import com.beldetor.util.html.local.impl.CWHtmlModel;

/**
 * 经济人的车源统计
 */
public class CWUserAgentSellingDetailActvity extends CommonX5WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("url", new CWHtmlModel(this).getMyBrokerStatistics(
                getIntent().getStringExtra("brokerUserId"), getIntent().getStringExtra("brokerUserName")));
        super.onCreate(savedInstanceState);
    }
}
