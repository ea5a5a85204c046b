/*
 * Shows a fixed simple screen titled 搜索, with its content line hidden because no content is
 * passed.
 */
package com.beldetor.activity.common;

import android.os.Bundle;

/**
 * 搜索
 */
public class SearchActivity extends SimpleScreenActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show("搜索", null);
    }
}
