/*
 * WebChromeClient that forwards page titles to its hosting activity and serves file-input requests
 * through the system chooser. onShowFileChooser saves the WebView callback and starts the chooser
 * activity. The activity must then pass its result to onActivityResult, which delivers the chosen
 * URIs and clears the callback. At most one chooser request is pending at a time.
 */
package com.beldetor.util.html.common.system;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.beldetor.util.html.common.AbstractWebActivity;

/**
 * 网页标题交给页面所在的Activity; 网页选择文件时打开系统选择器
 */
public class CWWebChromeClient extends WebChromeClient {
	/**
	 * Request code that onActivityResult uses to recognise the chooser's result.
	 */
	public static final int REQUEST_FILE_CHOOSER = 1101;

	protected Activity activity;
	/**
	 * Pending WebView callback, or null when no chooser is open.
	 */
	private ValueCallback<Uri[]> filePathCallback;

	public CWWebChromeClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// BaseWebActivity is checked first, and any other AbstractWebActivity comes next. Other
		// activities get no title.
		if (activity instanceof BaseWebActivity) {
			((BaseWebActivity) activity).onReceivedTitle(view, title);
		} else if (activity instanceof AbstractWebActivity) {
			((AbstractWebActivity) activity).onReceivedTitle(view, title);
		}
	}

	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
		// An earlier request that never got a result is answered with null, so that page is not
		// left waiting, before the new one replaces it.
		if (filePathCallback != null) {
			filePathCallback.onReceiveValue(null);
		}
		filePathCallback = callback;
		try {
			activity.startActivityForResult(params.createIntent(), REQUEST_FILE_CHOOSER);
		} catch (ActivityNotFoundException e) {
			// When no app can handle the intent, the callback is dropped and false is returned, so
			// the WebView treats the request as not handled.
			filePathCallback = null;
			return false;
		}
		return true;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes, or a result with no pending callback, are ignored.
		if (requestCode == REQUEST_FILE_CHOOSER && filePathCallback != null) {
			// parseResult gives null when the user cancels, which tells the page nothing was
			// picked.
			filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data));
			filePathCallback = null;
		}
	}
}
