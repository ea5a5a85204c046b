/*
 * Hosts five child screens (home, workbench, chart, message center, settings) in a TabHost, driven
 * by a custom bottom bar of icon and label pairs. onCreate loads the signed-in account and
 * permission settings, binds the bar views, builds the tabs, opens the tab named by the launching
 * intent and hands any push message to JPushHelper. It then listens on the local broadcast bus for
 * the messaging SDK's connect event and initialises that SDK with a ClientUser whose password is
 * the MD5 hex of the account's voip id. A confirmed connect (code 200) saves that user and loads
 * contacts. The back key asks before exiting, and onDestroy unregisters the receivers.
 */
package com.beldetor.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.JPushHelper;
import com.beldetor.backstage.SysApplication;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.helper.CommonNetworksHelper;
import com.beldetor.library.util.Utils;
import com.beldetor.util.AllSettingDataUtil;
import com.beldetor.util.AppCustomerUtils;
import com.beldetor.util.jpush.JPushMessage;
import com.beldetor.yuntongxun.contacts.activity.MessageCenterActivity;
import com.beldetor.yuntongxun.im.common.CCPAppManager;
import com.beldetor.yuntongxun.im.common.utils.ECPreferenceSettings;
import com.beldetor.yuntongxun.im.common.utils.ECPreferences;
import com.beldetor.yuntongxun.im.common.utils.FileAccessor;
import com.beldetor.yuntongxun.im.core.ClientUser;
import com.beldetor.yuntongxun.im.storage.ContactSqlManager;
import com.beldetor.yuntongxun.im.ui.SDKCoreHelper;
import com.beldetor.yuntongxun.im.ui.contact.ContactLogic;
import com.beldetor.yuntongxun.im.ui.contact.ECContacts;
import com.umeng.analytics.MobclickAgent;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;

import java.io.InvalidClassException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * The tab bar clicks come here through View.OnClickListener; the tab index order 0 to 4 is shared
 * by onClick, initTabHost and chooseTab, so all three must change together.
 */
public class MainActivity extends TabActivity implements View.OnClickListener {

    private TabHost tabHost;

    private LinearLayout layoutTabWorkbench, layoutTabChart, layoutTabSetting, layoutTabHome,
            layoutTabMessage;
    private ImageView ivWorkbech, ivChart, ivSetting, ivHome, ivMessage;
    private TextView tvWorkbench, tvChart, tvSetting, tvHome, tvMessage, tvHomePoint,
            tvMessagePoint;
    private Intent intent;

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    public static final String TAB_INDEX_KEY = "tabIndex";
    /**
     * Starting tab; stays 0 (home) unless the launching intent carries TAB_INDEX_KEY.
     */
    private int tabIndex = 0;
    private Account account;

    public static final String JPUSH_MESSAGE_KEY = "jPushMessage";
    private JPushMessage jPushMessage;

    private LocalBroadcastManager localBroadcastManager = null;
    private BroadcastReceiver refreshReceiver = null;
    /**
     * Every receiver added by registerNewReceiver is kept here so onDestroy can unregister it.
     */
    private List<BroadcastReceiver> broadcastReceiverList = new ArrayList<BroadcastReceiver>();

    public static final String ACTION_UPDATE_PERMISSION = "action_update_permission";

    /**
     * Key and token are read once when the activity is built and reused by both onCreate and
     * saveAccount.
     */
    private String appKey = FileAccessor.getAppKey();
    private String token = FileAccessor.getAppToken();
    /**
     * The same auth type goes into both ClientUser builds, so the login set up in onCreate and the
     * user saved after connecting agree.
     */
    private ECInitParams.LoginAuthType mLoginAuthType = ECInitParams.LoginAuthType.NORMAL_AUTH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // May be null, in which case the messaging SDK setup at the end of onCreate is skipped.
        account = LoginService.getCurrentUser(MainActivity.this);

        //读取所有配置数据
        getConfigAllSettingDate();

        // Must run before the click listeners below and before chooseTab, because those use the
        // view fields that init assigns.
        init();

        layoutTabWorkbench.setOnClickListener(this);
        layoutTabChart.setOnClickListener(this);
        layoutTabSetting.setOnClickListener(this);
        layoutTabHome.setOnClickListener(this);
        layoutTabMessage.setOnClickListener(this);

