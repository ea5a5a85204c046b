/*
 * Exercises the sale-order form in four ways: creating an order with a car, costs, an installment
 * link and photos; editing an existing order; switching it to wholesale; and saving a car that
 * already has an order. The private helpers drive the form through its numbered rows and through
 * the sub-screens those rows open, then return each sub-screen's result to the form. stored reads
 * back what the test server kept. Position 0 of the car list is car 101 and position 2 is car 103,
 * and the edit tests open car 103 directly.
 */
package com.beldetor.activity.sale.order;

import static com.beldetor.activity.sale.Forms.answerYes;
import static com.beldetor.activity.sale.Forms.back;
import static com.beldetor.activity.sale.Forms.click;
import static com.beldetor.activity.sale.Forms.date;
import static com.beldetor.activity.sale.Forms.guideOn;
import static com.beldetor.activity.sale.Forms.idle;
import static com.beldetor.activity.sale.Forms.next;
import static com.beldetor.activity.sale.Forms.pick;
import static com.beldetor.activity.sale.Forms.row;
import static com.beldetor.activity.sale.Forms.start;
import static com.beldetor.activity.sale.Forms.stored;
import static com.beldetor.activity.sale.Forms.swipeDelete;
import static com.beldetor.activity.sale.Forms.text;
import static com.beldetor.activity.sale.Forms.type;
import static com.beldetor.activity.sale.Forms.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.activity.help.CommonInfoHelper;
import com.beldetor.activity.sale.workorder.SelectCarActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddSaleOrderTest {

    @Before
    public void setUp() {
        TestEnv.server();
        TestEnv.login();
        new CommonInfoHelper(RuntimeEnvironment.getApplication()).checkSelectorRegionSubs(true);
        idle();
    }

    /**
     * Counts only cost rows, because the adapter count includes header views. An adapter count of
     * 3 with one header gives 2.
     */
    private static int costs(AddSaleOrderActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.listViewCosts);
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    private static void addCost(AddSaleOrderActivity activity, String item, String money) {
        click(activity, R.id.layoutAddCost);
        SaleOrderSingleCostActivity editor = next(activity, SaleOrderSingleCostActivity.class);
        // In the cost editor, row 0 is the cost item and row 1 its amount. Saving with the title
        // button and then back() hand the new cost to the form.
        pick(row(editor, 0), item);
        type(row(editor, 1), money);
        click(editor, R.id.tvTitleRight);
        back(activity, editor);
    }

    /**
     * Fills rows 1 to 8. It leaves out row 0 (the car) and row 9 (the installment link); row 3
     * (the commission) stays hidden for a retail sale.
     */
    private static void fill(AddSaleOrderActivity activity) {
        pick(row(activity, 1), "过户");
        pick(row(activity, 2), "零售");
        date(row(activity, 4), "2024-03-15");
        type(row(activity, 5), "88000");
        type(row(activity, 6), "上海诚信车行");
        type(row(activity, 7), "13800000101");
        pick(row(activity, 8), null);
    }

    private static void pickCar(AddSaleOrderActivity activity, int position) {
        // The car row is asserted visible first because edited orders hide it, as
        // editedOrderIsLoadedAndSaved checks.
        assertTrue(row(activity, 0).isShown());
        row(activity, 0).findViewById(R.id.tvContent).performClick();
        SelectCarActivity cars = next(activity, SelectCarActivity.class);
        ((ListView) cars.findViewById(R.id.lvCarList)).performItemClick(null, position, position);
        back(activity, cars);
    }

    @Test
    public void newOrderNeedsACarAndIsStoredWithItsCostsThenOffersTheReceipt() {
        guideOn();
        AddSaleOrderActivity activity = start(AddSaleOrderActivity.class, new Intent());
        // Before a car is chosen, row 9 only toasts and opens nothing.
        row(activity, 9).findViewById(R.id.tvContent).performClick();
        assertEquals("请选择车辆！", ShadowToast.getTextOfLatestToast());

        fill(activity);
        click(activity, R.id.tvTitleRight);
        // Saving without a car is refused through an alert dialog, not a toast.
        assertEquals("请选择车辆！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        pickCar(activity, 0);
        assertEquals("大众 朗逸 2018款 1.6L 自动舒适版", text(activity, R.id.tvBrand));
        assertEquals("已挑选车辆(1)", value(row(activity, 0)));

        addCost(activity, "整备费", "300");
        addCost(activity, "佣金", "200");
        assertEquals(2, costs(activity));
        // After two costs are added, swiping one away must leave exactly one. That remaining row
        // is later stored with costTypeId 21.
        swipeDelete((ListView) activity.findViewById(R.id.listViewCosts), 1);
        assertEquals(1, costs(activity));

        row(activity, 9).findViewById(R.id.tvContent).performClick();
        Intent installment = shadowOf(activity).getNextStartedActivity();
        assertEquals(CWWhetherInstallmentActivity.class.getName(), installment.getComponent().getClassName());
        assertEquals(101, installment.getIntExtra("id", 0));

        activity.findViewById(R.id.layoutSaleOrderZiliaoPics).findViewById(R.id.tvContent).performClick();
        SaleOrderPhotosActivity photos = next(activity, SaleOrderPhotosActivity.class);
        assertEquals(3, photos.getIntent().getStringArrayExtra("ziliaoPhotos").length);

        click(activity, R.id.tvTitleRight);
        // The stored salesType 1601 carries firstSalesType 16 as its first two digits. Commission
        // is stored as 0 for this retail sale.
        JSONObject order = stored("saleOrders", "carID", "101");
        assertEquals("1601", order.getString("salesType"));
        assertEquals("16", order.getString("firstSalesType"));
        assertEquals("0", order.getString("commission"));
        assertEquals("88000", order.getString("saleMoney"));
        assertEquals(21, order.getJSONArray("carCostRecordList").getJSONObject(0).getIntValue("costTypeId"));
        // The receipt prompt is answered yes. The car id is compared to a boxed 101, so the extra
        // must be an Integer for the check to pass.
        answerYes("是否现在立即进行申请财务收款操作？");
        Intent receipt = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaleOrderPaymentActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals(101, receipt.getSerializableExtra("carId"));
    }

    @Test
    public void editedOrderIsLoadedAndSaved() {
        AddSaleOrderActivity activity = start(AddSaleOrderActivity.class, new Intent().putExtra("id", 103).putExtra("isEditing", true));
        // In edit mode the car row is hidden, and the order's car, price and single cost are
        // loaded.
        assertEquals(View.GONE, row(activity, 0).getVisibility());
        assertEquals("本田 雅阁 2017款 2.0L 自动舒适版", text(activity, R.id.tvBrand));
        assertEquals("142000", value(row(activity, 5)));
        assertEquals(1, costs(activity));

        type(row(activity, 5), "140000");
        click(activity, R.id.tvTitleRight);
        assertEquals("140000", stored("saleOrders", "carID", "103").getString("saleMoney"));
    }

    @Test
    public void wholesaleOrderShowsItsCommissionWhenEditedAgain() {
        Intent edit = new Intent().putExtra("id", 103).putExtra("isEditing", true);
        AddSaleOrderActivity activity = start(AddSaleOrderActivity.class, edit);
        // The commission row stays hidden until wholesale is picked. The saved salesType becomes
        // 1702, and reopening the order must show both the wholesale choice and the 1500
        // commission.
        assertEquals(View.GONE, row(activity, 3).getVisibility());
        assertTrue(row(activity, 2).isShown());
        pick(row(activity, 2), "批发");
        assertEquals(View.VISIBLE, row(activity, 3).getVisibility());
        type(row(activity, 3), "1500");
        click(activity, R.id.tvTitleRight);
        assertEquals("1702", stored("saleOrders", "carID", "103").getString("salesType"));

        AddSaleOrderActivity again = start(AddSaleOrderActivity.class, edit);
        assertEquals("批发", value(row(again, 2)));
        assertEquals(View.VISIBLE, row(again, 3).getVisibility());
        assertEquals("1500", value(row(again, 3)));
    }

    @Test
    public void aCarThatHasAnOrderGetsTheServersMessage() {
        AddSaleOrderActivity activity = start(AddSaleOrderActivity.class, new Intent());
        fill(activity);
        // Position 2 is car 103, which already has an order, so saving shows the server's message
        // as a toast.
        pickCar(activity, 2);
        assertEquals("本田 雅阁 2017款 2.0L 自动舒适版", text(activity, R.id.tvBrand));
        click(activity, R.id.tvTitleRight);
        assertEquals("该车辆已有销售订单", ShadowToast.getTextOfLatestToast());
    }
}
