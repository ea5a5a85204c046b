package com.beldetor.activity.buy.assess;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.TestEnv;
import com.beldetor.activity.help.CommonInfoHelper;
import com.beldetor.entity.AllSetting;
import com.beldetor.entity.common.TotalPermission;
import com.beldetor.library.db.Databases;
import com.beldetor.util.PermissionUtils;
import com.lidroid.xutils.http.ResponseInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test support for the assessment screens: log-in with permissions and settings, orders in the backend stand-in. */
public final class Assess {
    private Assess() {
    }

    /** Logs the admin in, loads the permissions and stores the given settings (key, value, ...). */
    public static void login(String... settings) {
        TestEnv.server();
        PermissionUtils.account = TestEnv.login();
        PermissionUtils.totalPermission = null;
        PermissionUtils.getPermissions(RuntimeEnvironment.getApplication(), false, PermissionUtils.account,
                new CommonInfoHelper.CommonCallback<TotalPermission>() {
                    @Override
                    public void report(ResponseInfo<TotalPermission> responseInfo) {
                    }
                });
        TestEnv.settle();
        try {
            for (int i = 0; i < settings.length; i += 2) {
                AllSetting setting = new AllSetting();
                setting.setConfigKey(settings[i]);
                setting.setConfigValue(settings[i + 1]);
                Databases.create(RuntimeEnvironment.getApplication()).save(setting);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A copy of the seeded order 501 under a new id, with the given fields (name, value, ...). */
    public static JSONObject order(Object... fields) {
        JSONObject order = TestEnv.server().find("assessOrders", "taskId", 501).clone();
        order.put("taskId", TestEnv.server().nextId());
        for (int i = 0; i < fields.length; i += 2) {
            order.put((String) fields[i], fields[i + 1]);
        }
        TestEnv.server().table("assessOrders").add(order);
        return order;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        TestEnv.settle();
        return activity;
    }

    public static void click(View view) {
        view.performClick();
        TestEnv.settle();
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Answers the screen that activity started last with the result code and data. */
    public static Intent answer(Activity activity, int resultCode, Intent data) {
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, resultCode, data);
        TestEnv.settle();
        return started;
    }
}
