/*
 * Checks AliPayHelper.alipayReq against a Handler on the main looper. An empty order string must
 * post nothing, while a filled one must post a message tagged SDK_ALIPAY_FLAG whose AliPayResult
 * reports result status 4000.
 */
package com.beldetor.dto.weibao.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.beldetor.TestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AliPayHelperTest {
    private Message received;

    @Test
    public void paymentComesBackUnpaid() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain copies the message, because the looper recycles the original once
                // handleMessage returns.
                received = Message.obtain(msg);
            }
        };
        AliPayHelper helper = new AliPayHelper(activity);
        // With an empty order string no message may arrive; settle gives any posted work the
        // chance to run before the check.
        helper.alipayReq("", handler);
        TestEnv.settle();
        assertNull(received);

        helper.alipayReq("out_trade_no=CBS9001&total_amount=20", handler);
        // waitFor's result is not asserted here; the assertNotNull below fails instead if nothing
        // arrived.
        TestEnv.waitFor(() -> received != null);
        assertNotNull(received);
        assertEquals(AliPayHelper.SDK_ALIPAY_FLAG, received.what);
        assertEquals("4000", ((AliPayResult) received.obj).getResultStatus());
    }
}
