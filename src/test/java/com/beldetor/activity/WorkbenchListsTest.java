/*
 * Runs end-to-end checks on the list screens opened from workbench blocks. Each test seeds records
 * into tables of TestEnv.server() with record(). open() then clicks the block and builds the
 * started list from that same intent. listRow() finds rows by first-line text, and second() reads
 * their second line. Rows and the header add button are tapped, and the screens that follow are
 * driven with the Forms helpers. comeBack() cycles a list through pause to resume so it reloads
 * and shows state that another screen changed on the server.
 */
package com.beldetor.activity;

import static com.beldetor.activity.sale.Forms.back;
import static com.beldetor.activity.sale.Forms.click;
import static com.beldetor.activity.sale.Forms.date;
import static com.beldetor.activity.sale.Forms.next;
import static com.beldetor.activity.sale.Forms.pick;
import static com.beldetor.activity.sale.Forms.row;
import static com.beldetor.activity.sale.Forms.text;
import static com.beldetor.activity.sale.Forms.type;
import static com.beldetor.activity.sale.Forms.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.activity.buy.order.CWOrderListActivity;
import com.beldetor.activity.buy.order.OrderPaymentActivity;
import com.beldetor.activity.buy.order.OrderRefundCarActivity;
import com.beldetor.activity.buy.order.PayAmountActivity;
import com.beldetor.activity.car.CarTests;
import com.beldetor.activity.car.vehicle.CarPricingActivity;
import com.beldetor.activity.help.form.CommonInputItem;
import com.beldetor.activity.price.PriceCenterListActivity;
import com.beldetor.activity.sale.clue.CWAddSaleClueActivity;
import com.beldetor.activity.sale.clue.CWSaleWorkListActivity;
import com.beldetor.activity.sale.order.AddSaleOrderActivity;
import com.beldetor.activity.sale.order.CWSaleOrderListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorkbenchListsTest {

    @Before
    public void setUp() {
        // The admin is logged in before every test, and each helper builds screens that rely on
        // it.
        TestEnv.login();
    }

    /** Taps the workbench block and starts the list it asks for. */
    public static <T extends Activity> ActivityController<T> open(String block, Class<T> list) {
        // A fresh workbench is built per call, so clicking the block always pops a started intent
        // of its own.
        WorkbenchActivity workbench = Robolectric.buildActivity(WorkbenchActivity.class).setup().get();
        TestEnv.settle();
        Intent intent = WorkbenchActivityTest.click(workbench, R.id.gridViewBuyBlock, block);
        assertEquals(list.getName(), intent.getComponent().getClassName());
        // The list is built from the block's own intent, so extras the workbench set reach the
        // list as they would on a device.
        ActivityController<T> controller = Robolectric.buildActivity(list, intent).setup();
        TestEnv.settle();
        return controller;
    }

    /** The shown row whose first line is the given text. */
    public static View listRow(Activity list, String first) {
        // Only attached children of the RecyclerView are scanned, so a row scrolled out of view is
        // not found. Rows without a text1 view are skipped. Null means no shown row matches, and
        // the price-center test relies on that.
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView text1 = (TextView) row.findViewById(android.R.id.text1);
            if (text1 != null && first.equals(text1.getText().toString())) {
                assertTrue(row.isShown());
                return row;
            }
        }
        return null;
    }

    /** Taps the header's 新增 and starts the screen it asks for. */
    private static <T extends Activity> T add(Activity list, Class<T> type) {
        // The header button must read 新增 and be shown before it is tapped; next() then takes the
        // screen it started.
        View add = list.findViewById(R.id.tvTitleRight);
        assertEquals("新增", ((TextView) add).getText().toString());
        assertTrue(add.isShown());
        add.performClick();
        return next(list, type);
    }

    private static String second(View row) {
        // Assumes the row has a text2 view; a row without one throws.
        return ((TextView) row.findViewById(android.R.id.text2)).getText().toString();
    }

    /** Adds a record to a table of the backend stand-in: field names and values in turn. */
    private static void record(String table, Object... fields) {
        // fields alternates names and values: ("fldCarID", 9301, "payStatus", "未付款") gives
        // {fldCarID: 9301, payStatus: "未付款"}. An odd count throws an out-of-bounds error, and a
        // non-String name throws a ClassCastException.
        JSONObject row = new JSONObject();
        for (int i = 0; i < fields.length; i += 2) {
            row.put((String) fields[i], fields[i + 1]);
        }
        TestEnv.server().table(table).add(row);
    }

    /** Goes to another screen and comes back: the list reloads. */
    private static void comeBack(ActivityController<?> controller) {
        // The full pause, stop, restart, start, resume chain replays leaving the screen and
        // returning, so any reload tied to those callbacks runs.
        controller.pause().stop().restart().start().resume();
        TestEnv.settle();
    }

    @Test
    public void purchaseOrderRowRequestsPaymentOrReturnAndShowsTheNewState() {
        String car = "日产 轩逸 2020款 1.6L 自动舒适版";
        // fldBuyPrice matches the 70000 typed later, so the requested payment covers the whole car
        // price.
        record("saleCars", "fldCarID", 9301, "fldCarName", car, "fldBuyPrice", 70000, "payStatus", "未付款", "fldBuyMan", "管理员");
        ActivityController<CWOrderListActivity> controller = open("采购订单", CWOrderListActivity.class);
        CWOrderListActivity list = controller.get();
        assertEquals("未付款", second(listRow(list, car)));

        listRow(list, car).performClick();
        // In the row's dialog, item 1 opens the return screen and item 0 the payment screen; both
        // must carry carId 9301.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        OrderRefundCarActivity refund = next(list, OrderRefundCarActivity.class);
        assertEquals(9301, refund.getIntent().getIntExtra("carId", 0));
        assertEquals("收购业务员：管理员", text(refund, R.id.tvBuyMan));

        listRow(list, car).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        OrderPaymentActivity payment = next(list, OrderPaymentActivity.class);
        assertEquals(9301, payment.getIntent().getIntExtra("carId", 0));
        assertEquals("付款状态：未付款", text(payment, R.id.tvState));
        click(payment, R.id.rlPayment);
        PayAmountActivity editor = next(payment, PayAmountActivity.class);
        // Rows 0 to 2 of the amount editor are filled in order: payment kind, amount and date,
        // then the header button saves.
        pick(row(editor, 0), "车款");
        type(row(editor, 1), "70000");
        date(row(editor, 2), "2024-03-08");
        click(editor, R.id.tvTitleRight);
        back(payment, editor);
        click(payment, R.id.tvTitleRight);
        // The payment request finishes asynchronously, so the test polls the server row until
        // payStatus turns to 申请付款.
        assertTrue(TestEnv.waitFor(() -> "申请付款".equals(TestEnv.server().find("saleCars", "fldCarID", 9301).getString("payStatus"))));

        // The list keeps the old status until it reloads on return, so comeBack must come before
        // the row is read again.
        comeBack(controller);
        assertEquals("申请付款", second(listRow(list, car)));
    }

    @Test
    public void priceCenterRowOpensThePricingAndAPricedCarLeavesTheList() {
        CarTests.login();
        record("cars", "carId", 9304, "brandName", "日产", "seriesName", "轩逸", "modelName", "2020款 1.6L 自动舒适版",
                "plateNumber", "沪E56789", "publicStatus", "0", "contactTel", "02160000009");
        ActivityController<PriceCenterListActivity> controller = open("定价中心", PriceCenterListActivity.class);
        PriceCenterListActivity list = controller.get();
        String car = "日产 轩逸 2020款 1.6L 自动舒适版";
        assertEquals("沪E56789", second(listRow(list, car)));

        listRow(list, car).performClick();
        // peek reads the intent's extras without consuming it, so next() can still build the
        // pricing screen from it.
        Intent intent = shadowOf(list).peekNextStartedActivity();
        assertEquals(9304, intent.getIntExtra("id", 0));
        assertEquals("日产", intent.getStringExtra("brandName"));
        assertEquals("轩逸", intent.getStringExtra("seriesName"));
        CarPricingActivity pricing = next(list, CarPricingActivity.class);
        // Pricing fields are read by reflection as a list: index 1 comes prefilled with the
        // record's contactTel, and indices 0 and 2 to 5 are filled here.
        List<CommonInputItem> items = ReflectionHelpers.getField(pricing, "items");
        assertEquals("02160000009", items.get(1).getCtrlView().getText().toString());
        items.get(0).setText("零售");
        items.get(0).setInitTag("1");
        items.get(0).initTextAndTag(pricing);
        // The address is given as province, city, district and street joined by '$'.
        items.get(2).setText("上海$上海市$浦东新区$张江路2号");
        items.get(2).initTextAndTag(pricing);
        items.get(3).getCtrlView().setText("70000");
        items.get(4).getCtrlView().setText("60000");
        items.get(5).getCtrlView().setText("65000");
        pricing.findViewById(R.id.tvTitleRight).performClick();
        // CarTests.confirm() must report the pricing success message, showing the save went
        // through.
        assertEquals("定价成功", CarTests.confirm());

        comeBack(controller);
        // Once priced, the car no longer qualifies for the list, so after reloading listRow finds
        // no row and returns null.
        assertNull(listRow(list, car));
    }

    @Test
    public void retailLeadRowEditsTheLeadAndTheHeaderAddsOne() {
        record("saleWorkOrders", "pid", 9201, "fldLYLB", "2", "userName", "孙八", "phone", "13900000008");
        CWSaleWorkListActivity list = open("零售线索", CWSaleWorkListActivity.class).get();
        assertEquals("13900000008", second(listRow(list, "孙八")));

        listRow(list, "孙八").performClick();
        CWAddSaleClueActivity edit = next(list, CWAddSaleClueActivity.class);
        // Tapping a row opens the editor with that record's pid, 9201, and row 1 shows the stored
        // name.
        assertEquals(9201, edit.getIntent().getIntExtra("pid", 0));
        assertEquals("编辑零售线索", text(edit, R.id.tvTitle));
        assertEquals("孙八", value(row(edit, 1)));

        CWAddSaleClueActivity added = add(list, CWAddSaleClueActivity.class);
        // A lead opened from the header has no pid extra, which is what puts the editor in add
        // mode with the 新增 title.
        assertFalse(added.getIntent().hasExtra("pid"));
        assertEquals("新增零售线索", text(added, R.id.tvTitle));
    }

    @Test
    public void salesOrderRowEditsTheOrderAndTheHeaderAddsOne() {
        String car = "别克 英朗 2019款 1.5L 自动精英型";
        // The three records are linked by car id 9302, with saleOrders holding it as the string
        // "9302". The rejected Sale finance record is part of the data behind the expected
        // applicationSellStatus "3".
        record("saleCars", "fldCarID", 9302, "fldCarName", car, "fldPlate", "沪D45678", "realStatus", "已下单", "fldReservedPrice", 90000);
        record("saleOrders", "carID", "9302", "saleMoney", "88000");
        record("finances", "id", 9303, "carId", 9302, "opt", "Sale", "status", "已驳回");
        CWSaleOrderListActivity list = open("销售订单", CWSaleOrderListActivity.class).get();
        // The second line joins the plate and the real status with two spaces.
        assertEquals("沪D45678  已下单", second(listRow(list, car)));

        listRow(list, car).performClick();
        AddSaleOrderActivity edit = next(list, AddSaleOrderActivity.class);
        Intent intent = edit.getIntent();
        assertEquals(9302, intent.getIntExtra("id", 0));
        assertTrue(intent.getBooleanExtra("isEditing", false));
        assertEquals("3", intent.getStringExtra("applicationSellStatus"));
        assertEquals("0", intent.getStringExtra("stockStatus"));
        assertEquals("编辑销售订单", text(edit, R.id.tvTitle));
        assertEquals(car, text(edit, R.id.tvBrand));
        // Row 5 shows saleMoney from the saleOrders record, not the car's reserved price of 90000.
        assertEquals("88000", value(row(edit, 5)));

        AddSaleOrderActivity added = add(list, AddSaleOrderActivity.class);
        // An order opened from the header carries no id extra and gets the new-order title.
        assertFalse(added.getIntent().hasExtra("id"));
        assertEquals("新建销售订单", text(added, R.id.tvTitle));
    }
}
