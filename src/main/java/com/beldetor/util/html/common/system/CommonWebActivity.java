/*
 * Full-screen page in the system WebView that loads the "url" intent extra. The page title it
 * receives goes into the title bar, and the back icon routes through onBackPressed.
 */
package com.beldetor.util.html.common.system;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.beldetor.R;

/**
 * 通用网页(系统WebView), 参数url
 */
public class CommonWebActivity extends BaseWebActivity implements View.OnClickListener {
	private TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_system_web);

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		findViewById(R.id.ivTitleBack).setOnClickListener(this);

		// webView is assigned before initWebView so that setup acts on this layout's view, and the
		// URL is loaded only after setup.
		webView = (WebView) findViewById(R.id.webView);
		initWebView();
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// Called through CWWebChromeClient when the page reports its title.
		super.onReceivedTitle(view, title);
		tvTitle.setText(title);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ivTitleBack) {
			onBackPressed();
		}
	}
}
