package com.beldetor.activity.car;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.TestEnv;
import com.beldetor.activity.help.CommonInfoHelper;
import com.beldetor.entity.AllSetting;
import com.beldetor.entity.CarRegionSub;
import com.beldetor.library.db.Databases;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.function.BooleanSupplier;

/** Support of the car, inventory and photo tests: pictures, answered requests, dialogs, server rows. */
public final class CarTests {
    /** An 8x6 PNG, the 4:3 shape the photo screens keep without cropping. */
    private static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAGCAYAAAD+Bd/7AAAAEklEQVR42mMwTjvzHx9mGAoKACCqcsG/WITWAAAAAElFTkSuQmCC");

    private CarTests() {
    }

    /** Logs the admin in and loads the user's regions and stores the way the app does. */
    public static void login() {
        TestEnv.server();
        TestEnv.login();
        new CommonInfoHelper(RuntimeEnvironment.getApplication()).checkSelectorRegionSubs(true);
        await(() -> {
            try {
                return !Databases.create(RuntimeEnvironment.getApplication()).findAll(CarRegionSub.class).isEmpty();
            } catch (Exception e) {
                return false;
            }
        });
    }

    public static File picture(File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PICTURE);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    public static File picture(String name) {
        return picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), name));
    }

    public static JSONObject car(int carId) {
        return TestEnv.server().find("cars", "carId", carId);
    }

    public static void setting(String key, String value) throws Exception {
        DbUtils db = Databases.create(RuntimeEnvironment.getApplication());
        db.delete(AllSetting.class, WhereBuilder.b("configKey", "=", key));
        AllSetting setting = new AllSetting();
        setting.setConfigKey(key);
        setting.setConfigValue(value);
        db.save(setting);
    }

    /** The intent the activity started last for a result (left for answer()). */
    public static Intent requested(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).peekNextStartedActivityForResult();
        assertNotNull("no activity started for a result", started);
        return started.intent;
    }

    /** Answers the activity's last request for a result. */
    public static void answer(Activity activity, int resultCode, Intent data) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        TestEnv.settle();
    }

    /** Picks an item of the latest list dialog. */
    public static void pick(int index) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        TestEnv.settle();
    }

    /** Waits (10 s at most) until the condition holds: a reply may still be on its way to the main looper. */
    public static void await(BooleanSupplier condition) {
        TestEnv.settle();
        TestEnv.waitFor(condition);
    }

    /** Confirms the alert shown last (waiting for it); answers its message. */
    public static String confirm() {
        await(() -> {
            AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
            return shown != null && !(shown instanceof ProgressDialog) && shown.isShowing();
        });
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        String message = String.valueOf(shadowOf(alert).getMessage());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestEnv.settle();
        return message;
    }

    /** Chooses "图片" in the photo dialog, picks a 4:3 picture and confirms the editor: it gets uploaded. */
    public static void pickPicture(Activity host) {
        pick(1);
        answer(host, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("picked.png"))));
        Intent edit = requested(host);
        answer(host, Activity.RESULT_OK, new Intent().putExtra("editImgPath", edit.getStringExtra("FilePath")));
    }
}
