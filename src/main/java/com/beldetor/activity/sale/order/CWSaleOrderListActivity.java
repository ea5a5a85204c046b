package com.beldetor.activity.sale.order;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;

/**
 * 销售订单
 */
public class CWSaleOrderListActivity extends SimpleScreenActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show("销售订单", null);
	}
}
