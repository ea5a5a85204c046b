package com.beldetor.activity.buy.clue;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;

/**
 * 采购线索
 */
public class CWPurchaseClueListActivity extends SimpleScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("采购线索", null);
    }
}
