package com.beldetor.util.html.common.tencent;

import android.app.Activity;
import android.content.Context;

import com.beldetor.util.html.common.BeldeTorWebViewClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5网页的链接处理: beldetor:// 命令、电话和短信与系统WebView相同, 其他地址照常加载
 */
public class CWX5WebViewClient extends WebViewClient {
	protected Context context;
	private BeldeTorWebViewClient linkClient;

	public CWX5WebViewClient(Context context) {
		this.context = context;
		// Link handling needs an Activity, so a plain Context leaves linkClient null and every URL
		// falls through to the default.
		if (context instanceof Activity) {
			linkClient = new BeldeTorWebViewClient((Activity) context);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// X5内核未加载时页面由系统WebView显示
		if (linkClient != null && view.getView() instanceof android.webkit.WebView
				&& linkClient.shouldOverrideUrlLoading((android.webkit.WebView) view.getView(), url)) {
			// Returns true only when the shared handler consumed the URL and the page is backed by
			// a system WebView.
			return true;
		}
		// Otherwise the X5 default decides how to load the URL.
		return super.shouldOverrideUrlLoading(view, url);
	}
}
