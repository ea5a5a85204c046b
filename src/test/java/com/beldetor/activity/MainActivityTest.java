/*
 * Drives MainActivity under Robolectric with a logged-in user. The first test clicks each bottom
 * tab item and expects four things: the TabHost moves to that index, the local activity manager
 * hosts the matching screen, only that tab's label turns dark red, and its icon shows the checked
 * image. The second test presses Back and expects a confirmation dialog. Its OK button must leave
 * the activity finishing within a 900 ms clock advance.
 */
package com.beldetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.yuntongxun.contacts.activity.MessageCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void setUp() {
        TestEnv.login();
        // Logging in first means the activity sees a current user when setup() runs it through
        // create, start and resume.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEnv.settle();
    }

    @Test
    public void eachBottomItemShowsItsTabAndMarksIt() {
        // The five arrays are parallel: index i in each describes the same tab, and i must equal
        // that tab's index in the TabHost.
        int[] items = {R.id.layoutTabHome, R.id.layoutTabWorkbench, R.id.layoutTabChart, R.id.layoutTabMessage, R.id.layoutTabSetting};
        int[] texts = {R.id.tvHome, R.id.tvWorkbench, R.id.tvChart, R.id.tvMessage, R.id.tvSetting};
        int[] icons = {R.id.ivHome, R.id.ivWorkbech, R.id.ivChart, R.id.ivMessage, R.id.ivSetting};
        int[] checked = {R.mipmap.icon_home_check, R.mipmap.icon_workbench_checked, R.mipmap.icon_chart_checked, R.mipmap.icon_message_check, R.mipmap.icon_setting_checked};
        Class<?>[] screens = {HomeActivity.class, WorkbenchActivity.class, ChartActivity.class, MessageCenterActivity.class, SettingActivity.class};
        int red = main.getResources().getColor(R.color.dark_red);
        int gray = main.getResources().getColor(R.color.middle_gray);
        // Walking from index 4 down to 0 means each click after the first comes from a different
        // tab, so a tab that merely stays selected cannot pass.
        for (int i = 4; i >= 0; i--) {
            main.findViewById(items[i]).performClick();
            TestEnv.settle();
            assertEquals(i, main.getTabHost().getCurrentTab());
            Activity shown = main.getLocalActivityManager().getCurrentActivity();
            assertEquals(screens[i], shown.getClass());
            // All five labels are checked on every pass: at i = 2 only texts[2] must be red and
            // the other four gray.
            for (int j = 0; j < 5; j++) {
                assertEquals(i == j ? red : gray, ((TextView) main.findViewById(texts[j])).getCurrentTextColor());
            }
            ImageView icon = (ImageView) main.findViewById(icons[i]);
            // getCreatedFromResId compares the resource id the drawable was loaded from, so the
            // icon must have been set from the checked mipmap.
            assertEquals(checked[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void backAsksAndOkExits() {
        // Only the ACTION_DOWN event is sent, so the dialog has to appear from the key-down alone.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("亲，你确定要退出吗？", shadowOf(alert).getMessage().toString());

        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.settle();
        // The clock moves 900 ms after OK, and finishing has to happen inside that window for the
        // assertion to hold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertTrue(main.isFinishing());
    }
}
