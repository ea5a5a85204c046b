/*
 * Drives the buy-car-need web page under Robolectric. The activity is started with a page URL.
 * Links that the page follows must open the brand and car pickers, and each picker's result must
 * come back to the page as a JavaScript call. A final back link must send a local refresh
 * broadcast and finish the activity.
 */
package com.beldetor.activity.sale.clue;

import static com.beldetor.activity.sale.Forms.back;
import static com.beldetor.activity.sale.Forms.click;
import static com.beldetor.activity.sale.Forms.idle;
import static com.beldetor.activity.sale.Forms.next;
import static com.beldetor.activity.sale.Forms.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.activity.common.CarModelChoiceActivity;
import com.beldetor.activity.sale.workorder.SelectCarActivity;
import com.beldetor.entity.CarBrand;
import com.beldetor.entity.CarSeries;
import com.beldetor.util.html.X5;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CWClueBuyCarNeedTest {

    @Before
    public void setUp() {
        TestEnv.server();
        TestEnv.login();
    }

    @Test
    public void pageLinksOpenThePickersAndTheirResultsGoBackToThePage() {
        String url = "http://service.example/webapi/Html/CustomerDemand.html?pid=5";
        CWClueBuyCarNeedActivity activity = start(CWClueBuyCarNeedActivity.class, new Intent().putExtra("url", url));
        WebView web = (WebView) activity.findViewById(R.id.webviewDetail);
        assertEquals(url, X5.lastUrl(web));
        click(activity, R.id.tvTitleRight);
        assertEquals("javascript:save();", X5.lastUrl(web));

        // The link's page parameter chooses the picker. This one must start a result-returning
        // CarModelChoiceActivity whose intent has needsCustomers set to true.
        assertTrue(X5.follow(web, "beldetor://go?page=customerdemandcarbrand#pid=5"));
        Intent brand = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CarModelChoiceActivity.class.getName(), brand.getComponent().getClassName());
        assertTrue(brand.getBooleanExtra("needsCustomers", false));
        shadowOf(activity).receiveResult(brand, 100, new Intent().putExtra("carBrand", new CarBrand(3, "大众"))
                .putExtra("carSeries", new CarSeries(17, "朗逸", "1")));
        // The returned ids and names are joined into the call. Brand 3 and series 17 give
        // demandSelectValue "3,17", and their two names are joined by a single space.
        assertEquals("javascript:fncarbrand({demandSelectValue:\"3,17\",demandSelectValueName:\"大众 朗逸\"});", X5.lastUrl(web));

        // Only the cars named in caridlist, 101 and 103, should reach the script, so the check
        // also requires that the third plate is absent.
        assertTrue(X5.follow(web, "beldetor://go?page=customerdemandfocuscar#caridlist=101,103&pid=5"));
        SelectCarActivity cars = next(activity, SelectCarActivity.class);
        click(cars, R.id.tvTitleRight);
        back(activity, cars);
        String script = X5.lastUrl(web);
        assertTrue(script, script.startsWith("javascript:getcarlistinfo([") && script.contains("沪A12345")
                && script.contains("沪C34567") && !script.contains("沪B23456"));

        // A one-element array lets the anonymous receiver set a flag the test can read, because a
        // captured local must be effectively final.
        final boolean[] refreshed = new boolean[1];
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshed[0] = true;
            }
        }, new IntentFilter("action_refresh"));
        X5.follow(web, "beldetor://go?back");
        // The looper is drained before the flag is read, so a broadcast that was queued rather
        // than delivered at once has already run.
        idle();
        assertTrue(refreshed[0]);
        assertTrue(activity.isFinishing());
    }
}
