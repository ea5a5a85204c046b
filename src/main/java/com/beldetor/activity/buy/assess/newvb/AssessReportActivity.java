/*
 * Shows the page at the url extra in the X5 web view inherited from BaseX5WebActivity, under a
 * report header; a refresh reloads that page.
 */
package com.beldetor.activity.buy.assess.newvb;

import android.os.Bundle;

import com.beldetor.R;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.tencent.smtt.sdk.WebView;

/**
 * 检测报告：显示url页面
 */
public class AssessReportActivity extends BaseX5WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_report);
        new ActivityHeaderHelper(this).initHeader("检测报告", true);
        // The field is set from the layout before initWebView is called and the URL is loaded.
        webView = (WebView) findViewById(R.id.webviewDetail);
        initWebView();
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        webView.reload();
    }
}
