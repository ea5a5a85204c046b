/*
 * Runs the assessment order detail screen under Robolectric and checks what each action reaches.
 * Each test opens the screen for an order from the Assess helpers or the TestEnv server, reads the
 * action menu behind ivAdd, and picks an entry or follows a link. It then checks the next started
 * intent or the server record found by taskId. The helpers run in a chain: menu opens
 * BottomActionDialog, and choose then reads that dialog's static bottomActionDialog, so the grid
 * it uses is the one menu just showed.
 */
package com.beldetor.activity.buy.assess;

import static com.beldetor.activity.buy.assess.Assess.click;
import static com.beldetor.activity.buy.assess.Assess.order;
import static com.beldetor.activity.buy.assess.Assess.start;
import static com.beldetor.activity.sale.Forms.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.activity.WorkbenchListsTest;
import com.beldetor.activity.buy.assess.newvb.AssessFormActivity;
import com.beldetor.activity.buy.assess.newvb.AssessMoreInfoActivity;
import com.beldetor.activity.buy.assess.newvb.CWProceduresInformationActivity;
import com.beldetor.activity.car.vehicle.CWCarConfigurationActivity;
import com.beldetor.activity.common.AssessWebFormActivity;
import com.beldetor.activity.common.CommonFollowUpStatusActivity;
import com.beldetor.activity.common.CommonHasTitleViewX5WebActivity;
import com.beldetor.entity.car.ShareSingleData;
import com.beldetor.entity.common.DetailedAction;
import com.beldetor.view.BottomActionDialog;
import com.beldetor.view.CommonShareDialog;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AssessDetailActivityTest {

    @Before
    public void setUp() {
        // Every test starts from the pair EvaluationDetectionIsMust / "0".
        // menuFollowsStatusReportAndPermissions logs in again with "1" partway through to see the
        // menu change.
        Assess.login("EvaluationDetectionIsMust", "0");
    }

    /**
     * Passes only the order's taskId, as the int extra fldId, which is the same extra
     * detailLoadsOrderPageAndMenuOfItsState sees when the list row opens the screen. The menu and
     * page must come from that id alone.
     */
    private static AssessDetailActivity open(JSONObject order) {
        return start(AssessDetailActivity.class, new Intent().putExtra("fldId", order.getIntValue("taskId")));
    }

    /** Names of the menu that ivAdd offers. */
    private static List<String> menu(AssessDetailActivity activity) {
        // Returns an empty list when ivAdd is not visible, so a hidden menu reads as having no
        // entries and no hidden view gets tapped.
        List<String> names = new ArrayList<>();
        if (activity.findViewById(R.id.ivAdd).getVisibility() != View.VISIBLE) {
            return names;
        }
        // The click shows the dialog that the static BottomActionDialog.bottomActionDialog then
        // refers to, so it must come before the grid lookup.
        click(activity.findViewById(R.id.ivAdd));
        GridView grid = (GridView) BottomActionDialog.bottomActionDialog.findViewById(R.id.gridViewBottom);
        // Each adapter item is cast to DetailedAction and only its name is kept, in adapter order.
        // This lets callers compare the whole list with Arrays.asList, order included.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((DetailedAction) grid.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    private static void choose(AssessDetailActivity activity, String name) {
        // Calling menu first opens the dialog and gives the current names. The chosen name's index
        // in that list becomes both the position and the id passed to onItemClick.
        List<String> names = menu(activity);
        GridView grid = (GridView) BottomActionDialog.bottomActionDialog.findViewById(R.id.gridViewBottom);
        int position = names.indexOf(name);
        // Calls the activity's item listener directly with a null view instead of clicking a grid
        // cell.
        activity.onItemClick(grid, null, position, position);
        TestEnv.settle();
    }

    /**
     * Presses the positive button of the newest AlertDialog only. Tests that call this twice in a
     * row expect the first press to bring up a second dialog.
     */
    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.settle();
    }

    /**
     * Follows the path from the workbench list to the detail screen. It then checks the default
     * menu, and that the edit and share actions start their screens with this order's id.
     */
    @Test
    public void detailLoadsOrderPageAndMenuOfItsState() {
        JSONObject order = order();
        // 工作台 → 评估工单 → 最新的一行
        CWAssessListActivity list = WorkbenchListsTest.open("评估工单", CWAssessListActivity.class).get();
        // The row is found by the order's models text as stored on the server, not by its
        // position, so other rows in the list do not move the target.
        WorkbenchListsTest.listRow(list, TestEnv.server().find("assessOrders", "taskId", order.getIntValue("taskId")).getString("models")).performClick();
        AssessDetailActivity activity = next(list, AssessDetailActivity.class);
        assertEquals(order.getIntValue("taskId"), activity.getIntent().getIntExtra("fldId", 0));
        assertEquals("评估工单明细", ((android.widget.TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // Exact list equality, so an added, removed or reordered entry for a default order fails
        // here.
        assertEquals(java.util.Arrays.asList("编辑", "评估派发", "删除", "估价", "评估检测"), menu(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvDetailBottom).getVisibility());

        choose(activity, "编辑");
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AssessFormActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(order.getString("taskId"), edit.getStringExtra("id"));
        // Only the third element of carIds is checked, against the string "111".
        assertEquals("111", edit.getStringArrayExtra("carIds")[2]);

        click(activity.findViewById(R.id.ivLeft));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonShareDialog.class.getName(), share.getComponent().getClassName());
        assertEquals("bangmai", share.getStringExtra("ShareType"));
        // The share URL must contain this order's id; for example, a taskId of 501 must appear as
        // "taskId=501".
        assertTrue(((ShareSingleData) share.getSerializableExtra("ShareSingleData")).getUrl().contains("taskId=" + order.getIntValue("taskId")));
    }

    /**
     * Each case builds an order with some fields overridden through order(key, value, ...) and
     * reads its menu. Status 6 swaps edit and distribute for audit. A report flag of 1 with
     * taskPriceStatus "1" adds the sell and notify entries and drops delete, edit and check.
     * Status 4 hides ivAdd entirely.
     */
    @Test
    public void menuFollowsStatusReportAndPermissions() {
        // 审核中：可审核，不能编辑和派发
        List<String> audit = menu(open(order("asseStatus", 6)));
        assertEquals(java.util.Arrays.asList("审核", "删除", "估价", "评估检测"), audit);

        // 有检测报告：可帮卖、通知估价（待推送），不能删除
        List<String> reported = menu(open(order("isCreateTestReport", 1, "taskPriceStatus", "1")));
        // Passing the list as the message prints every entry when the check fails.
        assertTrue(reported.toString(), reported.contains("帮卖") && reported.contains("通知估价"));
        assertFalse(reported.contains("删除") || reported.contains("编辑") || reported.contains("评估检测"));

        // 估价申请需要检测且无报告：不通知估价
        Assess.login("EvaluationDetectionIsMust", "1");
        List<String> must = menu(open(order("taskPriceStatus", "1")));
        assertFalse(must.toString(), must.contains("通知估价") || must.contains("估价"));

        // 状态4不显示菜单
        assertEquals(View.GONE, open(order("asseStatus", 4)).findViewById(R.id.ivAdd).getVisibility());
    }

    @Test
    public void deleteAndEnquiryReachTheServerAndClose() {
        JSONObject order = order();
        AssessDetailActivity activity = open(order);
        choose(activity, "删除");
        // Two presses are needed before the record is gone: one on each dialog that appears in
        // turn.
        confirm();
        confirm();
        // find returns null once the server has no order with this taskId.
        assertNull(TestEnv.server().find("assessOrders", "taskId", order.getIntValue("taskId")));
        assertTrue(activity.isFinishing());

        JSONObject reported = order("isCreateTestReport", 1);
        activity = open(reported);
        choose(activity, "帮卖");
        confirm();
        confirm();
        // Reads the local reported object, so this passes only when the server's update lands on
        // that same instance.
        assertEquals("已发起", reported.getString("enquiryPriceStatus"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageLinksOpenTheirScreens() {
        JSONObject order = order();
        AssessDetailActivity activity = open(order);
        // The client is created as an inner instance of the opened activity. null is passed as the
        // WebView in every call below, so these three URLs are handled without it.
        AssessDetailActivity.DetailWebViewClient client = activity.new DetailWebViewClient(activity);

        // Here the taskId travels after '#', in the fragment, rather than in the query string.
        assertTrue(client.shouldOverrideUrlLoading(null, "beldetor://gopage?page=precedureInfo#taskId=" + order.getIntValue("taskId")));
        Intent procedures = shadowOf(activity).getNextStartedActivity();
        assertEquals(CWProceduresInformationActivity.class.getName(), procedures.getComponent().getClassName());
        assertEquals(order.getString("taskId"), procedures.getStringExtra("taskId"));
        // The procedures screen is opened without an isEdit extra.
        assertFalse(procedures.hasExtra("isEdit"));

        assertTrue(client.shouldOverrideUrlLoading(null, "beldetor://go?page=carconfig&modelId=111&businessId=9&businessType=0"));
        Intent config = shadowOf(activity).getNextStartedActivity();
        assertEquals(CWCarConfigurationActivity.class.getName(), config.getComponent().getClassName());
        assertEquals("111", config.getStringExtra("modelId"));

        assertTrue(client.shouldOverrideUrlLoading(null, "beldetor://go?page=distributpurchaseevaluation"));
        Intent distribute = shadowOf(activity).getNextStartedActivity();
        assertEquals(CWAssessDistributedActivity.class.getName(), distribute.getComponent().getClassName());
        // S0101 is the same store code that AssessFormActivityTest saves as a CarRegionSub.
        assertEquals("S0101", distribute.getStringExtra("subId"));
    }

    /**
     * Walks the follow-up across three screens. The detail bottom bar starts
     * AssessFollowUpActivity, which starts the status picker for a result. The picker's result is
     * fed back by hand. The server then holds status 4 and price 8.2, and on restart the detail
     * shows neither the bar nor the menu.
     */
    @Test
    public void followUpIsStoredAndMovesTheOrder() {
        JSONObject order = order();
        AssessDetailActivity activity = open(order);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvDetailBottom).getVisibility());
        click(activity.findViewById(R.id.tvDetailBottom));
        // Robolectric records started intents without launching them, so each next screen is built
        // from the recorded intent.
        AssessFollowUpActivity followUp = start(AssessFollowUpActivity.class, shadowOf(activity).getNextStartedActivity());

        // peek reads the for-result intent without removing it from the activity's record.
        CommonFollowUpStatusActivity status = start(CommonFollowUpStatusActivity.class,
                shadowOf(followUp).peekNextStartedActivityForResult().intent);
        ((ListView) status.findViewById(R.id.listView)).performItemClick(null, 1, 1);
        ((EditText) status.findViewById(R.id.etPrice)).setText("8.2");
        // The save button is checked as visible only after a status item and a price are set.
        assertEquals(View.VISIBLE, status.findViewById(R.id.tvTitleRight).getVisibility());
        click(status.findViewById(R.id.tvTitleRight));
        Assess.answer(followUp, shadowOf(status).getResultCode(), shadowOf(status).getResultIntent());

        JSONObject stored = TestEnv.server().find("assessFollowUps", "taskId", order.getIntValue("taskId"));
        assertEquals(4, stored.getIntValue("status"));
        // The price is compared as a float with a 0.001 tolerance because 8.2 is not exact in
        // binary.
        assertEquals(8.2f, stored.getFloatValue("purchareprice"), 0.001);
        assertTrue(followUp.isFinishing());
        // onRestart is called directly to make the detail reload as it would on return; the two
        // GONE checks below depend on that reload.
        activity.onRestart();
        TestEnv.settle();
        assertEquals(View.GONE, activity.findViewById(R.id.tvDetailBottom).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ivAdd).getVisibility());
    }

    /**
     * The check entry opens the list of checks. Row 1, named 钢架检测, starts the web form with that
     * name as tag, and the form's URL carries this taskId with type=0.
     */
    @Test
    public void checkPageOpensWithItsUrl() {
        JSONObject order = order();
        AssessDetailActivity activity = open(order);
        choose(activity, "评估检测");
        AssessMoreInfoActivity checks = start(AssessMoreInfoActivity.class, shadowOf(activity).getNextStartedActivity());
        ListView list = (ListView) checks.findViewById(R.id.listView);
        // populateItems makes the ListView build its child views; without it getChildAt(1) has
        // nothing to return.
        shadowOf(list).populateItems();
        View row = list.getChildAt(1);
        assertEquals("钢架检测", Assess.text(row));
        assertTrue(row.isShown());
        list.performItemClick(row, 1, 1);

        Intent form = shadowOf(checks).getNextStartedActivity();
        assertEquals("钢架检测", form.getStringExtra("tag"));
        AssessWebFormActivity page = start(AssessWebFormActivity.class, form);
        assertTrue(((WebView) page.findViewById(R.id.webviewDetail)).getUrl()
                .endsWith("CarTesting/FrameworkManage.html?taskId=" + order.getIntValue("taskId") + "&type=0"));
    }

    /**
     * Uses the fixed server orders 501 to 504, whose states are given in the comment below, to
     * show that the menu and the consignment-audit bar follow those records, not the client's own
     * rules.
     */
    @Test
    public void backendDecidesReportConsignmentAndValuationReview() {
        List<String> plain = menu(open(TestEnv.server().find("assessOrders", "taskId", 501)));
        assertFalse(plain.toString(), plain.contains("检测报告") || plain.contains("转为寄售") || plain.contains("估价审核"));
        // 502 检测完成; 503 有报告、估价待审核; 504 寄售待审核
        assertTrue(menu(open(TestEnv.server().find("assessOrders", "taskId", 502))).contains("检测报告"));

        AssessDetailActivity consign = open(TestEnv.server().find("assessOrders", "taskId", 503));
        assertTrue(menu(consign).containsAll(java.util.Arrays.asList("转为寄售", "估价审核")));
        assertEquals(View.GONE, consign.findViewById(R.id.tvConsignmentAudit).getVisibility());
        choose(consign, "转为寄售");
        Intent buying = shadowOf(consign).getNextStartedActivity();
        assertEquals(CommonHasTitleViewX5WebActivity.class.getName(), buying.getComponent().getClassName());
        // This URL uses lowercase "taskid", and contains is case sensitive, so the spelling
        // matters here.
        assertTrue(buying.getStringExtra("url").contains("ConsignmentBuying.html?taskid=503"));

        AssessDetailActivity audit = open(TestEnv.server().find("assessOrders", "taskId", 504));
        List<String> auditing = menu(audit);
        assertFalse(auditing.toString(), auditing.contains("转为寄售") || auditing.contains("估价审核"));
        assertEquals(View.VISIBLE, audit.findViewById(R.id.tvConsignmentAudit).getVisibility());
        click(audit.findViewById(R.id.tvConsignmentAudit));
        // Only the int extra type is checked; the 0 default marks a missing extra.
        assertEquals(1009, shadowOf(audit).getNextStartedActivity().getIntExtra("type", 0));
    }
}
