/*
 * Hosts a LogisticsFragment in llContent to show search results. The keyword and newStatus extras
 * are copied into the fragment's arguments, together with isOpen true.
 */
package com.beldetor.activity.tool.anjiwuliu;

import android.os.Bundle;

import com.beldetor.R;
import com.beldetor.activity.common.BaseFragmentActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.fragment.weibao.LogisticsFragment;

/**
 * 物流订单搜索结果, 参数 keyword、newStatus
 */
public class CWScreeningActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_list);
        new ActivityHeaderHelper(this).initHeader("搜索结果", true);

        LogisticsFragment fragment = new LogisticsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOpen", true);
        bundle.putString("keyword", getIntent().getStringExtra("keyword"));
        bundle.putString("newStatus", getIntent().getStringExtra("newStatus"));
        fragment.setArguments(bundle);
        // replace swaps out any fragment already in llContent, such as one restored after
        // recreation, so only one list is shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.llContent, fragment).commit();
    }
}
