/*
 * Hosts one content fragment chosen by the "fragment" intent extra and lets other code swap
 * fragments through static methods. onCreate stores the support fragment manager in a shared
 * static field that the static helpers use, and onDestroy clears it only if it still belongs to
 * this instance.
 */
package com.beldetor.yuntongxun.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.beldetor.R;
import com.beldetor.activity.common.BaseFragmentActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.library.util.Utils;
import com.beldetor.yuntongxun.contacts.fragment.ContactsListRegionFragment;

public class ContactsListActivity extends BaseFragmentActivity {
	/**
	 * Set in onCreate and cleared in onDestroy, so the static helpers may only run while an
	 * instance is alive; otherwise it is null.
	 */
	public static FragmentManager fragmentManager;
	public ActivityHeaderHelper activityHeaderHelper;

	private String fragmentType;

	private ContactsListRegionFragment contactsListFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contactslist);

		fragmentManager = getSupportFragmentManager();

		// 页面类型
		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("fragment")) {
			fragmentType = intent.getStringExtra("fragment");
		}

		activityHeaderHelper = new ActivityHeaderHelper(this);

		// 根据type加载不同的fragment
		if ("ContactsListRegionFragment".toUpperCase().equals(Utils.toString(fragmentType).toUpperCase())) {
			contactsListFragment = new ContactsListRegionFragment();
			initFragment(contactsListFragment);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer instance may already have replaced the static manager, so only this instance's
		// own manager is cleared.
		if (fragmentManager == getSupportFragmentManager()) {
			fragmentManager = null;
		}
	}

	public static void changeFragment(Fragment fragment) {
		changeFragment(fragment, false);
	}

	public static void initFragment(Fragment fragment) {
		changeFragment(fragment, true);
	}

	/**
	 * The first fragment is added without a back-stack entry, so Back leaves the activity; later
	 * swaps are recorded, so Back returns to the previous fragment.
	 */
	private static void changeFragment(Fragment fragment, boolean init) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.llContent, fragment);
		if (!init)
			transaction.addToBackStack(null);
		transaction.commit();
	}
}
