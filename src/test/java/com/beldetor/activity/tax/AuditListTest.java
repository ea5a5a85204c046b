/*
 * Checks the finance work lists. A row in each list must open its processing screen with the right
 * ids. A confirmed payment must drop out of its list once the list resumes. The processing screens
 * must also handle a record that disappears and a network that is lost. setUp resets records 201,
 * 202 and 301 to their pending statuses, and the test that removes a record puts it back in
 * finally.
 */
package com.beldetor.activity.tax;

import static com.beldetor.activity.sale.Forms.click;
import static com.beldetor.activity.sale.Forms.start;
import static com.beldetor.activity.sale.Forms.stored;
import static com.beldetor.activity.sale.Forms.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.activity.WorkbenchListsTest;
import com.beldetor.activity.tax.newtax.AuditListActivity;
import com.beldetor.activity.tax.newtax.BuyPayActivity;
import com.beldetor.activity.tax.newtax.SalePayActivity;
import com.beldetor.activity.tax.newtax.VehicleBackActivity;
import com.beldetor.entity.tax.AuditData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuditListTest {

    @Before
    public void setUp() {
        TestEnv.login();
        // 其他测试可能已处理过这些记录
        stored("finances", "id", 201).put("status", "待付款");
        stored("finances", "id", 202).put("status", "待收款");
        stored("refundCars", "id", 301).put("status", "待处理");
    }

    /** Taps the row of the car; answers the intent it started. */
    private static Intent tap(AuditListActivity list, String car) {
        // Only rows that are currently child views of the RecyclerView are searched. A row matches
        // when its tvName starts with the text, so a prefix such as the brand and model is enough.
        // If nothing matches, the AssertionError names the text.
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            View row = list.recyclerView.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.tvName);
            if (name != null && name.getText().toString().startsWith(car)) {
                assertTrue(row.isShown());
                row.performClick();
                return shadowOf(list).getNextStartedActivity();
            }
        }
        throw new AssertionError(car);
    }

    @Test
    public void rowsOpenTheirProcessingAndAProcessedRecordLeaves() {
        ActivityController<BuyPayActivity> pays = WorkbenchListsTest.open("收购付款", BuyPayActivity.class);
        Intent pay = tap(pays.get(), "丰田 卡罗拉 2019款 1.2T 自动GL  沪B23456");
        assertEquals(PayManageActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(102, pay.getIntExtra("id", 0));
        PayManageActivity payManage = start(PayManageActivity.class, pay);
        assertEquals("FK20240302201", text(payManage, R.id.tvNumber));
        click(payManage, R.id.tvConfirm);
        assertTrue(payManage.isFinishing());
        // The list is paused, stopped, restarted and resumed, and the loop below requires that car
        // 102, whose payment was just confirmed, is no longer among its rows.
        pays.pause().stop().restart().resume();
        TestEnv.settle();
        for (Object row : pays.get().adapter.getmDatas()) {
            assertNotEquals(102, ((AuditData) row).getCarId());
        }

        Intent sale = tap(WorkbenchListsTest.open("销售收款", SalePayActivity.class).get(), "本田 雅阁");
        assertEquals(103, sale.getIntExtra("id", 0));
        assertEquals("SK20240305202", text(start(SaleManageActivity.class, sale), R.id.tvNumber));

        Intent back = tap(WorkbenchListsTest.open("退车审核", VehicleBackActivity.class).get(), "大众 朗逸");
        assertEquals(TaxCarBackActivity.class.getName(), back.getComponent().getClassName());
        // The car-return screen gets pid and finaceId as strings, along with the apply type text.
        assertEquals("101", back.getStringExtra("pid"));
        assertEquals("301", back.getStringExtra("finaceId"));
        assertEquals("采购退车", back.getStringExtra("applyType"));
        assertEquals("管理员", text(start(TaxCarBackActivity.class, back), R.id.tvCreator));
    }

    @Test
    public void receiptConfirmWithoutARecordWarns() {
        SalePayActivity list = WorkbenchListsTest.open("销售收款", SalePayActivity.class).get();
        // 列表显示后收款记录已不在
        JSONArray finances = TestEnv.server().table("finances");
        JSONObject receipt = stored("finances", "id", 202);
        // The record's index is kept so that finally can put it back at the same place for the
        // other tests.
        int at = finances.indexOf(receipt);
        finances.remove(at);
        try {
            SaleManageActivity activity = start(SaleManageActivity.class, tap(list, "本田 雅阁"));
            assertTrue(activity.findViewById(R.id.tvConfirm).isShown());
            click(activity, R.id.tvConfirm);
            assertEquals("收款信息未加载！", ShadowToast.getTextOfLatestToast());
            // Confirm is still shown, but with no record loaded it only toasts and the screen
            // stays open.
            assertFalse(activity.isFinishing());
        } finally {
            finances.add(at, receipt);
        }
    }

    @Test
    public void paymentLoadErrorDisablesConfirm() {
        BuyPayActivity list = WorkbenchListsTest.open("收购付款", BuyPayActivity.class).get();
        // 列表显示后网络断开
        shadowOf((ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PayManageActivity activity = start(PayManageActivity.class, tap(list, "丰田 卡罗拉 2019款 1.2T 自动GL  沪B23456"));
        assertEquals("网络未连接错误", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.tvConfirm).isShown());
        assertFalse(activity.findViewById(R.id.tvConfirm).isEnabled());
    }
}
