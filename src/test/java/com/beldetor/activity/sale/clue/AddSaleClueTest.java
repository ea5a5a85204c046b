/*
 * Covers the retail lead form: its defaults and hidden rows, the required-field toast, the
 * network-source row revealed by choosing "网络", and storage in the server's "saleClues" table.
 * After a save the app offers to start a follow-up. Editing passes a stored lead's pid as the "id"
 * extra and expects the rows to be filled from the server. Rows are addressed by their index in
 * layoutBody through the Forms helpers, so the tests depend on the form's row order.
 */
package com.beldetor.activity.sale.clue;

import static com.beldetor.activity.sale.Forms.answerYes;
import static com.beldetor.activity.sale.Forms.click;
import static com.beldetor.activity.sale.Forms.guideOn;
import static com.beldetor.activity.sale.Forms.idle;
import static com.beldetor.activity.sale.Forms.pick;
import static com.beldetor.activity.sale.Forms.row;
import static com.beldetor.activity.sale.Forms.start;
import static com.beldetor.activity.sale.Forms.stored;
import static com.beldetor.activity.sale.Forms.type;
import static com.beldetor.activity.sale.Forms.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.TestEnv;
import com.beldetor.activity.help.CommonInfoHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddSaleClueTest {

    @Before
    public void setUp() {
        TestEnv.server();
        TestEnv.login();
        // Region and store selector data is checked before any form opens, and idle lets the
        // requests this starts reach the server.
        new CommonInfoHelper(RuntimeEnvironment.getApplication()).checkSelectorRegionSubs(true);
        idle();
    }

    @Test
    public void newLeadChecksRequiredRowsThenIsStoredAndOffersTheFollowUp() {
        // The guide setting is stored before the activity is created, so the screen starts with it
        // on.
        guideOn();
        AddSaleClueActivity activity = start(AddSaleClueActivity.class, new Intent());
        // A new form starts with "到店" in row 0 and "购车" in row 6; row 1 stays hidden until a
        // source that needs it is chosen.
        assertEquals("到店", value(row(activity, 0)));
        assertEquals("购车", value(row(activity, 6)));
        assertEquals(View.GONE, row(activity, 1).getVisibility());
        assertEquals(View.VISIBLE, row(activity, 4).getVisibility());

        click(activity, com.beldetor.R.id.tvTitleRight);
        String toast = ShadowToast.getTextOfLatestToast();
        // The missing labels are joined with no separator and then followed by the fixed message.
        assertTrue(toast, toast.startsWith("客户姓名手机号码客户意向") && toast.endsWith("必填字段不能为空！"));

        // Choosing "网络" reveals row 1 for the network source, and row 2 repeats the chosen source.
        pick(row(activity, 0), "网络");
        assertEquals(View.VISIBLE, row(activity, 1).getVisibility());
        assertEquals("网络", value(row(activity, 2)));
        pick(row(activity, 1), "汽车之家");
        type(row(activity, 3), "李四");
        type(row(activity, 4), "13900000001");
        type(row(activity, 5), "想买SUV");
        click(activity, com.beldetor.R.id.tvTitleRight);

        // The lead is looked up by name on the server: "网络" is stored as incomingT 3, and the
        // follower defaults to the logged-in user admin.
        JSONObject clue = stored("saleClues", "userName", "李四");
        assertEquals(3, clue.getIntValue("incomingT"));
        assertEquals("汽车之家", clue.getString("networkSources"));
        assertEquals("13900000001", clue.getString("phone"));
        assertEquals("admin", clue.getString("followUpPeopleID"));
        answerYes("是否现在立即进行零售线索跟进操作？");
        Intent followUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaleClueFollowUpActivity.class.getName(), followUp.getComponent().getClassName());
        // The follow-up screen receives the server-assigned pid as its "id" extra.
        assertEquals(clue.getIntValue("pid"), followUp.getIntExtra("id", 0));
    }

    @Test
    public void editedLeadIsFilledFromTheServerAndSaved() {
        JSONObject clue = new JSONObject();
        clue.put("pid", 9001);
        clue.put("incomingT", 2);
        clue.put("userName", "赵六");
        clue.put("phone", "13900000002");
        clue.put("carModel", "家用轿车");
        clue.put("contentType", 2);
        clue.put("fldReionId", "R01");
        clue.put("fldSubId", "S0101");
        TestEnv.server().table("saleClues").add(clue);

        // Opening with an existing pid switches the form to edit mode and loads that lead.
        AddSaleClueActivity activity = start(AddSaleClueActivity.class, new Intent().putExtra("id", 9001));
        // incomingT 2 is shown as "电话" and contentType 2 as "置换".
        assertEquals("电话", value(row(activity, 0)));
        assertEquals("赵六", value(row(activity, 3)));
        assertEquals("置换", value(row(activity, 6)));

        type(row(activity, 5), "家用SUV");
        click(activity, com.beldetor.R.id.tvTitleRight);
        // The edit updates the stored record in place, and the alert confirms it.
        assertEquals("家用SUV", stored("saleClues", "pid", 9001).getString("carModel"));
        assertEquals("亲,编辑成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
