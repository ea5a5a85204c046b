/*
 * Drives the car-return screen for car 103 under Robolectric. It checks the purchase header and
 * fills the form rows through the shared Forms helpers. Saving without a reason only shows a toast
 * and keeps the screen open. Saving with a reason finishes the screen and leaves a matching row in
 * the test server's refundCars table.
 */
package com.beldetor.activity.buy.order;

import static com.beldetor.activity.sale.Forms.click;
import static com.beldetor.activity.sale.Forms.date;
import static com.beldetor.activity.sale.Forms.pick;
import static com.beldetor.activity.sale.Forms.row;
import static com.beldetor.activity.sale.Forms.start;
import static com.beldetor.activity.sale.Forms.text;
import static com.beldetor.activity.sale.Forms.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.TestEnv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderRefundCarTest {

    @Before
    public void setUp() {
        TestEnv.server();
        TestEnv.login();
    }

    @Test
    public void returnRequestNeedsAReasonAndIsStored() {
        OrderRefundCarActivity activity = start(OrderRefundCarActivity.class, new Intent().putExtra("carId", 103));
        assertEquals("收购业务员：管理员", text(activity, R.id.tvBuyMan));
        assertEquals("采购日期：2024-02-20", text(activity, R.id.tvBuyDate));
        assertTrue(text(activity, R.id.tvBuyPrice).endsWith("万"));

        // Rows are addressed by position: rows 0, 1, 3, 4 and 5 are filled and row 2 keeps what
        // the screen put there, so reordering the form's rows breaks these steps.
        pick(row(activity, 0), "买方");
        type(row(activity, 1), "128000");
        date(row(activity, 3), "2024-03-12");
        type(row(activity, 4), "管理员");
        pick(row(activity, 5), "手续问题");
        click(activity, R.id.tvTitleRight);
        assertEquals("退车原因不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.layoutLog).findViewById(R.id.etLog)).setText("客户反悔");
        click(activity, R.id.tvTitleRight);
        assertEquals("申请退车成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        JSONObject refund = null;
        // If several returns exist for car 103, the last matching row wins. If none does, refund
        // stays null and the next assertion fails with a NullPointerException.
        for (Object o : TestEnv.server().table("refundCars")) {
            if (((JSONObject) o).getIntValue("carId") == 103) {
                refund = (JSONObject) o;
            }
        }
        assertEquals("买方", refund.getString("defaulting"));
        assertEquals("手续问题", refund.getString("carProblems"));
        assertEquals("客户反悔", refund.getString("retReason"));
        assertEquals("Pay", refund.getString("applyType"));
        assertEquals("待处理", refund.getString("status"));
    }
}
