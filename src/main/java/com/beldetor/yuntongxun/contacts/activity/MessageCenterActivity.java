/*
 * Hosts two tabs, the conversation list and the contacts home, and swaps them into llContent
 * through a static FragmentManager; a "position" extra picks the first tab. A receiver forwards
 * SDK connection changes to the conversation list. On "REFRESH_SYS_TOTAL" it fetches the current
 * user's push-message classes, stores each as a session record, and broadcasts once if any insert
 * succeeded. The static manager is set in onCreate and cleared in onDestroy, and the static change
 * methods need it set.
 */
package com.beldetor.yuntongxun.contacts.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.beldetor.R;
import com.beldetor.activity.common.BaseFragmentActivity;
import com.beldetor.dto.UpperCaseUserIdRequest;
import com.beldetor.entity.message.HomePushMessage;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DateTimeUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.message.MessageService;
import com.beldetor.yuntongxun.contacts.fragment.ContactsHomeFragment;
import com.beldetor.yuntongxun.im.common.CCPAppManager;
import com.beldetor.yuntongxun.im.storage.ConversationSqlManager;
import com.beldetor.yuntongxun.im.ui.ConversationListFragment;
import com.beldetor.yuntongxun.im.ui.SDKCoreHelper;
import com.lidroid.xutils.http.ResponseInfo;
import com.yuntongxun.ecsdk.ECDevice;

import java.util.List;

