/*
 * Shows a simple screen titled for the insurance choice, with the car number from the id extra, or
 * nothing after the label when the intent has no extras.
 */
package com.beldetor.activity.sale.order;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;
import com.beldetor.library.util.Utils;

/**
 * 是否选择保险
 */
public class CWWhetherInsuranceActivity extends SimpleScreenActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show("是否选择保险", "车辆编号：" + (getIntent().getExtras() == null ? "" : Utils.toString(getIntent().getExtras().get("id"))));
	}
}
