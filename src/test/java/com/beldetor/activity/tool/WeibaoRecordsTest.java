/*
 * Drives the order-record, history and payment-confirmation screens under Robolectric against the
 * backend from TestEnv.server(), with a login before each test. ordersAtLeast seeds the server's
 * webCbsOrders table so that paging has enough rows. The records test then pages through the
 * activity's footer and header refresh callbacks and waits on the list adapter's count. The
 * payment test clicks btnAliPay for two order numbers and waits for the toast each one ends in.
 */
package com.beldetor.activity.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.activity.tool.weibao.CWPaymentConfirmationActivity;
import com.beldetor.activity.tool.weibao.CWWeibaoHistoryActivity;
import com.beldetor.activity.tool.weibao.CWWeibaoQueryRecordsActivity;
import com.beldetor.library.view.PullToRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeibaoRecordsTest {

    @Before
    public void setUp() {
        TestEnv.server();
        TestEnv.login();
    }

    /**
     * Retargets the given intent to the activity class, runs the activity through setup() (create,
     * start, resume, visible) and returns the instance, so callers pass a bare Intent with extras
     * and never set a component themselves.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** The member's orders on the server after adding unpaid ones up to at least min. */
    private static int ordersAtLeast(int min) {
        // Only rows whose memberShipID is 10001 are counted, so other members' orders never lower
        // the number added. Example: 4 existing rows and min 13 add 9 rows and return 13; 20
        // existing rows add none and return 20.
        int count = 0;
        for (Object row : TestEnv.server().table("webCbsOrders")) {
            count += "10001".equals(((JSONObject) row).getString("memberShipID")) ? 1 : 0;
        }
        for (; count < min; count++) {
            JSONObject order = new JSONObject();
            order.put("orderNo", "CBS" + TestEnv.server().nextId());
            order.put("memberShipID", "10001");
            order.put("vin", "LSVAA4180J2000101");
            order.put("brandName", "大众");
            order.put("totalFee", 20);
            order.put("statusCode", "1");
            order.put("orderStatus", "待支付");
            order.put("createTime", "2024-01-01 08:00:00");
            TestEnv.server().table("webCbsOrders").add(order);
        }
        // The result exceeds min when the table already held more rows, which is why the paging
        // assertions work from total and not from 13.
        return count;
    }

    @Test
    public void recordsAndHistoryListPageByPage() {
        int total = ordersAtLeast(13);
        CWWeibaoQueryRecordsActivity records = start(CWWeibaoQueryRecordsActivity.class, new Intent());
        ListView list = (ListView) records.findViewById(R.id.lvRecordsList);
        // The first load is expected to show one page of 10 rows; waitFor's boolean is asserted,
        // so the test fails if that count is never reached.
        assertTrue(TestEnv.waitFor(() -> list.getAdapter().getCount() == 10));
        PullToRefreshView refresh = (PullToRefreshView) records.findViewById(R.id.refreshView);
        records.onFooterRefresh(refresh);
        // The second page brings the list to min(total, 20): with total 13 that is 13 rows, with
        // 25 it is 20.
        assertTrue(TestEnv.waitFor(() -> list.getAdapter().getCount() == Math.min(total, 20)));
        // With total 13 the second page held only 3 rows, so one more footer refresh is expected
        // to toast that there is nothing more; a total that is a multiple of 10 skips this check.
        if (total % 10 != 0) {
            records.onFooterRefresh(refresh);
            assertEquals("没有更多......", ShadowToast.getTextOfLatestToast());
        }
        // A header refresh reloads from the first page, so the list drops back to 10 rows.
        records.onHeaderRefresh(refresh);
        assertTrue(TestEnv.waitFor(() -> list.getAdapter().getCount() == 10));

        CWWeibaoHistoryActivity history = start(CWWeibaoHistoryActivity.class, new Intent());
        TestEnv.settle();
        ListView rows = (ListView) history.findViewById(R.id.lvList);
        // The history screen's first load is likewise expected to fill 10 rows.
        assertTrue(TestEnv.waitFor(() -> rows.getAdapter().getCount() == 10));
    }

    @Test
    public void paymentThroughAlipayComesBackUnpaid() {
        // For CBS9002 the test expects the toast 订单已支付 after the click, not a payment that
        // completes.
        CWPaymentConfirmationActivity paid = start(CWPaymentConfirmationActivity.class, new Intent()
                .putExtra("orderNo", "CBS9002").putExtra("vin", "LSVAA4180J2000101"));
        paid.findViewById(R.id.btnAliPay).performClick();
        assertTrue(TestEnv.waitFor(() -> "订单已支付".equals(ShadowToast.getTextOfLatestToast())));

        // CBS9001 is expected to end in the 支付失败 toast, and isFinishing being false shows the
        // screen stays open after the failure.
        CWPaymentConfirmationActivity activity = start(CWPaymentConfirmationActivity.class, new Intent()
                .putExtra("orderNo", "CBS9001").putExtra("vin", "LFMAP22C0K0000102"));
        activity.findViewById(R.id.btnAliPay).performClick();
        assertTrue(TestEnv.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
    }
}
