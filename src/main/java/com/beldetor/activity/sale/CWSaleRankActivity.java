/*
 * Rank screen whose text is built from the FIRST_TIME, LAST_TIME and rank string extras, such as
 * "A至B\n第3名"; a missing extra shows as "null".
 */
package com.beldetor.activity.sale;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;

/**
 * 销售排行榜
 */
public class CWSaleRankActivity extends SimpleScreenActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		show("排行榜", getIntent().getStringExtra("FIRST_TIME") + "至" + getIntent().getStringExtra("LAST_TIME") + "\n第" + getIntent().getStringExtra("rank") + "名");
	}
}
