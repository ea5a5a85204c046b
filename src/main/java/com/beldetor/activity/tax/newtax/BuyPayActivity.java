package com.beldetor.activity.tax.newtax;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;

/**
 * 收购付款
 */
public class BuyPayActivity extends SimpleScreenActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show("收购付款", null);
	}
}
