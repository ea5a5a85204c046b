/*
 * Base for activities that host a WebView. initWebView sets up JavaScript, DOM storage and
 * no-cache loading, attaches the CW page and chrome clients and the "beldetor" script bridge, and
 * wires an optional pull-to-refresh layout found by id. Back presses walk the WebView history
 * before leaving, and activity results go on to the chrome client. Subclasses either pass their
 * WebView to initWebView(WebView) or assign the webView field and call the no-argument form.
 */
package com.beldetor.util.html.common.system;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.library.util.Utils;
import com.beldetor.util.html.api.BeldetorJavaInterface;
import com.beldetor.util.html.api.BeldetorJsApi;

public abstract class BaseWebActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener {

    protected WebView webView;

    protected SwipeRefreshLayout swiper;

    private CWWebChromeClient webChromeClient;

    private CWWebViewClient webViewClient;

    /**
     * The clients are stored even when webView is null; in that case the method only shows an
     * alert and configures nothing else.
     */
    protected void initWebView(WebView webView, @NonNull CWWebViewClient webViewClient, @NonNull CWWebChromeClient webChromeClient) {
        this.webChromeClient = webChromeClient;
        this.webViewClient = webViewClient;
        if (webView == null) {
            Utils.alert(this, "webView为空，配置失败，请检查代码");
        } else {
            initRefreshSwiper();
            WebSettings ws = webView.getSettings();
            ws.setJavaScriptEnabled(true); // 设置支持JS
            ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
            ws.setDomStorageEnabled(true);
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(webChromeClient);
            BeldetorJavaInterface beldetor = new BeldetorJsApi(this);
            webView.addJavascriptInterface(beldetor, "beldetor");
        }
    }

    protected void initWebView(WebView webView) {
        // Stores the view for onBackPressed and onRefresh; the three-argument form does not set
        // this field.
        this.webView = webView;
        initWebView(webView, new CWWebViewClient(this), new CWWebChromeClient(this));
    }

    /**
     * The webView field must be assigned first, otherwise only the alert is shown.
     */
    protected void initWebView() {
        initWebView(webView, new CWWebViewClient(this), new CWWebChromeClient(this));
    }

    @Override
    public void onBackPressed() {
        // Steps back through page history while it can; the default back behaviour only applies on
        // the first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void initRefreshSwiper() {
        // Runs once, keeping a swiper that is already set. It looks up R.id.swiper in the current
        // layout, so setContentView must come first; layouts without that id get no
        // pull-to-refresh.
        if (swiper == null) {
            swiper = (SwipeRefreshLayout) findViewById(R.id.swiper);
            if (swiper != null) {
                swiper.setColorSchemeResources(
                        android.R.color.holo_blue_light, android.R.color.holo_red_light,
                        android.R.color.holo_orange_light, android.R.color.holo_green_light);
                swiper.setOnRefreshListener(this);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (swiper != null) {
            if (webView != null) {
                webView.reload();
            }
            // The spinner is cleared as soon as the reload starts, not when loading ends.
            swiper.setRefreshing(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chrome client is assigned only in initWebView, so results must not arrive before
        // that call.
        webChromeClient.onActivityResult(requestCode, resultCode, data);
    }
}
