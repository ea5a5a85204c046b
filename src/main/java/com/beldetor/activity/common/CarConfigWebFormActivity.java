/*
 * Shows a web page from the "url" extra in an X5 WebView and builds the header from the title the
 * page reports. If the URL is empty, the header first comes from the "tag" extra. The "type" extra
 * chooses the header once a title arrives: "optionsconfig" and "manualconfig" get a 保存 button that
 * calls the page's JavaScript save(), and "standarconfig" gets a plain header. Other types are not
 * given a header from the title.
 */
package com.beldetor.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.beldetor.R;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.library.util.Utils;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.tencent.smtt.sdk.WebView;

/**
 * 车辆配置信息的Activity
 * @className com.beldetor.activity.common.CarConfigWebFormActivity
 */
public class CarConfigWebFormActivity extends BaseX5WebActivity {
    private String url = "";
    private String tag = "";
    private String type = "";

    private View layoutHeader;
    private ImageView ivTitleBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_config_web_from);

        layoutHeader = this.findViewById(R.id.layoutHeader);
        ivTitleBack = (ImageView) this.findViewById(R.id.ivTitleBack);

        Intent intent = this.getIntent();
        if (intent.hasExtra("url")) {
            this.url = intent.getStringExtra("url");
        }
        if (intent.hasExtra("tag")) {
            this.tag = intent.getStringExtra("tag");
        }
        if (intent.hasExtra("type")) {
            this.type = intent.getStringExtra("type");
        }

        // url keeps its "" default when the extra is missing, so a missing extra and an empty one
        // both show the tag header.
        if ("".equals(this.url)) {
            initLayout(null);
            ActivityHeaderHelper headerHelper = new ActivityHeaderHelper(this);
            headerHelper.initHeader(this.tag, true);
        } else {
            initLayout(this.url);
        }
    }

    private void initLayout(String url) {
        webView = (WebView) findViewById(R.id.webviewDetail);
        initWebView();
        webView.loadUrl(url);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        // The page is reloaded after the base class has done its own refresh work.
        webView.reload();
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        // The page title replaces the tag extra, so later headers show the page's own title.
        tag = title;

        if ("optionsconfig".equals(Utils.toString(type)) || "manualconfig".equals(Utils.toString(type))) {
            ActivityHeaderHelper headerHelper = new ActivityHeaderHelper(this);
            headerHelper.initHeader(this.tag, true, "保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loaded page must define a global save() function for this button to do
                    // anything.
                    webView.loadUrl("javascript:save()");
                }
            });
        } else if ("standarconfig".equals(Utils.toString(type))) {
            ActivityHeaderHelper headerHelper = new ActivityHeaderHelper(this);
            headerHelper.initHeader(this.tag, true);
        }
    }
}
