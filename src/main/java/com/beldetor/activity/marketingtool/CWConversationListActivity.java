/*
 * Hosts ContactsHomeFragment in llContent under a contacts header, passing an optional CWSendCar
 * from the launch intent to the fragment as its argument.
 */
package com.beldetor.activity.marketingtool;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.beldetor.R;
import com.beldetor.activity.common.BaseFragmentActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.yuntongxun.contacts.dto.CWSendCar;
import com.beldetor.yuntongxun.contacts.fragment.ContactsHomeFragment;

/**
 * 会话列表
 */
public class CWConversationListActivity extends BaseFragmentActivity {

    private FragmentManager fragmentManager;
    private ContactsHomeFragment conversationListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_list);

        new ActivityHeaderHelper(this).initHeader("通讯录", true);
	    CWSendCar cwSendCar = null;
	    if (getIntent().hasExtra("CWSendCar")) {
		    cwSendCar = (CWSendCar) getIntent().getSerializableExtra("CWSendCar");
	    }

        conversationListFragment=new ContactsHomeFragment();
        Bundle bundle=new Bundle();
	    // The key is set even when the intent had no CWSendCar, so the fragment receives it with a
	    // null value.
	    bundle.putSerializable("CWSendCar", cwSendCar);
        conversationListFragment.setArguments(bundle);

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.llContent, conversationListFragment);
        // replace swaps out any fragment already in llContent for this one.
        ft.commit();
    }
}
