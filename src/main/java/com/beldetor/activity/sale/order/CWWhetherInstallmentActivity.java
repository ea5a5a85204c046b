/*
 * Shows a simple screen titled for the installment choice, with the car number from the id extra,
 * or nothing after the label when the intent has no extras.
 */
package com.beldetor.activity.sale.order;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;
import com.beldetor.library.util.Utils;

/**
 * 是否分期
 */
public class CWWhetherInstallmentActivity extends SimpleScreenActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show("是否分期", "车辆编号：" + (getIntent().getExtras() == null ? "" : Utils.toString(getIntent().getExtras().get("id"))));
	}
}
