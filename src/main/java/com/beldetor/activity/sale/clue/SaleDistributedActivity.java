/*
 * Picker that loads up to 100 follow-up people in one request and lists their user names. Tapping
 * one returns that person's user id and name to the caller with result code 112, then closes.
 * users and the adapter's strings are filled in the same order, so a list position indexes users
 * directly.
 */
package com.beldetor.activity.sale.clue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.dto.PageRequest;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.sale.SaleOrderManageService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择跟进人
 */
public class SaleDistributedActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Kept alongside the adapter's strings so a clicked position can be mapped back to the full
	 * Account.
	 */
	private List<Account> users = new ArrayList<Account>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_car);
		new ActivityHeaderHelper(this).initHeader("选择跟进人", true);

		ListView listView = (ListView) findViewById(R.id.lvCarList);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		PageRequest request = new PageRequest();
		request.setPageNo(1);
		// A single page of 100, so people beyond the first hundred are not listed.
		request.setPageSize(100);
		ServiceUtils.getService(this, SaleOrderManageService.class).getFollowUpPeopleList(request, new BussinessCallBack<List<Account>>() {
			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(SaleDistributedActivity.this, errorMessage);
			}

			@Override
			public void onSuccess(ResponseInfo<List<Account>> responseInfo) {
				if (responseInfo.result != null) {
					// users starts empty and is filled once, so adding a name for each entry keeps
					// rows and users aligned. A null result leaves the list empty.
					users.addAll(responseInfo.result);
					for (Account user : users) {
						adapter.add(user.getUserName());
					}
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position comes from the adapter, which matches users because both were filled in the
		// same loop.
		Account user = users.get(position);
		// The choice is sent back with result code 112 and the extras userid and username.
		setResult(112, new Intent().putExtra("userid", user.getUserId()).putExtra("username", user.getUserName()));
		finish();
	}
}