public class MessageCenterActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Static so that the static changeFragment methods can use it without an instance; it is only
	 * valid between onCreate and onDestroy of the activity that set it.
	 */
	public static FragmentManager fragmentManager;
	private RadioButton rbTitle;
	private ImageView ivTitleBack;
	private ImageView ivTitleRight;
	private LinearLayout llContent;
	private RadioButton rbTitleRight;// 通讯录

	// 消息列表Fragment
	private ConversationListFragment conversationListFragment;
	// 通讯录fragment
	private ContactsHomeFragment contactsHomeFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messagecenter);
		setSwipeBackEnable(false);
		init();

		// Must be assigned before the changeFragment or initFragment call below.
		fragmentManager = getSupportFragmentManager();
		conversationListFragment = new ConversationListFragment();
		contactsHomeFragment = new ContactsHomeFragment();
		rbTitle.setOnClickListener(this);
		rbTitleRight.setOnClickListener(this);
		
		Intent intent = getIntent();
		// Position 0 opens the conversation list, and any other value opens contacts.
		if(intent != null && intent.hasExtra("position")){
			int position = intent.getIntExtra("position", 0);
			changeFragment(position == 0 ? conversationListFragment : contactsHomeFragment);
		}else{
			initFragment(conversationListFragment);
		}
		//注册SDK连接状态及系统消息刷新广播
		registerNewReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent == null)
					return;

				final String action = intent.getAction();
				if ("com.yuntongxun.Intent_Action_SDK_CONNECT".equals(action)) {
					try {
						// The state comes from SDKCoreHelper; any exception is printed and not
						// rethrown.
						onNetWorkNotify(SDKCoreHelper
								.getConnectState());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if("REFRESH_SYS_TOTAL".equals(action)){
					 MessageService messageService = ServiceUtils.getService(MessageCenterActivity.this, MessageService.class);
					 Account user = LoginService.getCurrentUser(MessageCenterActivity.this);
					 UpperCaseUserIdRequest request = new UpperCaseUserIdRequest();
					 request.setUserID(user.getUserId());
					 messageService.getPushMessageClass(request, new BussinessCallBack<List<HomePushMessage>>(){
						 @Override
						public void onSuccess(ResponseInfo<List<HomePushMessage>> callBack) {
							if(callBack != null && Utils.listIsValid(callBack.result)){
								boolean sysMsg = false;
								for(int i=0; i<callBack.result.size(); i++){
									HomePushMessage pushMsg = callBack.result.get(i);
									
									String sessionID= "";
									// Classes 1 to 4 map to fixed session ids, and any other class
									// leaves the id empty.
									if (pushMsg.getPushMessageClass() == 1) {
										sessionID = "今日统计";
									} else if (pushMsg.getPushMessageClass() == 2) {
										sessionID = "采购信息";
									} else if (pushMsg.getPushMessageClass() == 3) {
										sessionID = "销售信息";
									} else if (pushMsg.getPushMessageClass() == 4) {
										sessionID = "系统消息";
									}
									
									// Falls back to the current time when the push time is missing
									// or empty.
									long pushTime = System.currentTimeMillis(); 
									if(!Utils.stringIsNullOrEmpty(pushMsg.getPushTime())){
										pushTime = DateTimeUtils.getTime(Utils.toString(pushMsg.getPushTime()));
									}
									
									String session_id = sessionID;
									String session_content = Utils.toString(pushMsg.getLongMessage());
									String session_read_count = pushMsg.getMessageCount() + "";
									// The session type is 10000 plus the class, so class 2 gives
									// "10002".
									String session_type = (10000 + pushMsg.getPushMessageClass()) + "";
									String session_time = pushTime + "";
									// Each stored record counts as one unread item.
									String session_unread_count = "1";
									boolean result = (ConversationSqlManager.insertPushMessageSessionRecord(session_id, session_content, session_read_count, session_time,
											session_type, session_unread_count) > 0 ? true : false);
									 // An insert counts as a success when it returns a value above
									 // zero.
									 if(result) sysMsg = true;
								}
								// Sends at most one broadcast per refresh, and none if every
								// insert failed.
								if(sysMsg){
									CCPAppManager.getContext().sendBroadcast(new Intent("com.yuntonxun.ecdemo.ACTION_BELDETOR_SYS_READ"));
								}
							}
						}
						@Override
						public void onBussinessException(int statusCode, String message) {}
					 });
				 }
			}
		}, new String[]{"com.yuntongxun.Intent_Action_SDK_CONNECT", "com.yuntongxun.Intent_ACTION_KICK_OFF", "REFRESH_SYS_TOTAL"});
	}

	private void init() {
		rbTitle = (RadioButton) findViewById(R.id.rbTitle);
		rbTitleRight = (RadioButton) findViewById(R.id.rbTitleRight);
		ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
		ivTitleRight = (ImageView) findViewById(R.id.ivTitleRight);
		llContent = (LinearLayout) findViewById(R.id.llContent);
		ivTitleBack.setVisibility(View.GONE);
		ivTitleRight.setVisibility(View.GONE);
		rbTitle.setText("消息");
		rbTitleRight.setText("通讯录");
	}

	public void onNetWorkNotify(ECDevice.ECConnectState connect){
		// Updates only once the fragment is attached, since before that it has no views to
		// refresh.
		if(conversationListFragment instanceof ConversationListFragment && conversationListFragment.isAdded())
			conversationListFragment.updateConnectState();
		
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rbTitle) {
			changeFragment(conversationListFragment);
		} else if (v.getId() == R.id.rbTitleRight) {
			changeFragment(contactsHomeFragment);
		}
	}
	
	public static void changeFragment(Fragment f) {
		changeFragment(f, false);
	}

	
	@Override
	protected void onDestroy() {
		// Clears the static only if it still holds this instance's manager, so a newer instance's
		// manager is left untouched.
		if (fragmentManager == getSupportFragmentManager())
			fragmentManager = null;
		super.onDestroy();
	}
	
	/**
	 * 首次加载使用
	 */
	public static void initFragment(Fragment f) {
		changeFragment(f, true);
	}

	/**
	 * 更换主体Fragment
	 */
	private static void changeFragment(Fragment f, boolean init) {
		// replace removes whatever fragment is in llContent and adds f; commit schedules this
		// rather than running it at once.
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.llContent, f);
		ft.commit();
	}
}
