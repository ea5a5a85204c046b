package com.beldetor.activity.buy.clue;

import android.os.Bundle;

import com.beldetor.activity.common.SimpleScreenActivity;

/**
 * 新建采购线索
 */
public class BuyClueFormActivity extends SimpleScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("新建采购线索", null);
    }
}
