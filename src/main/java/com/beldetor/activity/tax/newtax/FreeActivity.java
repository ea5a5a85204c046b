/*
 * Shows a simple screen titled for cost review, with no detail text.
 */
package com.beldetor.activity.tax.newtax;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;

/**
 * 费用审核
 */
public class FreeActivity extends SimpleScreenActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show("费用审核", null);
	}
}
