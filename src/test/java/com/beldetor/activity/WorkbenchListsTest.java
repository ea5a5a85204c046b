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
import android.widget.GridView;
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
import com.beldetor.dto.UtilityToolDTO;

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
        TestEnv.login();
    }

    /** Taps the workbench block and starts the list it asks for. */
    private static <T extends Activity> ActivityController<T> open(String block, Class<T> list) {
        WorkbenchActivity workbench = Robolectric.buildActivity(WorkbenchActivity.class).setup().get();
        TestEnv.settle();
        GridView grid = (GridView) workbench.findViewById(R.id.gridViewBuyBlock);
        assertTrue(grid.isShown());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (block.equals(((UtilityToolDTO) grid.getAdapter().getItem(i)).getName())) {
                grid.performItemClick(null, i, i);
            }
        }
        Intent intent = shadowOf(workbench).getNextStartedActivity();
        assertEquals(list.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(list, intent).setup();
        TestEnv.settle();
        return controller;
    }

    /** The shown row whose first line is the given text. */
    private static View listRow(Activity list, String first) {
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
        View add = list.findViewById(R.id.tvTitleRight);
        assertEquals("新增", ((TextView) add).getText().toString());
        assertTrue(add.isShown());
        add.performClick();
        return next(list, type);
    }

    private static String second(View row) {
        return ((TextView) row.findViewById(android.R.id.text2)).getText().toString();
    }

    /** Goes to another screen and comes back: the list reloads. */
    private static void comeBack(ActivityController<?> controller) {
        controller.pause().stop().restart().start().resume();
        TestEnv.settle();
    }

    @Test
    public void purchaseOrderRowRequestsPaymentOrReturnAndShowsTheNewState() {
        ActivityController<CWOrderListActivity> controller = open("采购订单", CWOrderListActivity.class);
        CWOrderListActivity list = controller.get();
        String car = "大众 朗逸 2018款 1.6L 自动舒适版";
        assertEquals("未付款", second(listRow(list, car)));

        listRow(list, car).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        OrderRefundCarActivity refund = next(list, OrderRefundCarActivity.class);
        assertEquals(101, refund.getIntent().getIntExtra("carId", 0));
        assertEquals("收购业务员：管理员", text(refund, R.id.tvBuyMan));

        listRow(list, car).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        OrderPaymentActivity payment = next(list, OrderPaymentActivity.class);
        assertEquals(101, payment.getIntent().getIntExtra("carId", 0));
        assertEquals("付款状态：未付款", text(payment, R.id.tvState));
        click(payment, R.id.rlPayment);
        PayAmountActivity editor = next(payment, PayAmountActivity.class);
        pick(row(editor, 0), "车款");
        type(row(editor, 1), "78000");
        date(row(editor, 2), "2024-03-08");
        click(editor, R.id.tvTitleRight);
        back(payment, editor);
        click(payment, R.id.tvTitleRight);

        comeBack(controller);
        assertEquals("申请付款", second(listRow(list, car)));
    }

    @Test
    public void priceCenterRowOpensThePricingAndAPricedCarLeavesTheList() {
        CarTests.login();
        ActivityController<PriceCenterListActivity> controller = open("定价中心", PriceCenterListActivity.class);
        PriceCenterListActivity list = controller.get();
        String car = "大众 朗逸 2017款 1.6L 手动风尚版";
        assertEquals("沪B50202", second(listRow(list, car)));
        assertNull(listRow(list, "大众 朗逸 2018款 1.6L 自动舒适版"));

        listRow(list, car).performClick();
        Intent intent = shadowOf(list).peekNextStartedActivity();
        assertEquals(502, intent.getIntExtra("id", 0));
        assertEquals("大众", intent.getStringExtra("brandName"));
        assertEquals("朗逸", intent.getStringExtra("seriesName"));
        CarPricingActivity pricing = next(list, CarPricingActivity.class);
        assertTrue(text(pricing, R.id.tvCarNum).startsWith("在售：2"));
        List<CommonInputItem> items = ReflectionHelpers.getField(pricing, "items");
        items.get(0).setText("零售");
        items.get(0).setInitTag("1");
        items.get(0).initTextAndTag(pricing);
        items.get(1).getCtrlView().setText("02160000002");
        items.get(2).setText("上海$上海市$浦东新区$张江路2号");
        items.get(2).initTextAndTag(pricing);
        items.get(3).getCtrlView().setText("70000");
        items.get(4).getCtrlView().setText("60000");
        items.get(5).getCtrlView().setText("65000");
        pricing.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("定价成功", CarTests.confirm());

        comeBack(controller);
        assertNull(listRow(list, car));
    }

    @Test
    public void retailLeadRowEditsTheLeadAndTheHeaderAddsOne() {
        JSONObject work = new JSONObject();
        work.put("pid", 9201);
        work.put("fldLYLB", "2");
        work.put("userName", "孙八");
        work.put("phone", "13900000008");
        TestEnv.server().table("saleWorkOrders").add(work);
        CWSaleWorkListActivity list = open("零售线索", CWSaleWorkListActivity.class).get();
        assertEquals("13900000008", second(listRow(list, "孙八")));

        listRow(list, "孙八").performClick();
        CWAddSaleClueActivity edit = next(list, CWAddSaleClueActivity.class);
        assertEquals(9201, edit.getIntent().getIntExtra("pid", 0));
        assertEquals("编辑零售线索", text(edit, R.id.tvTitle));
        assertEquals("孙八", value(row(edit, 1)));

        CWAddSaleClueActivity added = add(list, CWAddSaleClueActivity.class);
        assertFalse(added.getIntent().hasExtra("pid"));
        assertEquals("新增零售线索", text(added, R.id.tvTitle));
    }

    @Test
    public void salesOrderRowEditsTheOrderAndTheHeaderAddsOne() {
        CWSaleOrderListActivity list = open("销售订单", CWSaleOrderListActivity.class).get();
        String car = "本田 雅阁 2017款 2.0L 自动舒适版";
        assertEquals("沪C34567  已下单", second(listRow(list, car)));

        listRow(list, car).performClick();
        AddSaleOrderActivity edit = next(list, AddSaleOrderActivity.class);
        Intent intent = edit.getIntent();
        assertEquals(103, intent.getIntExtra("id", 0));
        assertTrue(intent.getBooleanExtra("isEditing", false));
        assertEquals("1", intent.getStringExtra("applicationSellStatus"));
        assertEquals("0", intent.getStringExtra("stockStatus"));
        assertEquals("编辑销售订单", text(edit, R.id.tvTitle));
        assertEquals(car, text(edit, R.id.tvBrand));

        AddSaleOrderActivity added = add(list, AddSaleOrderActivity.class);
        assertFalse(added.getIntent().hasExtra("id"));
        assertEquals("新建销售订单", text(added, R.id.tvTitle));
    }
}
