/*
 * Hosts a web page under a native title bar whose title and right-hand save button depend on the
 * type extra. The save button calls the page's save() script, and the back arrow walks the web
 * history before closing. For type 1007, finishing sets result code 1007 for the caller.
 */
package com.beldetor.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.library.db.LoginService;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.tencent.smtt.sdk.WebView;

public class CommonHasTitleViewX5WebActivity extends BaseX5WebActivity implements View.OnClickListener {
	private ImageView ivTitleBack;
	private TextView tvTitle;
    private TextView tvTitleRight;

	private int type;
	private String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consignment_audit_web);

        ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitleRight = (TextView) findViewById(R.id.tvTitleRight);

        webView = (WebView) findViewById(R.id.webviewDetail);

		LoginService.getCurrentUser(this);

		type = getIntent().getIntExtra("type", 0);
		url = getIntent().getStringExtra("url");

		// Type 1007 leaves the title to onReceivedTitle, 1008 and 1009 set fixed titles, 1013
		// shows the button, and any other type hides it only for a GroupSameVehicle url.
		if (type == 1007) {
			// 标题取自网页
		} else if (type == 1008) {//寄售采购
			tvTitle.setText("寄售采购");
		} else if (type == 1009) {//寄售审核
			tvTitle.setText("寄售审核");
			tvTitleRight.setVisibility(View.GONE);
		} else if (type == 1013) {
			tvTitleRight.setVisibility(View.VISIBLE);
		} else if(url.contains("GroupSameVehicle")){
			tvTitleRight.setVisibility(View.GONE);
		}

		initLayout(url);

	}

	private void initLayout(String url) {
		initWebView();

		webView.loadUrl(url);

		// The label and listener are set for every type; whether the button is visible is decided
		// in onCreate.
		tvTitleRight.setText("保存");
		tvTitleRight.setOnClickListener(this);

		ivTitleBack.setOnClickListener(this);
	}


	@Override
	public void onReceivedTitle(WebView webView, String title) {
		super.onReceivedTitle(webView, title);
		// The page title overwrites any fixed title from onCreate once the page reports one.
		tvTitle.setText(title);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
            case R.id.ivTitleBack:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.tvTitleRight:
                webView.loadUrl("javascript:save();");
                break;
		}
	}

    private void setBackData() {
        Intent intent = new Intent();
        // The intent is empty; the caller gets only the result code.
        setResult(1007, intent);
    }

    @Override
    public void finish() {
        // The result is set before super.finish so it is delivered with the finish.
        if (type == 1007) {
            setBackData();
        }
        super.finish();
    }
    
  @Override
  public void onRefresh() {
      super.onRefresh();
      // Reloads the current page after the base class handles the refresh.
      webView.reload();
  }
}
