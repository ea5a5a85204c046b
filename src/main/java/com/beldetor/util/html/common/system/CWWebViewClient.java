/*
 * System WebView client whose link handling all comes from BeldeTorWebViewClient, bound to the
 * given activity.
 */
package com.beldetor.util.html.common.system;

import android.app.Activity;

import com.beldetor.util.html.common.BeldeTorWebViewClient;

/**
 * 系统WebView使用的链接处理: beldetor:// 命令、电话和短信
 */
public class CWWebViewClient extends BeldeTorWebViewClient {

	public CWWebViewClient(Activity activity) {
		super(activity);
	}
}
