/*
 * A CommonX5WebActivity page that, when the isAnJiForm extra is true, shows a right-hand header
 * button labelled for logistics orders. The button opens CWLogisticsActivity with flags true and
 * closes this page.
 */
package com.beldetor.activity.tool.anjiwuliu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.util.html.common.tencent.CommonX5WebActivity;

/**
 * 安吉物流网页, 参数url; isAnJiForm时标题栏右侧进入物流订单列表
 */
public class CWOrderLogisticsActivity extends CommonX5WebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getBooleanExtra("isAnJiForm", false)) {
			TextView tvTitleRight = (TextView) findViewById(R.id.tvTitleRight);
			tvTitleRight.setText("物流订单");
			tvTitleRight.setVisibility(View.VISIBLE);
			tvTitleRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 物流订单列表的返回会重新打开本页面
					startActivity(new Intent(CWOrderLogisticsActivity.this, CWLogisticsActivity.class).putExtra("flags", true));
					// finish() removes this page from the back stack, so it is not left beneath
					// the order list.
					finish();
				}
			});
		}
	}
}
