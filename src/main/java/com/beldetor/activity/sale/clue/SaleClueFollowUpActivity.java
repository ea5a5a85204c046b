/*
 * Shows a follow-up title with the clue number from the id extra, such as "线索编号：12"; without
 * extras, the number part is empty.
 */
package com.beldetor.activity.sale.clue;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;
import com.beldetor.library.util.Utils;

/**
 * 零售线索跟进
 */
public class SaleClueFollowUpActivity extends SimpleScreenActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show("零售线索跟进", "线索编号：" + (getIntent().getExtras() == null ? "" : Utils.toString(getIntent().getExtras().get("id"))));
	}
}
