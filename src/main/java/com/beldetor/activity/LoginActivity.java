/*
 * Drives the login screen: it prepares the device identifier, screen metrics and a progress
 * dialog, then sends the entered credentials through UserInfoService when the button is pressed. A
 * successful login stores the Account, reports the device as logged in, then syncs frequent
 * contacts and fetches permissions. Once permissions arrive, it configures push tags and alias,
 * opens MainActivity, finishes itself and starts InitService. The curLoginStatus field and the
 * button's enabled flag are shared between the UI thread and the callbacks, so that duplicate taps
 * and responses arriving after a cancel are ignored.
 */
package com.beldetor.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.beldetor.R;
import com.beldetor.activity.help.CommonInfoHelper;
import com.beldetor.backstage.InitService;
import com.beldetor.constant.ValueConst;
import com.beldetor.dto.AuctivityRequest;
import com.beldetor.dto.LoginRequest;
import com.beldetor.entity.common.TotalPermission;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.CommonNetworksHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.common.UserInfoService;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.jpush.PushConfigUtils;
import com.beldetor.yuntongxun.contacts.dto.FrequentContactsListRequest;
import com.beldetor.yuntongxun.contacts.help.ContactsListHelper;
import com.beldetor.yuntongxun.im.common.utils.LogUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public class LoginActivity extends Activity {
	private Button btnLogin;
	private UserInfoService userInfoService;
	private EditText etUserID;
	private EditText etPassword;
	private Account account;
	private ProgressDialog progressDialog;
	/**
	 * Login phase: 0 means idle or being validated, 1 means a request is in flight, and 2 means
	 * the attempt was cancelled or ended by loginProgressDismiss.
	 */
	private int curLoginStatus;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		Utils.checkVersion(this, false);

		DeviceUtils.getDeviceUUID(this);// 获取设备唯一标识

		userInfoService = ServiceUtils.getService(this, UserInfoService.class);

		progressDialog = Utils.createNotCanceledDialog(LoginActivity.this,
				"登录中...");
		// Cancelling the dialog sets the status to 2, so a login response that arrives later is
		// dropped in onSuccess instead of navigating away.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				loginProgressDismiss();
			}
		});

		// 分辨率获取存入全局变量
		getWindowManager().getDefaultDisplay().getMetrics(ValueConst.metrics);

		//检测选车器地区数据
		new CommonInfoHelper(this).checkSelectorRegionSubs(false);

		init();
	}

	private void init() {
		etUserID = (EditText) findViewById(R.id.etUserID);
		etPassword = (EditText) findViewById(R.id.etPassword);

		btnLogin = (Button) findViewById(R.id.btnLogin);
		btnLogin.setOnClickListener(new click());
	}

	private class click implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			LoginActivity.this.login();
		}

	}

	private void login() {
		// A disabled button or status 1 means a request is already pending, so a second tap only
		// shows a toast and sends nothing.
		if (!btnLogin.isEnabled() || curLoginStatus == 1) {
			etPassword.requestFocus();
			Utils.toast(LoginActivity.this, "正在登录中...");
			return;
		}

		curLoginStatus = 0;
		String userID = etUserID.getText().toString().trim();
		String password = etPassword.getText().toString().trim();

		if (TextUtils.isEmpty(userID)) {
			etUserID.requestFocus();
			Utils.toast(LoginActivity.this, "请输入用户名！");
			return;
		} else if (TextUtils.isEmpty(password)) {
			etPassword.requestFocus();
			Utils.toast(LoginActivity.this, "请输入密码！");
			return;
		} else {
			// The status, button and dialog are set before the asynchronous call, so every later
			// exit path must go through loginProgressDismiss to unlock the form.
			curLoginStatus = 1;
			btnLogin.setEnabled(false);
			progressDialog.show();

			// 登录
			userInfoService.userLogin(new LoginRequest(userID, password,
					DeviceUtils.getLocalHostIp()),
					new BussinessCallBack<Account>() {
						public void onBussinessException(int errorCode,
								String errorMessage) {
							Utils.alert(LoginActivity.this, errorMessage);
							loginProgressDismiss();
						}

						public void onFailure(HttpException error,
								String message) {
							super.onFailure(error, message);
							loginProgressDismiss();
						}

						public void onSuccess(ResponseInfo<Account> responseInfo) {
							// Either of these conditions means the attempt was cancelled or reset
							// before the response arrived, so the result is discarded without
							// saving the account.
							if (btnLogin.isEnabled() || curLoginStatus == 2) {
								loginProgressDismiss();
								return;
							}

							account = responseInfo.result;
							// The account is also kept in the static PermissionUtils field, where
							// checkPermissions and the push setup read it during this flow.
							PermissionUtils.account = account;

							if (account != null) {
								// 持久化用户信息
								LoginService.saveCurrUser(LoginActivity.this,
										account);

								//添加设备状态
								CommonNetworksHelper.addAppDeviceInfo(
										LoginActivity.this,
										CommonNetworksHelper.AppStatus.HAS_LOGINED);

								// The dialog stays open here; it is closed by doMainAction once
								// permissions arrive, or by loginProgressDismiss.
								checkPermissions(account);
							} else {
								loginProgressDismiss();
								Utils.alert(LoginActivity.this, "亲，登录失败");
							}
						}

						public void onFinish() {
							super.onFinish();
						}
					});
		}
	}

	/**
	 * Common exit for failure and cancel: marking status 2 makes any pending onSuccess return
	 * early, and re-enabling the button allows a new attempt.
	 */
	private void loginProgressDismiss() {
		curLoginStatus = 2;
		btnLogin.setEnabled(true);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Sends the account's voip value to the server without waiting; every callback ignores the
	 * result, so a failure here never blocks login.
	 */
	private void setAuctivity(String voip) {
		UserInfoService userInfoService = ServiceUtils.getService(this,
				UserInfoService.class);
		AuctivityRequest activityRequest = new AuctivityRequest();
		activityRequest.setVoip(voip);
		userInfoService.setAuctivity(activityRequest,
				new BussinessCallBack<Integer>() {
					public void onBussinessException(int errorCode,
							String errorMessage) {
					}

					public void onFailure(HttpException error, String message) {
						super.onFailure(error, message);
					}

					public void onSuccess(ResponseInfo<Integer> responseInfo) {
					}

					public void onFinish() {
						super.onFinish();
					}
				});
	}

	/**
	 * Disabling the button before finish() stops a late tap from starting another login while the
	 * activity closes; the fade animation must be set right after startActivity to take effect.
	 */
	private void doMainAction() {
		try {
			btnLogin.setEnabled(false);

			Utils.startActivity(LoginActivity.this, MainActivity.class);
			this.overridePendingTransition(R.anim.login_fade_in,
					R.anim.login_fade_out);

			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		LogUtil.i(LogUtil.getLogUtilsTag(LoginActivity.class),
				"onResume start");
		super.onResume();
		JPushInterface.onResume(this);
	}

	/**
	 * Runs only after a non-null Account has been saved. It starts the contact sync and the
	 * activity report without waiting for them, and only the permission result decides whether the
	 * user goes to the main screen.
	 */
	private void checkPermissions(final Account account) {
		if (account != null) {
			setAuctivity(account.getVoip());

			// 同步常用联系人列表
			FrequentContactsListRequest request = new FrequentContactsListRequest();
			request.setVoip(account.getVoip());
			request.setPageNo(1);
			// Syncs only the first page, which holds up to 20 frequent contacts.
			request.setPageSize(20);
			ContactsListHelper contactsListHelper = new ContactsListHelper(this);
			contactsListHelper.syncFrequentContactsList(account.getVoip(),
					request);

			PermissionUtils.getPermissions(LoginActivity.this, false, account,
					new CommonInfoHelper.CommonCallback<TotalPermission>() {
						@Override
						public void report(ResponseInfo<TotalPermission> callBack) {
							PermissionUtils.totalPermission = callBack.result;

							// A null permission result is not treated as a failure yet; control
							// passes to getPermission for one more request.
							if (callBack.result != null) {
								new PushConfigUtils(LoginActivity.this)
										.setTagAndAlias(account, callBack.result);
								doMainAction();

								//启动后台程序
								Utils.startService(LoginActivity.this, InitService.class);
							} else {
								getPermission(account);
							}
						}
					});
		}
	}
	
	/**
	 * Second and final permission request. Unlike checkPermissions, a null result here ends the
	 * attempt and unlocks the form instead of requesting again.
	 */
	private void getPermission(final Account account){
		PermissionUtils.getPermissions(LoginActivity.this, false, account,
				new CommonInfoHelper.CommonCallback<TotalPermission>() {
					@Override
					public void report(ResponseInfo<TotalPermission> callBack) {
						PermissionUtils.totalPermission = callBack.result;

						if (callBack.result != null) {
							new PushConfigUtils(LoginActivity.this)
									.setTagAndAlias(account, callBack.result);
							doMainAction();
							
							//启动后台程序
							Utils.startService(LoginActivity.this, InitService.class);
						} else {
							// The user gets no alert in this case; only the dialog closes and the
							// button is enabled again.
							loginProgressDismiss();
						}
					}
				});
	}
}
