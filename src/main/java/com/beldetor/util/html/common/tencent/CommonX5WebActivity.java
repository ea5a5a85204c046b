/*
 * General X5 page that loads the "url" intent extra, shows the page title in the title bar, and
 * hides the bar's right-hand item.
 */
package com.beldetor.util.html.common.tencent;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.tencent.smtt.sdk.WebView;

/**
 * 通用网页(X5), 参数url; 标题取自网页
 */
public class CommonX5WebActivity extends BaseX5WebActivity implements View.OnClickListener {
	private TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_web);

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		// The shared title-bar layout has a right-hand item that this screen does not use.
		findViewById(R.id.tvTitleRight).setVisibility(View.GONE);
		findViewById(R.id.ivTitleBack).setOnClickListener(this);

		// webView must be assigned before initWebView, which configures it.
		webView = (WebView) findViewById(R.id.webviewDetail);
		initWebView();
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// CWX5WebChromeClient calls this with each page title.
		super.onReceivedTitle(view, title);
		tvTitle.setText(title);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ivTitleBack) {
			onBackPressed();
		}
	}

	/**
	 * Runs only when BaseX5WebActivity found a swiper in this layout and registered this activity
	 * as its listener.
	 */
	@Override
	public void onRefresh() {
		super.onRefresh();
		webView.reload();
	}
}
