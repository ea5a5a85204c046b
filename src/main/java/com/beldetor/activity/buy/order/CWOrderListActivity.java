package com.beldetor.activity.buy.order;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;

/**
 * 采购订单
 */
public class CWOrderListActivity extends SimpleScreenActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show("采购订单", null);
	}
}
