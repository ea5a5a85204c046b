/*
 * Opens the payment, receipt and car-return processing screens straight from their intent extras
 * and checks what each one stores on the test server. Payment processing edits its cost rows
 * through TaxIncomingsAmountActivity and confirms once the check box is ticked. Receipt processing
 * rejects with a remark. Car-return processing needs a remark to reject and stores the payment
 * details on confirm. Finance record 201 belongs to car 102 and record 202 to car 103.
 */
package com.beldetor.activity.tax;

import static com.beldetor.activity.sale.Forms.back;
import static com.beldetor.activity.sale.Forms.click;
import static com.beldetor.activity.sale.Forms.date;
import static com.beldetor.activity.sale.Forms.next;
import static com.beldetor.activity.sale.Forms.pick;
import static com.beldetor.activity.sale.Forms.row;
import static com.beldetor.activity.sale.Forms.start;
import static com.beldetor.activity.sale.Forms.stored;
import static com.beldetor.activity.sale.Forms.text;
import static com.beldetor.activity.sale.Forms.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.activity.buy.order.OrderPaymentActivity;
import com.beldetor.activity.tax.newtax.TaxIncomingsAmountActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FinanceProcessingTest {

    @Before
    public void setUp() {
        TestEnv.server();
        TestEnv.login();
    }

    @Test
    public void paymentProcessingAddsAndEditsRowsThenConfirms() {
        PayManageActivity activity = start(PayManageActivity.class, new Intent().putExtra("id", 102));
        assertEquals("FK20240302201", text(activity, R.id.tvNumber));
        assertEquals("管理员", text(activity, R.id.tvReceive));
        ListView costs = (ListView) activity.findViewById(R.id.listViewCosts);
        // One cost row is loaded for car 102. Header views are subtracted, so an adapter count of
        // 2 with one header gives 1.
        assertEquals(1, costs.getAdapter().getCount() - costs.getHeaderViewsCount());

        // llUser opens the editor for a new row, where row 0 picks the fee name and row 1 takes
        // the amount.
        click(activity, R.id.llUser);
        TaxIncomingsAmountActivity editor = next(activity, TaxIncomingsAmountActivity.class);
        pick(row(editor, 0), "过户费");
        type(row(editor, 1), "800");
        click(editor, R.id.tvTitleRight);
        back(activity, editor);
        assertEquals(2, costs.getAdapter().getCount() - costs.getHeaderViewsCount());

        // 点第一行改金额
        costs.performItemClick(null, 1, 1);
        // Position 1 is the first cost row because the list has a header. This edited row is the
        // one later stored at index 0 with 95000.
        editor = next(activity, TaxIncomingsAmountActivity.class);
        type(row(editor, 1), "95000");
        click(editor, R.id.tvTitleRight);
        back(activity, editor);

        ((CheckBox) activity.findViewById(R.id.cbCheck)).setChecked(true);
        // With the box ticked, confirm marks the record paid and sets isfk to 1. The rows keep
        // their order: the edited amount first, then the added fee.
        click(activity, R.id.tvConfirm);
        assertEquals("付款处理成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        JSONObject finance = stored("finances", "id", 201);
        assertEquals("已付款", finance.getString("status"));
        assertEquals("1", finance.getString("isfk"));
        assertEquals("95000", finance.getJSONArray("factPaySalePirceLogList").getJSONObject(0).getString("priceValue"));
        assertEquals("过户费", finance.getJSONArray("factPaySalePirceLogList").getJSONObject(1).getString("priceName"));
    }

    @Test
    public void paymentProcessingTakesTheRequestThatOrderPaymentMade() {
        // The title button of OrderPaymentActivity makes the payment request, and record 201 must
        // then be waiting for payment.
        OrderPaymentActivity request = start(OrderPaymentActivity.class, new Intent().putExtra("carId", 102));
        assertTrue(request.findViewById(R.id.tvTitleRight).isShown());
        click(request, R.id.tvTitleRight);
        assertEquals("待付款", stored("finances", "id", 201).getString("status"));

        PayManageActivity activity = start(PayManageActivity.class, new Intent().putExtra("id", 102));
        ListView costs = (ListView) activity.findViewById(R.id.listViewCosts);
        assertEquals(1, costs.getAdapter().getCount() - costs.getHeaderViewsCount());
        ((CheckBox) activity.findViewById(R.id.cbCheck)).setChecked(true);
        assertTrue(activity.findViewById(R.id.tvConfirm).isShown());
        click(activity, R.id.tvConfirm);
        assertEquals("付款处理成功！", ShadowToast.getTextOfLatestToast());
        // The first stored row holds 96000, the amount from that request, because the request's
        // row is confirmed unchanged.
        assertEquals("96000", stored("finances", "id", 201).getJSONArray("factPaySalePirceLogList").getJSONObject(0).getString("priceValue"));
    }

    @Test
    public void receiptProcessingLoadsItsRowsAndRejects() {
        SaleManageActivity activity = start(SaleManageActivity.class, new Intent().putExtra("id", 103));
        assertEquals("SK20240305202", text(activity, R.id.tvNumber));
        ListView costs = (ListView) activity.findViewById(R.id.listViewCosts);
        assertEquals(1, costs.getAdapter().getCount() - costs.getHeaderViewsCount());

        ((EditText) activity.findViewById(R.id.etLog)).setText("收款金额不符");
        // A reject stores both the status and the remark typed into etLog.
        click(activity, R.id.tvRejected);
        assertEquals("驳回成功！", ShadowToast.getTextOfLatestToast());
        JSONObject finance = stored("finances", "id", 202);
        assertEquals("已驳回", finance.getString("status"));
        assertEquals("收款金额不符", finance.getString("rejectRemark"));
    }

    @Test
    public void carReturnRejectNeedsARemarkAndConfirmStoresThePayment() {
        TaxCarBackActivity activity = start(TaxCarBackActivity.class, new Intent().putExtra("pid", "101")
                .putExtra("applyType", "采购退车").putExtra("finaceId", "301"));
        assertEquals("管理员", text(activity, R.id.tvCreator));

        // With an empty remark, reject only toasts; the record stays pending and the screen stays
        // open.
        click(activity, R.id.tvRejected);
        assertEquals("备注不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("待处理", stored("refundCars", "id", 301).getString("status"));
        assertFalse(activity.isFinishing());

        pick(row(activity, 0), "转账");
        date(row(activity, 2), "2024-03-10");
        // Confirm stores the chosen payment method as code 1, the date picked in row 2, and opt
        // BuyReturn for the apply type given in the intent.
        click(activity, R.id.tvConfirm);
        assertEquals("退车成功", ShadowToast.getTextOfLatestToast());
        JSONObject refund = stored("refundCars", "id", 301);
        assertEquals("已退车", refund.getString("status"));
        assertEquals("1", refund.getString("payType"));
        assertEquals("BuyReturn", refund.getString("opt"));
        assertEquals("2024-03-10", refund.getString("payDate"));
    }
}
