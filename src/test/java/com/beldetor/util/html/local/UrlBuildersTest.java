/*
 * Checks the urls built by the three local page models. Each must join the web root served by
 * TestEnv.server() with a page path and the query values passed in. The car-price and work urls go
 * to another host and end with device and build data. setUp gives every model the application
 * context, a server and a signed-in user.
 */
package com.beldetor.util.html.local;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.beldetor.TestEnv;
import com.beldetor.entity.car.CarBaseInfo;
import com.beldetor.util.html.local.impl.CWHtmlModel;
import com.beldetor.util.html.local.impl.OtherHtmlModel;
import com.beldetor.util.html.local.impl.WorkHtmlModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UrlBuildersTest {
    private static final String WEB = "http://service.example/web/";
    private Application app;

    @Before
    public void setUp() {
        // The same application context is passed to each model's constructor.
        app = RuntimeEnvironment.getApplication();
        TestEnv.server();
        TestEnv.login();
    }

    @Test
    public void pageUrlsCarryTheUserTheIdsAndTheCity() {
        CWHtmlModel cw = new CWHtmlModel(app);
        // 没有定位时城市为空
        assertEquals(WEB + "Html/PurchaseManage/PurchaseValuationMingxi.html?fldId=12&cityName=", cw.getWorkTaskPriceDetailHtmlURLWithFldId("12"));
        // The int type argument is written into the query as a plain number.
        assertEquals(WEB + "Html/PurchaseManage/CarTesting/FrameworkManage.html?taskId=8&type=2", cw.getWorkTaskFrameworkManageHtmlURLWithTaskId("8", 2));
        // The arguments are given as user then task, yet the url lists taskid before userId.
        assertEquals(WEB + "Html/PurchaseManage/ConsignmentAudit.html?taskid=8&userId=admin", cw.getConsignmentAuditHtmlURL("admin", "8"));
        assertEquals(WEB + "Html/AgentHelpSell/AgentHelpSell.html", cw.getAgentHelpSell());

        OtherHtmlModel other = new OtherHtmlModel(app);
        // Built from whatever model, SDK level and release Robolectric reports, comma-separated,
        // so the expected urls match on any test setup.
        String remark = android.os.Build.MODEL + "," + android.os.Build.VERSION.SDK_INT + "," + android.os.Build.VERSION.RELEASE;
        assertEquals("http://common.autotrade.example/chejia/index.html?from=singlemessage&isappinstalled=0&device=Android&groupid=1&remark=" + remark,
                other.getCarPriceUrl());
        // The car is parsed from JSON so its fields reach the model through fastjson binding.
        CarBaseInfo car = JSON.parseObject("{\"fldBrandID\":3,\"fldSeriesID\":17,\"fldModelID\":230,\"fldPlateFirstDate\":\"2018-05-01\","
                + "\"provinceID\":\"31\",\"provinceName\":\"上海\",\"cityID\":\"3101\",\"cityName\":\"上海市\",\"fldKM\":\"5.2\"}", CarBaseInfo.class);
        // The detail url is compared in two pieces around the plate date so the date's format is
        // not pinned: the first piece ends just before "&plateFirstDate=", the second starts at
        // "&provinceId=".
        String detail = other.getCarPriceUrl(car);
        assertEquals("http://common.autotrade.example/chejia/carpricedetail.html?from=singlemessage&isappinstalled=0&brandId=3&seriesId=17&modelId=230",
                detail.substring(0, detail.indexOf("&plateFirstDate=")));
        // curProvince and curCity are expected empty here, and the url carries the same device,
        // groupid and remark tail as the plain car-price url.
        assertEquals("&provinceId=31&provinceName=上海&areaId=3101&areaName=上海市&runMiles=5.2&curProvince=&curCity=&device=Android&groupid=1&remark=" + remark,
                detail.substring(detail.indexOf("&provinceId=")));

        WorkHtmlModel work = new WorkHtmlModel(app);
        // The user id passed in appears as userid, followed by a fixed nosupport parameter.
        assertEquals("http://common.autotrade.example/ajwl/2.3/Html/AjwlQuery.html?userid=10001&nosupport=weixin", work.getWorkTaskLogisticsHtmlURL("10001"));
        // The first argument becomes groupID and the second becomes operator, while
        // personMerchantID=0 and businessCategory=group stay fixed.
        assertEquals("http://common.autotrade.example/CWT/Html/Home/index.html?personMerchantID=0&businessCategory=group&groupID=1&operator=admin",
                work.getCheWuTong("1", "admin"));
    }
}
