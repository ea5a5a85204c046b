package com.beldetor.util.html.api;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.util.Utils;

public class BeldetorJsApi implements BeldetorJavaInterface {
	private Activity activity;

	public BeldetorJsApi(Activity activity) {
		this.activity = activity;
	}

	@Override
	@JavascriptInterface
	public String getUserInfo() {
		JSONObject json = new JSONObject();
		Account account = LoginService.getCurrentUser(activity);
		if (account != null) {
			json.put("userId", account.getUserId());
			json.put("userName", account.getUserName());
			json.put("groupID", account.getGroupID());
			json.put("personMerchantID", account.getBeldetorPersonMerchantID());
		}
		return json.toJSONString();
	}

	@Override
	@JavascriptInterface
	public void toast(final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Utils.toast(activity, message);
			}
		});
	}
}
