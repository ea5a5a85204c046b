/*
 * Checks the payment request screen for purchase orders using the shared Forms helpers. Payment
 * rows are added through PayAmountActivity and handed back, and a payment type that is already
 * listed is refused. Saving writes the rows and the car's pay status to the TestEnv server, then
 * offers the car edit screen. Removing a row frees its type to be chosen again.
 */
package com.beldetor.activity.buy.order;

import static com.beldetor.activity.sale.Forms.answerYes;
import static com.beldetor.activity.sale.Forms.back;
import static com.beldetor.activity.sale.Forms.click;
import static com.beldetor.activity.sale.Forms.date;
import static com.beldetor.activity.sale.Forms.guideOn;
import static com.beldetor.activity.sale.Forms.next;
import static com.beldetor.activity.sale.Forms.pick;
import static com.beldetor.activity.sale.Forms.row;
import static com.beldetor.activity.sale.Forms.start;
import static com.beldetor.activity.sale.Forms.stored;
import static com.beldetor.activity.sale.Forms.swipeDelete;
import static com.beldetor.activity.sale.Forms.text;
import static com.beldetor.activity.sale.Forms.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.activity.car.form.CarEditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class OrderPaymentTest {

    @Before
    public void setUp() {
        // server() runs before login(), and records are later read back from it through stored.
        TestEnv.server();
        TestEnv.login();
    }

    private static int rows(OrderPaymentActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // The adapter count includes header views; subtracting them leaves only payment rows, so
        // one header and one entry gives 1.
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    @Test
    public void paymentRequestIsStoredAndOffersTheCarEdit() {
        guideOn();
        OrderPaymentActivity activity = start(OrderPaymentActivity.class, new Intent().putExtra("carId", 101));
        // Car 101's purchase price, 78000.00, is shown before any payment exists.
        assertEquals("采购价格：78000.00元", text(activity, R.id.tvOrderPrice));
        assertEquals("付款状态：未付款", text(activity, R.id.tvState));

        click(activity, R.id.tvTitleRight);
        // Saving with no payment rows is refused with a toast.
        assertEquals("付款金额不能为空！", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.rlPayment);
        PayAmountActivity editor = next(activity, PayAmountActivity.class);
        // Editor row 0 is the payment type, row 1 the amount and row 2 the date. back then returns
        // the editor's result to the payment screen.
        pick(row(editor, 0), "车款");
        type(row(editor, 1), "78000");
        date(row(editor, 2), "2024-03-08");
        click(editor, R.id.tvTitleRight);
        back(activity, editor);
        assertEquals(1, rows(activity));

        // 同一付款项目不能再加
        click(activity, R.id.rlPayment);
        editor = next(activity, PayAmountActivity.class);
        pick(row(editor, 0), "车款");
        type(row(editor, 1), "100");
        click(editor, R.id.tvTitleRight);
        // A second 车款 row is refused and the editor stays open.
        assertEquals("亲，你已经添加了车款", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        click(activity, R.id.tvTitleRight);
        JSONArray stored = stored("finances", "carId", 101).getJSONArray("paySalePirceLogList");
        assertEquals(1, stored.size());
        // The amount is stored as the string "78000" and the car's pay status becomes 申请付款.
        assertEquals("78000", stored.getJSONObject(0).getString("priceValue"));
        assertEquals("申请付款", stored("saleCars", "fldCarID", 101).getString("payStatus"));

        // Answering yes starts CarEditActivity for car 101 and closes the payment screen.
        answerYes("是否现在立即进行车辆信息编辑操作？");
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(101, edit.getIntExtra("id", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void swipedRowIsRemovedAndItsTypeCanBeAddedAgain() {
        // Car 102 starts with one payment row from the server.
        OrderPaymentActivity activity = start(OrderPaymentActivity.class, new Intent().putExtra("carId", 102));
        assertEquals(1, rows(activity));

        swipeDelete((ListView) activity.findViewById(R.id.listView), 0);
        assertEquals(0, rows(activity));
        click(activity, R.id.rlPayment);
        Intent add = shadowOf(activity).getNextStartedActivity();
        // After the swipe, the editor gets an empty price_type_ids list, so the removed type can
        // be picked again.
        assertEquals(new ArrayList<Integer>(), add.getIntegerArrayListExtra("price_type_ids"));
    }
}
