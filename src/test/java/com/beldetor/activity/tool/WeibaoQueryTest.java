/*
 * Checks CWWeibaoQueryActivity. Points and the query price are shown. Typing a VIN fills in its
 * brand and decides whether an engine number is needed. A query creates an order on the test
 * server and opens CWPaymentConfirmationActivity. open prepares the server, logs in and runs
 * InitService before building the screen. The last test removes the first webMembers record to
 * check the no-membership path and restores it afterwards.
 */
package com.beldetor.activity.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.activity.tool.weibao.CWPaymentConfirmationActivity;
import com.beldetor.activity.tool.weibao.CWWeibaoHistoryActivity;
import com.beldetor.activity.tool.weibao.CWWeibaoQueryActivity;
import com.beldetor.backstage.InitService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeibaoQueryTest {

    private static CWWeibaoQueryActivity open() {
        TestEnv.server();
        TestEnv.login();
        // the brands reach the local table through the service that log-in starts
        Robolectric.buildService(InitService.class).create().startCommand(0, 1);
        TestEnv.settle();
        return Robolectric.buildActivity(CWWeibaoQueryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CWWeibaoQueryActivity.class)).setup().get();
    }

    @Test
    public void queryShowsPointsNeedsTheEngineNumberAndCreatesTheOrder() throws Exception {
        CWWeibaoQueryActivity activity = open();
        TextView points = (TextView) activity.findViewById(R.id.tvWeibaoIntegral);
        // The points text starts with a tab character, so the comparison includes it. waitFor
        // retries until the text has been set.
        assertTrue(TestEnv.waitFor(() -> "\t100分".equals(points.getText().toString())));
        TestEnv.settle();
        // The regex accepts the price written either as 20 or 20.0 before the label text.
        assertTrue(((TextView) activity.findViewById(R.id.btnQueryCheck)).getText().toString().matches("20(\\.0)?积分立即查询"));

        EditText vin = (EditText) activity.findViewById(R.id.etVin);
        View engineRow = activity.findViewById(R.id.layoutFadongji);
        vin.setText("LSVAA4180J2000101");
        // For this VIN the engine row stays hidden, while the next VIN shows it, so the
        // engine-number requirement follows the VIN entered.
        assertEquals(View.GONE, engineRow.getVisibility());
        assertTrue(TestEnv.waitFor(() -> activity.findViewById(R.id.tvBrandName).getVisibility() == View.VISIBLE));
        assertEquals("大众", ((TextView) activity.findViewById(R.id.tvBrandName)).getText().toString());

        vin.setText("LFMAP22C9K0000201");
        assertEquals(View.VISIBLE, engineRow.getVisibility());
        assertTrue(TestEnv.waitFor(() -> activity.findViewById(R.id.tvBrandName).getVisibility() == View.VISIBLE));
        activity.findViewById(R.id.btnQueryCheck).performClick();
        assertEquals("亲，发动机号不能为空哦~", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.etFadongji)).setText("1ZR0201");
        activity.findViewById(R.id.btnQueryCheck).performClick();
        assertTrue(TestEnv.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(CWPaymentConfirmationActivity.class.getName(), pay.getComponent().getClassName());
        // The orderNo passed to payment is the key used to find the created order. That order must
        // carry the VIN, the engine number and the brand, and the brand id passed on here is 2.
        JSONObject order = TestEnv.server().find("webCbsOrders", "orderNo", pay.getStringExtra("orderNo"));
        assertEquals("LFMAP22C9K0000201", order.getString("vin"));
        assertEquals("1ZR0201", order.getString("engine"));
        assertEquals("丰田", order.getString("brandName"));
        assertEquals(2, pay.getIntExtra("brandId", 0));

        // An OK result from payment confirmation must finish the query screen. tvTitleRight is
        // tapped afterwards to check that it opens the history screen.
        shadowOf(activity).receiveResult(pay, android.app.Activity.RESULT_OK, new Intent());
        assertTrue(activity.isFinishing());

        activity.findViewById(R.id.tvTitleRight).performClick();
        assertEquals(CWWeibaoHistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hondaVinIsParsedToItsBrand() {
        CWWeibaoQueryActivity activity = open();
        ((EditText) activity.findViewById(R.id.etVin)).setText("LHGCR2630H8000103");
        assertTrue(TestEnv.waitFor(() -> activity.findViewById(R.id.tvBrandName).getVisibility() == View.VISIBLE));
        assertEquals("本田", ((TextView) activity.findViewById(R.id.tvBrandName)).getText().toString());

        TextView points = (TextView) activity.findViewById(R.id.tvWeibaoIntegral);
        assertTrue(TestEnv.waitFor(() -> points.getText().toString().endsWith("分")));
        assertTrue(activity.findViewById(R.id.btnQueryCheck).isShown());
        activity.findViewById(R.id.btnQueryCheck).performClick();
        assertTrue(TestEnv.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        // This VIN's brand reaches payment as brand id 3.
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("brandId", 0));
    }

    @Test
    public void queryWithoutMembershipToastsInsteadOfCrashing() {
        JSONArray members = TestEnv.server().table("webMembers");
        // The first member is removed before open() so the screen loads with no membership, and
        // finally puts it back at index 0.
        Object member = members.remove(0);
        try {
            CWWeibaoQueryActivity activity = open();
            assertTrue(TestEnv.waitFor(() -> "会员卡不存在".equals(ShadowToast.getTextOfLatestToast())));
            ((EditText) activity.findViewById(R.id.etVin)).setText("LSVAA4180J2000101");
            assertTrue(TestEnv.waitFor(() -> activity.findViewById(R.id.tvBrandName).getVisibility() == View.VISIBLE));

            assertTrue(activity.findViewById(R.id.btnQueryCheck).isShown());
            activity.findViewById(R.id.btnQueryCheck).performClick();
            // Without membership the query only toasts and no activity is started.
            assertEquals("会员卡信息为空", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).peekNextStartedActivity());
        } finally {
            members.add(0, member);
        }
    }
}
