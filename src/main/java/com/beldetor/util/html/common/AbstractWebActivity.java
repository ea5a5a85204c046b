/*
 * Base for activities that host a WebView linked to page scripts. A subclass assigns webView, and
 * swipeView before calling refreshView, then calls initWebView. That call syncs the login cookies,
 * enables JavaScript and DOM storage, turns caching off, attaches the page and chrome clients, and
 * exposes a script bridge named "beldetor". The clients call back into onPageFinished,
 * onReceivedTitle and initRightAction, which subclasses override or read through the protected
 * fields.
 */
package com.beldetor.util.html.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.util.Utils;
import com.beldetor.util.html.api.BeldetorJavaInterface;
import com.beldetor.util.html.api.BeldetorJsApi;

public abstract class AbstractWebActivity extends BaseActivity {
	protected WebView webView;
	protected MyWebChromeClient webChromeClient;
	protected BeldeTorWebViewClient webViewClient;
	protected SwipeRefreshLayout swipeView;
	protected boolean toShow;
	protected String rightText;
	protected String jsMethod;

	/**
	 * BeldeTorWebViewClient.initRightAction calls this. It only stores the flag and the script
	 * method name, and subclasses decide how to use them.
	 */
	public void initRightAction(boolean toShow, String jsMethod) {
		this.toShow = toShow;
		this.jsMethod = jsMethod;
	}

	@SuppressLint("SetJavaScriptEnabled")
	protected void initWebView() {
		// Cookies for the configured web URL are synced for the current account before any page
		// loads, so the first request already carries them.
		Account account = LoginService.getCurrentUser(this);
		Utils.synCookies(this,
				getResources().getString(R.string.web_html_url), account);
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true); // 设置支持JS
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webViewClient = new BeldeTorWebViewClient(this);
		webView.setWebViewClient(webViewClient);
		webChromeClient = new MyWebChromeClient(this);
		webView.setWebChromeClient(webChromeClient);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setDomStorageEnabled(true);
		BeldetorJavaInterface beldetor = new BeldetorJsApi(this);
		// Page scripts reach the bridge as window.beldetor.
		webView.addJavascriptInterface(beldetor, "beldetor");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes on to the chrome client, which is only created in initWebView, so
		// initWebView must have run before any result arrives.
		webChromeClient.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Empty hooks that subclasses override; BeldeTorWebViewClient calls onPageFinished after each
	 * load.
	 */
	public void onReceivedTitle(WebView view, String title) {}

	public void onPageFinished(WebView view, String url) {}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Sets result code 124 without finishing, so the caller only sees it when this activity
	 * closes.
	 */
	public void reloadUrl() {
		// result code asking the caller to reload
		setResult(124);
	}

	protected void refreshView() {
		swipeView.setColorScheme(R.color.holo_blue_bright,R.color.holo_green_light,R.color.holo_orange_dark,
						R.color.holo_red_dark);
		// 下拉刷新：重新加载页面，2秒后隐藏进度
		swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				swipeView.setRefreshing(true);
				webView.reload();
				webView.clearCache(true);
				// A new Handler binds to the main thread's looper here, so the spinner is hidden
				// after a fixed 2000 ms, whether or not the reload has finished.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeView.setRefreshing(false);
					}
				}, 2000);
			}
		});
	}
}
