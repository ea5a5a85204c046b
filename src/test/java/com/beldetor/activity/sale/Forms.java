package com.beldetor.activity.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.entity.AllSetting;
import com.beldetor.library.db.Databases;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Test support for the order, sale and finance screens: their form rows, pickers and lists. */
public final class Forms {
    private Forms() {
    }

    /** Lets the requests an action started reach the server (200 ms at most), then settles. */
    public static void idle() {
        long end = System.currentTimeMillis() + 200;
        while (!TestEnv.server().busy(0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        TestEnv.settle();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        idle();
        return activity;
    }

    /** Starts the screen that the caller started last, as the caller's intent asks. */
    public static <T extends Activity> T next(Activity caller, Class<T> type) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertTrue(intent.getComponent().getClassName(), type.getName().equals(intent.getComponent().getClassName()));
        return start(type, intent);
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    public static void back(Activity caller, Activity child) {
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    public static View row(Activity activity, int index) {
        return ((ViewGroup) activity.findViewById(R.id.layoutBody)).getChildAt(index);
    }

    public static void type(View row, String text) {
        ((TextView) row.findViewById(R.id.etContent)).setText(text);
    }

    public static void date(View row, String date) {
        ((TextView) row.findViewById(R.id.tvContent)).setText(date);
    }

    public static String value(View row) {
        View edit = row.findViewById(R.id.etContent);
        return ((TextView) (edit != null && edit.getVisibility() == View.VISIBLE ? edit : row.findViewById(R.id.tvContent))).getText().toString();
    }

    /** Opens the row's choice list and saves the option with the given text (null: the first). */
    public static void pick(View row, String option) {
        row.findViewById(R.id.tvContent).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (option == null ? i == 0 : option.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
            }
        }
        dialog.findViewById(R.id.tvTitleRight).performClick();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps the delete item of a list row's swipe menu. */
    public static void swipeDelete(ListView list, int row) {
        ViewGroup layout = (ViewGroup) list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
        ((ViewGroup) layout.getChildAt(1)).getChildAt(0).performClick();
    }

    /** Turns the company's operation guide on. */
    public static void guideOn() {
        AllSetting setting = new AllSetting();
        setting.setConfigKey("IsOpenGuider");
        setting.setConfigValue("1");
        try {
            Databases.create(RuntimeEnvironment.getApplication()).save(setting);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Checks the message of the latest alert and answers it with its positive button. */
    public static void answerYes(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    public static JSONObject stored(String table, String key, Object value) {
        return TestEnv.server().find(table, key, value);
    }
}
