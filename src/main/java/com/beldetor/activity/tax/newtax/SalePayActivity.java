package com.beldetor.activity.tax.newtax;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;

/**
 * 销售收款
 */
public class SalePayActivity extends SimpleScreenActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show("销售收款", null);
	}
}
