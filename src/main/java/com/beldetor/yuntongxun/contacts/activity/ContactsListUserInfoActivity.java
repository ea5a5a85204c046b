/*
 * Shows one contact's profile and its actions: dial, email, clear chat history, and open a chat.
 * onCreate takes the contact either from a serialized "user" extra or as a bare "contactsVoIP"
 * extra, then calls loadRegionData. ContactsListHelper looks the user up by VoIP. Its callback
 * stores any result in contactsListUserList and posts a delayed message to handler, which runs
 * bind to fill the views and attach click listeners. Pull-to-refresh repeats the load without the
 * cache, and isRefreshing keeps loads from overlapping.
 */
package com.beldetor.yuntongxun.contacts.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.textdrawable.TextDrawable;
import com.beldetor.library.view.textdrawable.utils.ColorGenerator;
import com.beldetor.yuntongxun.contacts.dto.CWSendCar;
import com.beldetor.yuntongxun.contacts.dto.ContactsListUserInfoRequest;
import com.beldetor.yuntongxun.contacts.entity.ContactsListUserList;
import com.beldetor.yuntongxun.contacts.help.ContactsListHelper;
import com.beldetor.yuntongxun.im.common.CCPAppManager;
import com.beldetor.yuntongxun.im.common.dialog.ECProgressDialog;
import com.beldetor.yuntongxun.im.common.utils.ToastUtil;
import com.beldetor.yuntongxun.im.storage.IMessageSqlManager;
import com.lidroid.xutils.http.ResponseInfo;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

