package com.beldetor.activity.tax.newtax;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;

/**
 * 退车审核
 */
public class VehicleBackActivity extends SimpleScreenActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show("退车审核", null);
	}
}
