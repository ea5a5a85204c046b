/*
 * X5 chrome client that passes each page title to the hosting activity when that activity is a
 * BaseX5WebActivity.
 */
package com.beldetor.util.html.common.tencent;

import android.app.Activity;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * 网页标题交给页面所在的Activity
 */
public class CWX5WebChromeClient extends WebChromeClient {
	protected Activity activity;

	public CWX5WebChromeClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// Other activities get no title callback.
		if (activity instanceof BaseX5WebActivity) {
			((BaseX5WebActivity) activity).onReceivedTitle(view, title);
		}
	}
}