// 通讯录-用户信息页
public class ContactsListUserInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Used as the Handler's msg.what, so the value posted back after a load tells handleMessage
	 * whether to also stop the refresh spinner.
	 */
	private static final int LOAD_TYPE_INIT = 2015;
	private static final int LOAD_TYPE_REFRESH = 2016;
	
	private SwipeRefreshLayout swipeRefresh = null;

	private TextView tvUserName = null;// 用户姓名
	/**
	 * civPhoto (real portrait), ivText (text avatar) and tvMonLayer (inactive overlay) sit on top
	 * of each other at the same size.
	 */
	private ImageView civPhoto = null;
	private ImageView ivText = null; // 用户名文字头像
	private TextView tvMonLayer = null; // 未激活文本
	private TextView tvStore = null;

	private TextView layoutUserNameTvTitle = null;
	private TextView layoutUserNameTvValue = null;
	private TextView layoutCompanyPositionTvTitle = null;
	private TextView layoutCompanyPositionTvValue = null;
	private TextView layoutRegionTvTitle = null;
	private TextView layoutRegionTvValue = null;
	private TextView layoutUserEmailTvTitle = null;
	private TextView layoutUserEmailTvValue = null;
	private TextView layoutUserMobileTvTitle = null;
	private TextView layoutUserMobileTvValue = null;
	private TextView layoutPhoneNumberTvTitle = null;
	private TextView layoutPhoneNumberTvValue = null;
	private TextView tvClearMessage = null;
	private TextView tvSendMessage = null;

	private ECProgressDialog mPostingdialog = null;

	private ContactsListHelper contactsListHelper = null;
	private AsyncImageLoader imageLoader = null;
	private ColorGenerator mColorGenerator = ColorGenerator.MATERIAL; // 用户名文字头像颜色
	private TextDrawable.IBuilder mDrawableBuilder = null;// 用户名文字头像

	/**
	 * Set from the intent and replaced by each non-null load result; the click listeners read it
	 * when clicked, so they see the latest load.
	 */
	private ContactsListUserList contactsListUserList = null;
	/**
	 * Request key for every load; it stays null when the "user" extra is null or neither extra is
	 * present.
	 */
	private String contactsVoIP = null;

	/**
	 * True from the moment onRefresh starts a load until handleMessage processes its message.
	 */
	private boolean isRefreshing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contactslist_userinfo);

		// Must run before any bind call, because bind writes into the views found here.
		init();

		int fontSize = DisplayUtil.sp2px(this, 14);
		// Round text-avatar builder with a border of 4 and a 14sp font, used by bind.
		mDrawableBuilder = TextDrawable.builder().beginConfig().withBorder(4).fontSize(fontSize).endConfig().round();

		contactsListHelper = new ContactsListHelper(this);
		imageLoader = AsyncImageLoaderFactory.getImageLoader(this);

		Intent intent = getIntent();
		if (intent != null) {
			// "user" wins: the "contactsVoIP" extra is only read when "user" is absent.
			if (intent.hasExtra("user")) {
				contactsListUserList = (ContactsListUserList) intent.getSerializableExtra("user");
				if (contactsListUserList != null) {
					contactsVoIP = contactsListUserList.getContactsVoIP();
				}
			} else {
				if (intent.hasExtra("contactsVoIP")) {
					contactsVoIP = intent.getStringExtra("contactsVoIP");
				}
			}
		}

		// The header title is set once from the intent's contact, or left empty; bind does not
		// change it later.
		if (contactsListUserList != null) {
			ActivityHeaderHelper headerHelper = new ActivityHeaderHelper(this);
			headerHelper.initHeader(Utils.toString(contactsListUserList.getUserName()), true);
		} else {
			ActivityHeaderHelper headerHelper = new ActivityHeaderHelper(this);
			headerHelper.initHeader("", true);
		}

		// The first load may come from the cache, and the page stays unfilled until handler calls
		// bind.
		loadRegionData(true, LOAD_TYPE_INIT);
	}

	private void init() {
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefresh);
		civPhoto = (ImageView) findViewById(R.id.civPhoto);
		ivText = (ImageView) findViewById(R.id.ivText);
		tvMonLayer = (TextView) findViewById(R.id.tvMonLayer);
		// One 80dp square layout is shared by all three overlaid views so they line up exactly.
		int w = DisplayUtil.dip2px(this, 80);
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(w, w);
		civPhoto.setLayoutParams(flp);
		ivText.setLayoutParams(flp);
		tvMonLayer.setLayoutParams(flp);

		tvUserName = (TextView) findViewById(R.id.tvName);
		tvStore = (TextView) findViewById(R.id.tvStore);

		View layoutUserName = findViewById(R.id.layoutUserName);
		View layoutCompanyPosition = findViewById(R.id.layoutCompanyPosition);
		View layoutRegion = findViewById(R.id.layoutRegion);
		View layoutUserEmail = findViewById(R.id.layoutUserEmail);
		View layoutUserMobile = findViewById(R.id.layoutUserMobile);
		View layoutPhoneNumber = findViewById(R.id.layoutPhoneNumber);
		tvClearMessage = (TextView) findViewById(R.id.tvClearMessage);
		tvSendMessage = (TextView) findViewById(R.id.tvSendMessage);

		// Each row repeats the ids tvTitle and tvValue, so each lookup is scoped to its own row
		// view.
		layoutUserNameTvTitle = (TextView) layoutUserName.findViewById(R.id.tvTitle);
		layoutUserNameTvValue = (TextView) layoutUserName.findViewById(R.id.tvValue);
		layoutCompanyPositionTvTitle = (TextView) layoutCompanyPosition.findViewById(R.id.tvTitle);
		layoutCompanyPositionTvValue = (TextView) layoutCompanyPosition.findViewById(R.id.tvValue);
		layoutRegionTvTitle = (TextView) layoutRegion.findViewById(R.id.tvTitle);
		layoutRegionTvValue = (TextView) layoutRegion.findViewById(R.id.tvValue);
		layoutUserEmailTvTitle = (TextView) layoutUserEmail.findViewById(R.id.tvTitle);
		layoutUserEmailTvValue = (TextView) layoutUserEmail.findViewById(R.id.tvValue);
		layoutUserMobileTvTitle = (TextView) layoutUserMobile.findViewById(R.id.tvTitle);
		layoutUserMobileTvValue = (TextView) layoutUserMobile.findViewById(R.id.tvValue);
		layoutPhoneNumberTvTitle = (TextView) layoutPhoneNumber.findViewById(R.id.tvTitle);
		layoutPhoneNumberTvValue = (TextView) layoutPhoneNumber.findViewById(R.id.tvValue);

		layoutUserNameTvTitle.setText("用户姓名");
		layoutCompanyPositionTvTitle.setText("所属岗位");
		layoutRegionTvTitle.setText("大区专卖店");
		layoutUserEmailTvTitle.setText("Email");
		layoutUserMobileTvTitle.setText("手机号");
		layoutPhoneNumberTvTitle.setText("电话");
	}

	/**
	 * Does nothing to the profile views when no contact is loaded, but always wires the refresh
	 * listener; it runs after every load, so listeners are reassigned each time.
	 */
	private void bind() {
		if (contactsListUserList != null) {
			String portrait = Utils.toString(contactsListUserList.getPortrait());
			String name = Utils.toString(contactsListUserList.getUserName());
			String key = name;
			// Only the last two characters go on the avatar: a name of three characters "ABC"
			// gives "BC", and names of two or fewer are used whole.
			if (key.length() > 2) {
				key = key.substring(key.length() - 2);
			}
			String storeInfo = Utils.toString(contactsListUserList.getRegionName()) + "  "
					+ Utils.toString(contactsListUserList.getSubName());
			
			// The text avatar shows first; the photo replaces it only if the image loads.
			ivText.setVisibility(View.VISIBLE);
			civPhoto.setVisibility(View.GONE);
			// An activity flag of 1 hides the "inactive" overlay, and any other value shows it.
			tvMonLayer.setVisibility(contactsListUserList.getIsActivity() == 1 ? View.GONE : View.VISIBLE);// 是否激活 1:激活
			tvMonLayer.setText("未激活");
			
			// 显示姓名的牌牌加载
			TextDrawable drawable = mDrawableBuilder.build(key, mColorGenerator.getColor(name));
			ivText.setImageDrawable(drawable);

			// The tag records the URL requested, so a late callback for an older URL is ignored by
			// the check in imageLoaded.
			civPhoto.setTag(portrait);
			imageLoader.loadUnknownDrawable(portrait, new AsyncImageLoader.ImageCallback() {
				@Override
				public void imageLoaded(Drawable imageDrawable, String imageUrl) {
					if (civPhoto.getTag() != null && civPhoto.getTag().equals(imageUrl)) {
						// A null drawable leaves the text avatar in place.
						if (imageDrawable != null) {
							civPhoto.setImageDrawable(imageDrawable);
							civPhoto.setVisibility(View.VISIBLE);
							ivText.setVisibility(View.GONE);
						}
					}
				}
			}, null);
			
			tvUserName.setText(name);
			tvStore.setText(storeInfo);
			layoutUserNameTvValue.setText(name);
			layoutCompanyPositionTvValue.setText(Utils.toString(contactsListUserList.getUserCompanyPositionName()));
			layoutRegionTvValue.setText(storeInfo);
			layoutUserEmailTvValue.setText(Utils.toString(contactsListUserList.getUserEmail()));
			layoutUserMobileTvValue.setText(Utils.toString(contactsListUserList.getUserMobile()));
			layoutPhoneNumberTvValue.setText(Utils.toString(contactsListUserList.getPhoneNumber()));

			// The call icon and 5dp right padding appear only for a non-blank number; the tap
			// handler still runs either way and callPhone ignores blank input.
			if (Utils.stringIsValid(Utils.toString(contactsListUserList.getPhoneNumber()).trim())) {
				layoutPhoneNumberTvValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_call_phone, 0);
				layoutPhoneNumberTvValue.setPadding(0, 0, DisplayUtil.dip2px(this, 5), 0);
			}

			if (Utils.stringIsValid(Utils.toString(contactsListUserList.getUserMobile()).trim())) {
				layoutUserMobileTvValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_call_phone, 0);
				layoutUserMobileTvValue.setPadding(0, 0, DisplayUtil.dip2px(this, 5), 0);
			}

			layoutUserEmailTvValue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendEmail(Utils.toString(contactsListUserList.getUserEmail()).trim());
				}
			});

			layoutPhoneNumberTvValue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callPhone(Utils.toString(contactsListUserList.getPhoneNumber()).trim());
				}
			});

			layoutUserMobileTvValue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callPhone(Utils.toString(contactsListUserList.getUserMobile()).trim());
				}
			});

			tvClearMessage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog opens on the UI thread and the deletion is handed to
					// ECHandlerHelper; the dismissal is sent back through runOnUiThread so the
					// dialog is closed on the UI thread.
					showProcessDialog();
					ECHandlerHelper handlerHelper = new ECHandlerHelper();
					handlerHelper.postRunnOnThead(new Runnable() {
						@Override
						public void run() {
							IMessageSqlManager.deleteChattingMessage(contactsListUserList.getContactsVoIP());
							ToastUtil.showMessage(R.string.clear_msg_success);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dismissPostingDialog();
								}
							});
						}
					});
				}
			});

			tvSendMessage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// If the caller passed a "CWSendCar" extra, it is forwarded into the chat;
					// otherwise the overload without it is used.
					if (getIntent().hasExtra("CWSendCar")) { // 带上要发送的车辆信息进入聊天
						CWSendCar cwSendCar = (CWSendCar) getIntent().getSerializableExtra("CWSendCar");
						CCPAppManager.startChattingAction(ContactsListUserInfoActivity.this,
								contactsListUserList.getContactsVoIP(), contactsListUserList.getUserName(), true, cwSendCar);
						
					} else {
						CCPAppManager.startChattingAction(ContactsListUserInfoActivity.this,
								contactsListUserList.getContactsVoIP(), contactsListUserList.getUserName(), true);
					}
					
					// Returns RESULT_OK to the caller and closes this page once the chat is
					// started.
					ContactsListUserInfoActivity.this.setResult(RESULT_OK);
					ContactsListUserInfoActivity.this.finish();
				}
			});
		}

		// Set outside the null check, so pull-to-refresh works even when no contact has loaded
		// yet.
		swipeRefresh.setColorSchemeResources(R.color.medium_turquoise);
		swipeRefresh.setOnRefreshListener(this);
	}

	void showProcessDialog() {
		// Each call makes a new dialog, and the field keeps only the latest one.
		mPostingdialog = new ECProgressDialog(this, R.string.login_posting_submit);
		mPostingdialog.show();
	}

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
	 * Blank numbers are ignored.
	 */
	private void callPhone(String phoneNmuber) {
		if (Utils.stringIsValid(phoneNmuber)) {
			String url = "tel:" + phoneNmuber;
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	/**
	 * Builds a mailto: URI for ACTION_SENDTO; blank addresses are ignored.
	 */
	private void sendEmail(String email) {
		if (Utils.stringIsValid(email)) {
			String url = "mailto:" + email;
			Intent data = new Intent(Intent.ACTION_SENDTO);
			data.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			data.setData(Uri.parse(url));
			startActivity(data);
		}
	}

	/**
	 * Returns early when there is no dialog or it is hidden, and clears the field so a repeated
	 * call does nothing.
	 */
	private void dismissPostingDialog() {
		if (mPostingdialog == null || !mPostingdialog.isShowing())
			return;
		mPostingdialog.dismiss();
		mPostingdialog = null;
	}

	/**
	 * useCache is passed straight to the helper, and loadType comes back as the message code that
	 * decides what handleMessage does.
	 */
	protected void loadRegionData(boolean useCache, final int loadType) {
		ContactsListUserInfoRequest request = new ContactsListUserInfoRequest();
		request.setVoip(contactsVoIP);

		contactsListHelper.getUserByVoIP(useCache, request, new ContactsListHelper.ContactsListCallback<ContactsListUserList>() {
			@Override
			public void report(ResponseInfo<ContactsListUserList> callBack) {
				// The report is null on failure, and its result may be null. A non-null result is
				// stored before the delayed message so that bind reads it.
				if (callBack != null && callBack.result != null) {
					contactsListUserList = callBack.result;
				}
				// Sent on failure too, so bind still runs with the previous data and the refresh
				// state is reset; the wait is 200 ms.
				handler.sendEmptyMessageDelayed(loadType, 200);
			}
		});
	}

	/**
	 * Created without a Looper argument, so it uses the looper of the thread that builds the
	 * activity, and bind runs there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_TYPE_INIT:
				bind();
				break;
				case LOAD_TYPE_REFRESH:
					bind();
					// Only a refresh load has a spinner to stop.
					swipeRefresh.setRefreshing(false);
					break;
			}
			// Cleared for both message types, which lets the next pull start a new load.
			isRefreshing = false;
		};
	};

	@Override
	public void onRefresh() {
		// A pull during a running load only hides the indicator and sends no second request.
		if (isRefreshing) {
			swipeRefresh.setRefreshing(false);
		} else {
			isRefreshing = true;
			loadRegionData(false, LOAD_TYPE_REFRESH);
		}
	}
}
