/*
 * Base for screens that show pages in the X5 WebView. A subclass assigns webView and then calls
 * initWebView. That call hooks up pull-to-refresh, enables JavaScript and DOM storage, turns off
 * caching, installs the link and chrome clients, and exposes a BeldetorJsApi as "beldetor". The
 * back key walks the page history before it leaves the screen.
 */
package com.beldetor.util.html.common.tencent;

import android.annotation.SuppressLint;
import android.support.v4.widget.SwipeRefreshLayout;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.util.html.api.BeldetorJavaInterface;
import com.beldetor.util.html.api.BeldetorJsApi;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * X5网页界面的基类: 子类给 webView 赋值后调用 initWebView()
 */
public abstract class BaseX5WebActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
	protected WebView webView;

	protected SwipeRefreshLayout swiper;

	@SuppressLint("SetJavaScriptEnabled")
	protected void initWebView() {
		initRefreshSwiper();
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true); // 设置支持JS
		// No cache, so every load and reload goes to the network.
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		ws.setDomStorageEnabled(true);
		webView.setWebViewClient(new CWX5WebViewClient(this));
		webView.setWebChromeClient(new CWX5WebChromeClient(this));
		BeldetorJavaInterface beldetor = new BeldetorJsApi(this);
		// Page scripts reach this object under the name "beldetor".
		webView.addJavascriptInterface(beldetor, "beldetor");
	}

	/**
	 * Hook that CWX5WebChromeClient calls with each page title. It does nothing here.
	 */
	public void onReceivedTitle(WebView view, String title) {
	}

	public void initRefreshSwiper() {
		// The lookup runs once. If the layout has no R.id.swiper, pull-to-refresh is never set up
		// and swiper stays null.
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
			// The spinner is hidden right after reload is requested, not when the page finishes
			// loading.
			swiper.setRefreshing(false);
		}
	}

	@Override
	public void onBackPressed() {
		// The page goes back within the WebView while it has history, and the screen closes only
		// at the first page.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
