package com.beldetor.activity.sale.clue;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;

/**
 * 零售线索
 */
public class CWSaleWorkListActivity extends SimpleScreenActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show("零售线索", null);
	}
}
