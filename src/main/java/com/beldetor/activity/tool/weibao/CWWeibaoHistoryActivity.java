/*
 * Hosts a WeibaoHistoryFragmeng in llContent, using the same layout as the logistics search
 * screen. Its arguments are isOpen true and an empty newStatus.
 */
package com.beldetor.activity.tool.weibao;

import android.os.Bundle;

import com.beldetor.R;
import com.beldetor.activity.common.BaseFragmentActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.fragment.weibao.WeibaoHistoryFragmeng;

/**
 * 维保查询记录
 */
public class CWWeibaoHistoryActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_list);
        new ActivityHeaderHelper(this).initHeader("查询记录", true);

        WeibaoHistoryFragmeng fragment = new WeibaoHistoryFragmeng();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOpen", true);
        bundle.putString("newStatus", "");
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.llContent, fragment).commit();
    }
}
