package com.beldetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;

import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.backstage.InitService;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.LoginService;
import com.beldetor.util.AllSettingDataUtil;
import com.beldetor.util.PermissionUtils;
import com.beldetor.yuntongxun.contacts.entity.ContactsListUserList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;

    @Before
    public void setUp() {
        TestEnv.server();
        LoginService.logout(RuntimeEnvironment.getApplication());
        PermissionUtils.totalPermission = null;
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestEnv.settle();
    }

    private void submit(String user, String password) {
        ((EditText) activity.findViewById(R.id.etUserID)).setText(user);
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        activity.findViewById(R.id.btnLogin).performClick();
        TestEnv.waitFor(() -> activity.isFinishing() || activity.findViewById(R.id.btnLogin).isEnabled());
        TestEnv.settle();
    }

    @Test
    public void seededUserLogsInAndMainOpensOnHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        submit("admin", "123456");

        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(InitService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("admin", LoginService.getCurrentUser(app).getUserId());
        assertTrue(PermissionUtils.hasPermission(app, "10001_btn112"));
        assertEquals("admin", JPushInterface.getAlias());
        assertTrue(JPushInterface.getTags().contains("group_1"));
        assertFalse(Databases.create(app).findAll(ContactsListUserList.class).isEmpty());

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TestEnv.settle();
        TabHost tabHost = mainActivity.getTabHost();
        assertEquals(0, tabHost.getCurrentTab());
        assertTrue(mainActivity.getLocalActivityManager().getCurrentActivity() instanceof HomeActivity);
        assertEquals("临牌|无牌", new AllSettingDataUtil().readDetermine(app, "PlateText"));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndFreesButton() {
        submit("admin", "bad");

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("用户名或密码错误", shadowOf(alert).getMessage().toString());
        assertTrue(((Button) activity.findViewById(R.id.btnLogin)).isEnabled());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void failedPermissionFetchFreesButtonAndDismissesProgress() {
        // without its permission data the stand-in's permission endpoint fails, the retry too
        Object permissions = TestEnv.server().data.remove("userPermissions");
        try {
            assertTrue(activity.findViewById(R.id.btnLogin).isShown());
            submit("admin", "123456");

            assertTrue(activity.findViewById(R.id.btnLogin).isEnabled());
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
            }
            assertFalse(activity.isFinishing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            TestEnv.server().data.put("userPermissions", permissions);
        }
    }

    @Test
    public void emptyFieldsToastWithoutRequest() {
        submit("", "123456");
        assertEquals("请输入用户名！", ShadowToast.getTextOfLatestToast());
        submit("admin", "");
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());

        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(activity.findViewById(R.id.btnLogin).isEnabled());
        assertNull(LoginService.getCurrentUser(activity));
    }
}
