/*
 * Checks how screens react when the session ends and when push messages arrive. An expired session
 * id must make HomeActivity finish, clear the stored user and start LoginActivity with CLEAR_TASK.
 * A kick-off local broadcast must show a titled dialog whose OK leads to login. The push tests set
 * the shadow ActivityManager's task list so a chosen screen reports as top, then deliver JPush
 * events. An opened notification starts the purchase clue list at once, while a received custom
 * message first shows a dialog and only the top screen acts on OK.
 */
package com.beldetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.activity.buy.clue.CWPurchaseClueListActivity;
import com.beldetor.activity.common.SearchActivity;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class SessionAndPushTest {
    private Application app;

    @Before
    public void setUp() {
        // Every test starts logged in; app is kept for reading and writing the stored account and
        // for system services.
        TestEnv.login();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void expiredSessionBringsLoginBack() {
        // Only the session id is replaced and saved back, so the rest of the account stays valid
        // and the screen's request is expected to fail on that id alone.
        Account account = LoginService.getCurrUser(app);
        account.setSessionId("expired");
        LoginService.saveCurrUser(app, account);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The finish depends on a reply, so the test polls until HomeActivity is finishing before
        // it inspects started intents.
        TestEnv.waitFor(home::isFinishing);
        TestEnv.settle();

        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // A bit test rather than equality, so other flags may be set beside CLEAR_TASK.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(home.isFinishing());
        // The stored current user must be gone, not just the screen closed.
        assertNull(LoginService.getCurrentUser(app));
    }

    @Test
    public void kickOffShowsDialogThenLogin() {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The action string and the "kickoffText" extra key must match exactly what the kick-off
        // receiver listens for, or nothing shows.
        LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent("com.yuntongxun.Intent_ACTION_KICK_OFF").putExtra("kickoffText", "您的账号已在其他设备登录"));
        TestEnv.settle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("异地登录", shadowOf(dialog).getTitle().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /**
     * Builds a SearchActivity and makes ActivityManager report a single task whose top activity is
     * it. Code that looks up the foreground screen then finds this one. Each call replaces the
     * whole task list.
     */
    private SearchActivity topScreen() {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = screen.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        return screen;
    }

    @Test
    public void openedNotificationOpensItsScreen() {
        SearchActivity screen = topScreen();
        // The extras JSON carries pushMessageClass 2, which these tests expect to route to the
        // purchase clue list.
        JPushInterface.deliver(app, JPushInterface.ACTION_NOTIFICATION_OPENED, "采购信息", "新的收购线索", "{\"pushMessageClass\":2}");
        TestEnv.settle();

        assertEquals(CWPurchaseClueListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customMessageAsksFirstAndScreensBelowIgnoreIt() {
        // below is built before topScreen, so two SearchActivity instances exist but only the
        // second is reported as top. The final null check on below shows the message is acted on
        // by the top screen alone.
        SearchActivity below = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchActivity screen = topScreen();
        JPushInterface.deliver(app, JPushInterface.ACTION_MESSAGE_RECEIVED, "", "新的收购线索：沪A12345", "{\"pushMessageClass\":2}");
        TestEnv.settle();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新的收购线索：沪A12345", shadowOf(alert).getMessage().toString());
        // Nothing may start before the user agrees in the dialog.
        assertNull(shadowOf(screen).getNextStartedActivity());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.settle();
        assertEquals(CWPurchaseClueListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(below).getNextStartedActivity());
    }

    @Test
    public void pushOnTheMainScreenIsHandledOnceByItsCurrentTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEnv.settle();
        View workbenchTab = main.findViewById(R.id.layoutTabWorkbench);
        // The tab is asserted visible first, so the click acts on a shown tab.
        assertEquals(View.VISIBLE, workbenchTab.getVisibility());
        workbenchTab.performClick();
        TestEnv.settle();
        // The task list is set only after the tab switch, so MainActivity itself is the reported
        // top screen while a tab is hosted inside it.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = main.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // Counting shown dialogs before delivery lets the +1 check prove that exactly one dialog
        // appeared, not one from MainActivity and another from the hosted tab.
        int shown = ShadowDialog.getShownDialogs().size();
        JPushInterface.deliver(app, JPushInterface.ACTION_MESSAGE_RECEIVED, "", "新的收购线索：沪A12345", "{\"pushMessageClass\":2}");
        TestEnv.settle();

        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新的收购线索：沪A12345", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.settle();
        // The start is read from the application shadow, which records starts made through any
        // context, since it may come from the hosted tab rather than MainActivity.
        assertEquals(CWPurchaseClueListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