        // Must come before chooseTab, which calls tabHost.setCurrentTab.
        initTabHost();

        // Turns off the analytics library's automatic per-activity duration tracking; session
        // timing comes from the onResume and onPause calls below.
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_DUM_NORMAL);

        // Re-read because initTabHost overwrote the intent field with the last child tab's intent.
        intent = getIntent();
        if (intent != null && intent.hasExtra(TAB_INDEX_KEY)) {
            tabIndex = intent.getIntExtra(TAB_INDEX_KEY, 0);
        }

        // The version check runs only when the activity opens on the home tab; an intent with
        // tabIndex 3, for example, skips it.
        if (tabIndex == 0)
            Utils.checkVersion(this, false);

        chooseTab(tabIndex);

        //处理JPush推送消息
        intent = getIntent();
        if (intent != null && intent.hasExtra(JPUSH_MESSAGE_KEY)) {
            JPushMessage jPushMessage = (JPushMessage) intent
                    .getSerializableExtra(JPUSH_MESSAGE_KEY);
            new JPushHelper().initJPushMessage(this, jPushMessage);
        }

        // The filter takes both the connect and the kick-off action, but only the connect action
        // reaches handleReceiver; a kick-off broadcast enters onReceive and has no effect here.
        registerNewReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    if ("com.yuntongxun.Intent_Action_SDK_CONNECT".equals(action)) {
                        handleReceiver(context, intent);
                    }
                }
            }
        }, new String[] {
                "com.yuntongxun.Intent_Action_SDK_CONNECT", "com.yuntongxun.Intent_ACTION_KICK_OFF"
        });

        //设置云通讯登录用户
        if (account != null) {
            String voip = Utils.toString(account.getVoip());
            // The SDK password is derived from the voip id alone, so the same id always yields the
            // same 32-character hex string.
            String pass = md5(voip);
            ClientUser clientUser = new ClientUser(voip);
            clientUser.setUserName(account.getUserName());
            clientUser.setAppKey(appKey);
            clientUser.setAppToken(token);
            clientUser.setLoginAuthType(mLoginAuthType);
            clientUser.setPassword(pass);
            CCPAppManager.setClientUser(clientUser);

            //云通讯平台系统初始化
            SDKCoreHelper.init(this, ECInitParams.LoginMode.FORCE_LOGIN);
        }

    }

    private void handleReceiver(Context context, Intent intent) {
        // Defaults to -1 when the extra is absent, so a broadcast without it can never pass the
        // 200 check.
        int error = intent.getIntExtra("error", -1);
        // 连接成功（错误码200）后保存用户资料
        if ("com.yuntongxun.Intent_Action_SDK_CONNECT".equals(intent.getAction())
                && SDKCoreHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS
                && error == 200) {
            try {
                // An exception here stops saveAccount before the contacts are loaded, because the
                // contact insert comes after the preference save.
                saveAccount();
            } catch (InvalidClassException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 注册广播接收器
     */
    private void registerNewReceiver(BroadcastReceiver receiver, String[] actionArray) {
        // A null receiver or an empty action array registers nothing; actionArray itself must not
        // be null, since .length is read directly.
        if (receiver != null && actionArray.length > 0) {
            // One LocalBroadcastManager is created lazily and reused for later registrations.
            if (localBroadcastManager == null) {
                localBroadcastManager = LocalBroadcastManager.getInstance(this);
            }
            IntentFilter intentFilter = new IntentFilter();
            for (String action : actionArray) {
                intentFilter.addAction(action);
            }

            localBroadcastManager.registerReceiver(receiver, intentFilter);

            broadcastReceiverList.add(receiver);
        }

    }

    /**
     * 登录成功后保存用户资料
     */
    private void saveAccount() throws InvalidClassException {
        String voip = Utils.toString(account.getVoip());
        String pass = md5(voip);
        // Reuses the ClientUser set in onCreate when present and only overwrites its id,
        // rebuilding the other fields from the current account.
        ClientUser user = CCPAppManager.getClientUser();
        if (user == null) {
            user = new ClientUser(voip);
        } else {
            user.setUserId(voip);
        }
        user.setUserName(Utils.toString(account.getUserName()));
        user.setAppToken(token);
        user.setAppKey(appKey);
        user.setPassword(pass);
        user.setLoginAuthType(mLoginAuthType);
        CCPAppManager.setClientUser(user);
        // Stores the user's string form under the auto-register setting so a later start can read
        // it back.
        ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_REGIST_AUTO, user.toString(),
                true);

        //初始化联系人
        ArrayList<ECContacts> objects = ContactLogic.initContacts();
        // Contacts are fetched and converted before insertion; this happens on each successful
        // connect that reaches saveAccount.
        ContactSqlManager.insertContacts(ContactLogic.converContacts(objects));
    }

    /**
     * Returns lowercase hex of the MD5 digest, or "" for null or empty input. The string is
     * encoded with the platform default charset.
     */
    public String md5(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        MessageDigest md5 = null;
        String result = "";
        try {
            md5 = MessageDigest.getInstance("MD5");
            // MD5 always yields 16 bytes, so the result has 32 characters.
            byte[] bytes = md5.digest(string.getBytes());
            for (byte b : bytes) {
                // Masking with 0xff turns a negative byte into 0 to 255: byte -1 becomes 255,
                // which gives "ff" rather than a sign-extended value.
                String temp = Integer.toHexString(b & 0xff);
                // Pads single digits so each byte takes two characters, e.g. 10 gives "a", which
                // becomes "0a".
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                result += temp;
            }
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable the exception comes before any byte is appended, so the method
            // returns "".
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Looks up each bar view once. The layout must contain every id used here, or the later
     * setImageResource and setOnClickListener calls fail on null.
     */
    private void init() {
        ivWorkbech = (ImageView) findViewById(R.id.ivWorkbech);
        ivChart = (ImageView) findViewById(R.id.ivChart);
        ivSetting = (ImageView) findViewById(R.id.ivSetting);
        ivMessage = (ImageView) findViewById(R.id.ivMessage);
        ivHome = (ImageView) findViewById(R.id.ivHome);

        tvWorkbench = (TextView) findViewById(R.id.tvWorkbench);
        tvChart = (TextView) findViewById(R.id.tvChart);
        tvSetting = (TextView) findViewById(R.id.tvSetting);
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        tvHome = (TextView) findViewById(R.id.tvHome);

        tvHomePoint = (TextView) findViewById(R.id.tvHomePoint);
        tvMessagePoint = (TextView) findViewById(R.id.tvMessagePoint);

        layoutTabMessage = (LinearLayout) findViewById(R.id.layoutTabMessage);
        layoutTabHome = (LinearLayout) findViewById(R.id.layoutTabHome);
        layoutTabWorkbench = (LinearLayout) findViewById(R.id.layoutTabWorkbench);
        layoutTabChart = (LinearLayout) findViewById(R.id.layoutTabChart);
        layoutTabSetting = (LinearLayout) findViewById(R.id.layoutTabSetting);

    }

    public void getConfigAllSettingDate() {
        AllSettingDataUtil allSettingDataUtil = new AllSettingDataUtil();
        // Called with false and a null callback, so nothing here waits for or reacts to the loaded
        // permissions.
        allSettingDataUtil.getPermissions(this, false, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The bar maps to indices Home 0, Workbench 1, Chart 2, Message 3, Setting 4, matching the
        // order tabs are added in initTabHost.
        if (id == R.id.layoutTabHome) {
            chooseTab(0);
        } else if (id == R.id.layoutTabWorkbench) {
            chooseTab(1);
        } else if (id == R.id.layoutTabChart) {
            chooseTab(2);
        } else if (id == R.id.layoutTabMessage) {
            chooseTab(3);
        } else if (id == R.id.layoutTabSetting) {
            chooseTab(4);
        }

    }

    private void initTabHost() {
        // 获得TabHost引用
        tabHost = this.getTabHost();
        // 初始化TabHost
        tabHost.setup();

        //首页
        intent = new Intent(this, AppCustomerUtils.check(HomeActivity.class));
        // Each tab's content is a child activity started from the intent; the tag string is what
        // onTabChanged matches on.
        tabHost.addTab(tabHost.newTabSpec("HomeActivity")
                .setIndicator(getString(R.string.home)).setContent(intent));

        //工作台
        intent = new Intent(this, WorkbenchActivity.class);
        tabHost.addTab(tabHost.newTabSpec("WorkbenchActivity")
                .setIndicator(getString(R.string.work_bench)).setContent(intent));

        //图表
        intent = new Intent(this, ChartActivity.class);
        tabHost.addTab(tabHost.newTabSpec("ChartActivity")
                .setIndicator(getString(R.string.chart)).setContent(intent));

        //消息
        intent = new Intent(this, MessageCenterActivity.class);
        tabHost.addTab(tabHost.newTabSpec("MessageCenterActivity")
                .setIndicator(getString(R.string.message)).setContent(intent));

        //设置
        intent = new Intent(this, SettingActivity.class);
        tabHost.addTab(tabHost.newTabSpec("SettingActivity")
                .setIndicator(getString(R.string.setting)).setContent(intent));

        // Maps each tag back to the index it was added at; any other tag selects home (0).
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("HomeActivity")) {
                    tabHost.setCurrentTab(0);
                } else if (tabId.equals("WorkbenchActivity")) {
                    tabHost.setCurrentTab(1);
                } else if (tabId.equals("ChartActivity")) {
                    tabHost.setCurrentTab(2);
                } else if (tabId.equals("MessageCenterActivity")) {
                    tabHost.setCurrentTab(3);
                } else if (tabId.equals("SettingActivity")) {
                    tabHost.setCurrentTab(4);
                } else {
                    tabHost.setCurrentTab(0);
                }
            }
        });

    }

    /**
     * Repaints the bar so only the chosen tab has the checked icon and dark_red text, with
     * middle_gray for the rest, then switches the TabHost content.
     */
    public void chooseTab(int tabNo) {
        // Wraps larger indices, e.g. 7 becomes 2 (Chart). A negative value stays negative under
        // Java's %, matches no case, and leaves the icons unchanged.
        tabNo = tabNo % 5;
        switch (tabNo) {
            case 0: //Home
                ivHome.setImageResource(R.mipmap.icon_home_check);
                tvHome.setTextColor(getResources().getColor(R.color.dark_red));

                ivWorkbech.setImageResource(R.mipmap.icon_workbench_uncheck);
                tvWorkbench.setTextColor(getResources().getColor(R.color.middle_gray));

                ivChart.setImageResource(R.mipmap.icon_chart_uncheck);
                tvChart.setTextColor(getResources().getColor(R.color.middle_gray));

                ivSetting.setImageResource(R.mipmap.icon_setting_uncheck);
                tvSetting.setTextColor(getResources().getColor(R.color.middle_gray));

                ivMessage.setImageResource(R.mipmap.icon_message_uncheck);
                tvMessage.setTextColor(getResources().getColor(R.color.middle_gray));

                break;
            case 1: //Workbench
                ivHome.setImageResource(R.mipmap.icon_home_uncheck);
                tvHome.setTextColor(getResources().getColor(R.color.middle_gray));

                ivWorkbech.setImageResource(R.mipmap.icon_workbench_checked);
                tvWorkbench.setTextColor(getResources().getColor(R.color.dark_red));

                ivChart.setImageResource(R.mipmap.icon_chart_uncheck);
                tvChart.setTextColor(getResources().getColor(R.color.middle_gray));

                ivSetting.setImageResource(R.mipmap.icon_setting_uncheck);
                tvSetting.setTextColor(getResources().getColor(R.color.middle_gray));

                ivMessage.setImageResource(R.mipmap.icon_message_uncheck);
                tvMessage.setTextColor(getResources().getColor(R.color.middle_gray));
                break;

            case 2: //Chart
                ivHome.setImageResource(R.mipmap.icon_home_uncheck);
                tvHome.setTextColor(getResources().getColor(R.color.middle_gray));

                ivChart.setImageResource(R.mipmap.icon_chart_checked);
                tvChart.setTextColor(getResources().getColor(R.color.dark_red));

                ivWorkbech.setImageResource(R.mipmap.icon_workbench_uncheck);
                tvWorkbench.setTextColor(getResources().getColor(R.color.middle_gray));

                ivSetting.setImageResource(R.mipmap.icon_setting_uncheck);
                tvSetting.setTextColor(getResources().getColor(R.color.middle_gray));

                ivMessage.setImageResource(R.mipmap.icon_message_uncheck);
                tvMessage.setTextColor(getResources().getColor(R.color.middle_gray));
                break;

            case 3: //Message
                ivHome.setImageResource(R.mipmap.icon_home_uncheck);
                tvHome.setTextColor(getResources().getColor(R.color.middle_gray));

                ivSetting.setImageResource(R.mipmap.icon_setting_uncheck);
                tvSetting.setTextColor(getResources().getColor(R.color.middle_gray));

                ivMessage.setImageResource(R.mipmap.icon_message_check);
                tvMessage.setTextColor(getResources().getColor(R.color.dark_red));

                ivWorkbech.setImageResource(R.mipmap.icon_workbench_uncheck);
                tvWorkbench.setTextColor(getResources().getColor(R.color.middle_gray));

                ivChart.setImageResource(R.mipmap.icon_chart_uncheck);
                tvChart.setTextColor(getResources().getColor(R.color.middle_gray));
                break;

            case 4: //Setting
                ivHome.setImageResource(R.mipmap.icon_home_uncheck);
                tvHome.setTextColor(getResources().getColor(R.color.middle_gray));

                ivSetting.setImageResource(R.mipmap.icon_setting_checked);
                tvSetting.setTextColor(getResources().getColor(R.color.dark_red));

                ivWorkbech.setImageResource(R.mipmap.icon_workbench_uncheck);
                tvWorkbench.setTextColor(getResources().getColor(R.color.middle_gray));

                ivChart.setImageResource(R.mipmap.icon_chart_uncheck);
                tvChart.setTextColor(getResources().getColor(R.color.middle_gray));

                ivMessage.setImageResource(R.mipmap.icon_message_uncheck);
                tvMessage.setTextColor(getResources().getColor(R.color.middle_gray));
                break;

            default:
                break;
        }
        tabHost.setCurrentTab(tabNo);
        // Opening the message tab posts REFRESH_SYS_TOTAL on the local broadcast bus, so any
        // receiver registered for it can refresh when that tab is shown.
        if (tabNo == 3) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                    new Intent("REFRESH_SYS_TOTAL"));
        }
    }

    /**
     * Shows or hides the home tab's dot; GONE also removes it from layout.
     */
    public void setHomePoint(boolean val) {
        if (val) {
            tvHomePoint.setVisibility(View.VISIBLE);
        } else {
            tvHomePoint.setVisibility(View.GONE);
        }
    }

    /**
     * Same as setHomePoint, for the message tab's dot.
     */
    public void setMessagePoint(boolean val) {
        if (val) {
            tvMessagePoint.setVisibility(View.VISIBLE);
        } else {
            tvMessagePoint.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Only the back key's press is intercepted. Returning true below consumes it, so the
        // default back handling does not run for that press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Utils.fullAlert(MainActivity.this, "亲，你确定要退出吗？", new Utils.AlertFullCallback() {

                @Override
                public void okAlert() {

                    //添加APP设备信息
                    CommonNetworksHelper.addAppDeviceInfo(SysApplication.getInstance(),
                            CommonNetworksHelper.AppStatus.BACKSTAGE);

                    MobclickAgent.onKillProcess(MainActivity.this);

                    // Any exception from SDK teardown is swallowed so the delayed clear below is
                    // still scheduled.
                    try {
                        ECDevice.unInitial();
                        SDKCoreHelper.release();
                    } catch (Exception e) {

                    }
                    // The Handler posts to the current thread's looper, so clearTrack runs on the
                    // UI thread about 800 ms after confirmation.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Utils.clearTrack(MainActivity.this);
                        }
                    }, 800);
                }

                @Override
                public void cancelAlert() {

                }
            });

            return true;
        } else
            return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes each receiver added through registerNewReceiver from the local broadcast bus.
        if (Utils.listIsValid(broadcastReceiverList)) {
            for (BroadcastReceiver broadcastReceiver : broadcastReceiverList) {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
            }
        }

        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the analytics session for this screen; paired with onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
