/*
 * Shows a simple screen titled for requesting finance collection, with the car number from the
 * carId extra, or nothing after the label when there are no extras.
 */
package com.beldetor.activity.sale.order;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;
import com.beldetor.library.util.Utils;

/**
 * 申请财务收款
 */
public class SaleOrderPaymentActivity extends SimpleScreenActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show("申请财务收款", "车辆编号：" + (getIntent().getExtras() == null ? "" : Utils.toString(getIntent().getExtras().get("carId"))));
	}
}
