/*
 * Checks the IM log-in that follows the app log-in. Opening the main screen signs in to the IM
 * service and saves the account and the frequent contacts. A client user without an app token
 * fails to connect and broadcasts an error code. A log-in on another device shows an uncancelable
 * dialog that leads back to the log-in screen. SDKCoreHelper's connect state and ECDevice's user,
 * managers and initialized flag are read after TestEnv.settle lets the queued work run.
 */
package com.beldetor.yuntongxun.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldetor.TestEnv;
import com.beldetor.activity.LoginActivity;
import com.beldetor.activity.MainActivity;
import com.beldetor.library.entity.Account;
import com.beldetor.yuntongxun.contacts.dto.FrequentContactsListRequest;
import com.beldetor.yuntongxun.contacts.help.ContactsListHelper;
import com.beldetor.yuntongxun.im.common.CCPAppManager;
import com.beldetor.yuntongxun.im.common.utils.ECPreferenceSettings;
import com.beldetor.yuntongxun.im.common.utils.ECPreferences;
import com.beldetor.yuntongxun.im.core.ClientUser;
import com.beldetor.yuntongxun.im.storage.ContactSqlManager;
import com.beldetor.yuntongxun.im.ui.GroupListActivity;
import com.beldetor.yuntongxun.im.ui.SDKCoreHelper;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The IM log-in after the app's log-in, and what the connect state leads to. */
@RunWith(RobolectricTestRunner.class)
public class ImStartTest {

    @Test
    public void mainScreenLogsInToImAndSavesTheAccountAndContacts() {
        TestEnv.server();
        Account account = TestEnv.login();
        // LoginActivity syncs the frequent contacts right after the log-in
        FrequentContactsListRequest request = new FrequentContactsListRequest();
        request.setVoip(account.getVoip());
        request.setPageNo(1);
        request.setPageSize(20);
        // The sync runs before the main screen opens, and the IM contact store checked below then
        // holds 张三 under voip 80010000000004.
        new ContactsListHelper(CCPAppManager.getContext()).syncFrequentContactsList(account.getVoip(), request);
        TestEnv.settle();

        // Setting up the main screen is what starts the IM log-in here; the test makes no init
        // call of its own.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestEnv.settle();

        assertEquals(ECDevice.ECConnectState.CONNECT_SUCCESS, SDKCoreHelper.getConnectState());
        assertEquals(account.getVoip(), ECDevice.getUserId());
        // The auto-log-in record is stored as JSON under the SETTINGS_REGIST_AUTO key. "{}" is the
        // default when the key is missing, so the parse gives an object and the checks fail on its
        // fields, not on null.
        JSONObject saved = JSON.parseObject(ECPreferences.getSharedPreferences()
                .getString(ECPreferenceSettings.SETTINGS_REGIST_AUTO.getId(), "{}"));
        assertEquals(account.getVoip(), saved.getString("userId"));
        assertEquals("管理员", saved.getString("userName"));
        // Only the saved password's length, 32 characters, is checked.
        assertEquals(32, saved.getString("password").length());
        assertEquals("张三", ContactSqlManager.getContact("80010000000004").getNickname());
        // The activity is paused, stopped and destroyed in lifecycle order before the test ends.
        main.pause().stop().destroy();
    }

    @Test
    public void aLogInWithoutTheAppTokenFails() {
        final List<Integer> codes = new ArrayList<Integer>();
        // The receiver is registered before init so the connect broadcast sent during init is
        // caught. -1 is recorded when a broadcast carries no error extra.
        LocalBroadcastManager.getInstance(CCPAppManager.getContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                codes.add(intent.getIntExtra("error", -1));
            }
        }, new IntentFilter(SDKCoreHelper.ACTION_SDK_CONNECT));
        // The user has an app key but no app token, and TestEnv.login is not called in this test.
        ClientUser user = new ClientUser("80010000000001");
        user.setAppKey("key");
        CCPAppManager.setClientUser(user);

        SDKCoreHelper.init(CCPAppManager.getContext(), ECInitParams.LoginMode.FORCE_LOGIN);
        TestEnv.settle();

        assertEquals(ECDevice.ECConnectState.CONNECT_FAILED, SDKCoreHelper.getConnectState());
        // The last code recorded must be 520005, whatever came before it.
        assertEquals(520005, (int) codes.get(codes.size() - 1));
        // No chat manager is handed out after the failed connect.
        assertNull(ECDevice.getECChatManager());
    }

    @Test
    public void aLogInOnAnotherDeviceKicksThisOneBackToTheLogInScreen() {
        TestEnv.server();
        Account account = TestEnv.login();
        ClientUser user = new ClientUser(account.getVoip());
        user.setAppKey("key");
        user.setAppToken("token");
        CCPAppManager.setClientUser(user);
        SDKCoreHelper.init(CCPAppManager.getContext(), ECInitParams.LoginMode.FORCE_LOGIN);
        TestEnv.settle();
        GroupListActivity screen = Robolectric.buildActivity(GroupListActivity.class).setup().get();
        TestEnv.settle();

        // Simulates the same account signing in elsewhere while the group list is open, and the
        // dialog is raised over that screen.
        ECDevice.loginOnOtherDevice(account.getVoip());
        TestEnv.settle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("账号在其他地方登陆", shadowOf(dialog).getMessage().toString());
        assertEquals("异地登录", shadowOf(dialog).getTitle().toString());
        // The dialog cannot be dismissed with back, so its button is the only way on.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(ECDevice.ECConnectState.CONNECT_FAILED, SDKCoreHelper.getConnectState());

        // The positive button starts the log-in screen from the open screen with CLEAR_TOP set,
        // and leaves the SDK uninitialized.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.settle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(ECDevice.isInitialized());
    }
}
