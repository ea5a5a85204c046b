/*
 * Robolectric tests for the web-view screens, each built through start, which points the intent at
 * the wanted class. On the car price page, every page sets the title and the right-hand button.
 * Pressing the button is expected to leave a page-specific script as the latest URL. A picked
 * brand and series are passed back into the page, and the back button walks the web history before
 * closing. Other tests cover the no-URL message, the save scripts of the config form and the
 * titled page, and the 1007 result code when a result-type page is left.
 */
package com.beldetor.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.entity.CarBrand;
import com.beldetor.entity.CarSeries;
import com.beldetor.util.html.X5;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    private static final String HOST = "http://common.autotrade.example/";

    @Before
    public void setUp() {
        TestEnv.server();
        TestEnv.login();
    }

    private static <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        // setClass replaces whatever component the caller's intent had, so tests pass a bare
        // Intent that carries only extras.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void carPricePageRunsTheScriptOfEachPageAndWalksBack() {
        String index = HOST + "CJD/Html/VehicleIndex.html?userId=admin";
        CarPriceWebActivity activity = start(CarPriceWebActivity.class, new Intent().putExtra("url", index)
                .putExtra("taskId", 7).putExtra("userId", "admin").putExtra("isAssessNotifyPricing", true));
        WebView web = (WebView) activity.findViewById(R.id.webviewDetail);
        // The index URL from the extra is loaded on start.
        assertEquals(index, X5.lastUrl(web));

        X5.open(web, index, "维保查询");
        assertEquals("维保查询", text(activity, R.id.tvTitle));
        assertEquals("历史", text(activity, R.id.tvTitleRight));
        // On the maintenance query page, the button runs the history script.
        activity.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("javascript:historyLocation();", X5.lastUrl(web));

        X5.open(web, HOST + "DSLL/Html/CarInsuranceManage/CarInsuranceSearchLog.html", "查询记录");
        assertEquals("查询", text(activity, R.id.tvTitleRight));
        activity.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("javascript:searchLocation();", X5.lastUrl(web));

        X5.open(web, HOST + "chejia/carpricedetail.html?from=singlemessage&brandId=3", "车价详情");
        assertEquals("提交", text(activity, R.id.tvTitleRight));
        activity.findViewById(R.id.tvTitleRight).performClick();
        // The save script receives the host string resource, taskId 7 and userId admin from the
        // extras, each quoted.
        assertEquals("javascript:save('" + activity.getString(R.string.host) + "','7','admin');", X5.lastUrl(web));

        X5.open(web, HOST + "chejia/index.html", "车价");
        // A page with no button action hides the button.
        assertEquals(View.GONE, activity.findViewById(R.id.tvTitleRight).getVisibility());

        // 选好的品牌车系交给页面
        activity.onActivityResult(1, 100, new Intent().putExtra("carBrand", new CarBrand(3, "大众"))
                .putExtra("carSeries", new CarSeries(17, "朗逸", "1")));
        // Result code 100 with brand 3 and series 17 becomes fncarbrand(3,17,...), with the names
        // joined by a tab.
        assertEquals("javascript:fncarbrand(3,17,'大众\t朗逸')", X5.lastUrl(web));

        // Back moves back in the web view while it can, and closes the screen only once there is
        // no history left.
        X5.shadow(web).setCanGoBack(true);
        activity.findViewById(R.id.ivTitleBack).performClick();
        assertEquals(1, X5.shadow(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        X5.shadow(web).setCanGoBack(false);
        activity.findViewById(R.id.ivTitleBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void carPricePageWithoutUrlSaysItIsComing() {
        // With no url extra, a placeholder message shows instead of a page, and back simply
        // closes.
        CarPriceWebActivity activity = start(CarPriceWebActivity.class, new Intent());
        assertEquals("功能正在开发中，敬请期待！", text(activity, R.id.tvMsg));
        activity.findViewById(R.id.ivTitleBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void configFormSavesThroughThePage() {
        String url = "http://service.example/web/Html/PurchaseManage/CarOptionsConfig.html?businessId=1";
        CarConfigWebFormActivity activity = start(CarConfigWebFormActivity.class, new Intent()
                .putExtra("url", url).putExtra("type", "optionsconfig").putExtra("tag", "选装配置"));
        WebView web = (WebView) activity.findViewById(R.id.webviewDetail);
        X5.open(web, url, "选装配置");
        assertEquals("选装配置", text(activity, R.id.tvTitle));
        // The optionsconfig form labels its button as save and runs save() with no arguments and
        // no semicolon.
        assertEquals("保存", text(activity, R.id.tvTitleRight));
        activity.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("javascript:save()", X5.lastUrl(web));
    }

    @Test
    public void titledPageSavesAndTakesThePageTitle() {
        String url = "http://service.example/web/Html/PurchaseManage/ConsignmentBuying.html?taskid=5&userId=admin";
        CommonHasTitleViewX5WebActivity activity = start(CommonHasTitleViewX5WebActivity.class, new Intent()
                .putExtra("url", url).putExtra("type", 1008));
        // Type 1008 titles the screen before any page loads, and a later page title replaces it.
        assertEquals("寄售采购", text(activity, R.id.tvTitle));
        WebView web = (WebView) activity.findViewById(R.id.webviewDetail);
        X5.open(web, url, "收车管理");
        assertEquals("收车管理", text(activity, R.id.tvTitle));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvTitleRight).getVisibility());
        activity.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("javascript:save();", X5.lastUrl(web));
    }

    @Test
    public void pageOpenedForAResultAnswers1007WhenLeft() {
        CommonHasTitleViewX5WebActivity activity = start(CommonHasTitleViewX5WebActivity.class, new Intent()
                .putExtra("url", HOST + "CJD/Html/VehicleIndex.html").putExtra("type", 1007));
        View back = activity.findViewById(R.id.ivTitleBack);
        assertTrue(back.isShown());
        back.performClick();
        assertTrue(activity.isFinishing());
        // Leaving sets result code 1007, the same value as the type extra.
        assertEquals(1007, org.robolectric.Shadows.shadowOf(activity).getResultCode());
    }
}
