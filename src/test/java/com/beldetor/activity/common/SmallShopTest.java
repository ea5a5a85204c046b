/*
 * One Robolectric test of the shop web screen's share button as the loaded page changes. The shop
 * home, a car list and a single car detail each start the share dialog with their own extras. A
 * detail whose car id is unknown gives a toast instead, and other pages hide the button. The test
 * ends by opening the share dialog with the single-car intent and pressing one platform.
 */
package com.beldetor.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.util.html.X5;
import com.beldetor.view.CommonShareDialog;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SmallShopTest {
    private static final String SHOP = "http://m.shop.example/";

    @Test
    public void sharesTheShopAListOrOneCar() {
        TestEnv.server();
        // The screen opens on the logged-in user's mobile URL.
        String entry = TestEnv.login().getMobileUrl();
        SmallShopX5WebActivity activity = Robolectric.buildActivity(SmallShopX5WebActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), SmallShopX5WebActivity.class).putExtra("url", entry)).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webviewDetail);
        View share = activity.findViewById(R.id.tvTitleRight);

        X5.open(web, entry, "我的微店");
        share.performClick();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonShareDialog.class.getName(), shop.getComponent().getClassName());
        assertEquals("SmallShop", shop.getStringExtra("ShareType"));
        assertEquals(SHOP, shop.getStringExtra("ShareUrl"));
        assertEquals("我的微店", shop.getStringExtra("title"));

        X5.open(web, SHOP + "Home/buycarlist?userId=admin", "在售车源");
        share.performClick();
        assertEquals(SHOP + "Home/buycarlist?userId=admin", shadowOf(activity).getNextStartedActivity().getStringExtra("ShareUrl"));

        // The car id comes from the cid value after the hash. For 502 the car details are fetched
        // first, so the test waits for the dialog to start.
        X5.open(web, SHOP + "Home/buycardetail?userId=admin#cid=502", "车源详情");
        share.performClick();
        assertTrue(TestEnv.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent car = shadowOf(activity).getNextStartedActivity();
        assertEquals("single", car.getStringExtra("ShareType"));
        assertEquals("SmallShop", car.getStringExtra("ShareType2"));
        assertEquals(502, car.getIntExtra("CarId", 0));
        assertNotNull(car.getSerializableExtra("CarDetail"));

        // Id 999 matches no car on the server, so no dialog starts and a toast reports it.
        X5.open(web, SHOP + "Home/buycardetail?userId=admin#cid=999", "车源详情");
        share.performClick();
        assertTrue(TestEnv.waitFor(() -> "车辆不存在".equals(ShadowToast.getTextOfLatestToast())));

        // Pages other than the home, list and detail hide the share button.
        X5.open(web, SHOP + "Home/about", "关于");
        assertEquals(View.GONE, share.getVisibility());

        // 分享面板把内容交给所选平台
        CommonShareDialog dialog = Robolectric.buildActivity(CommonShareDialog.class, car).setup().get();
        // Pressing a platform shows a success toast and closes the dialog.
        dialog.findViewById(R.id.tvWeixin).performClick();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isFinishing());
    }
}
