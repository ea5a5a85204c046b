/*
 * Shows a web page from the intent's "url" extra in an X5 WebView and reloads it on refresh. When
 * the extra is absent or empty, it shows the title layout with the "tag" extra as header text.
 * Layout handling depends on API level: above 19 the status bar is made translucent, while on 19
 * and below the WebView is pulled up by 20dp instead.
 */
package com.beldetor.activity.common;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.tencent.smtt.sdk.WebView;

public class AssessWebFormActivity extends BaseX5WebActivity {
    private String url = "";
    private String tag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent flag is set before super.onCreate and setContentView, so the window has
        // it before any content is attached.
        if (Build.VERSION.SDK_INT > 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_web_form);

        Intent intent = this.getIntent();
        if (intent.hasExtra("url")) {
            this.url = intent.getStringExtra("url");
        }
        if (intent.hasExtra("tag")) {
            this.tag = intent.getStringExtra("tag");
        }

        // url keeps its "" default when the extra is missing, so a missing extra and an empty one
        // both take the header branch.
        if ("".equals(this.url)) {
            initLayout(null);
            findViewById(R.id.layoutTitle).setVisibility(View.VISIBLE);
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

        // Only old API levels get the shift. With density 2.0 the top margin is round(-20 * 2.0) =
        // -40 px.
        if (Build.VERSION.SDK_INT <= 19) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) webView.getLayoutParams();
            float scale = getResources().getDisplayMetrics().density;
            lp.setMargins(0, Math.round(-20 * scale), 0,  0);
        }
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
    }
}
