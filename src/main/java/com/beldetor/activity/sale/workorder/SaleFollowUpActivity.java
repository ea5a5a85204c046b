/*
 * Shows a simple screen titled for sale work-order follow-up, with the order number from the pid
 * extra, or nothing after the label without extras.
 */
package com.beldetor.activity.sale.workorder;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;
import com.beldetor.library.util.Utils;

/**
 * 销售工单跟进
 */
public class SaleFollowUpActivity extends SimpleScreenActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show("销售工单跟进", "工单编号：" + (getIntent().getExtras() == null ? "" : Utils.toString(getIntent().getExtras().get("pid"))));
	}
}
