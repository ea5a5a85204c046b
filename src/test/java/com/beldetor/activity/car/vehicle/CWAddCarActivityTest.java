/*
 * Covers the car add and edit form. open builds the activity, idles the main looper and, for an
 * edit, waits until server data fills the VIN row. Rows are reached by label through item, which
 * reads the private inputTypeHelper by reflection; text reads a row's shown value. Child screens
 * are never run: tests read the form's request with CarTests.requested and answer it with
 * CarTests.answer. Saves are checked against the test server's cars table.
 */
package com.beldetor.activity.car.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.activity.car.CarTests;
import com.beldetor.activity.buy.assess.newvb.CWProceduresInformationActivity;
import com.beldetor.activity.car.form.CWPhotoManagementActivity;
import com.beldetor.activity.help.form.CommonInputItem;
import com.beldetor.activity.help.form.InputTypeHelper;
import com.beldetor.constant.ValueConst;
import com.beldetor.entity.CarBrand;
import com.beldetor.entity.CarModel;
import com.beldetor.entity.CarSeries;
import com.beldetor.entity.car.CarBean;
import com.beldetor.entity.common.PurchaseDetailType;
import com.beldetor.util.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CWAddCarActivityTest {

    @Before
    public void setUp() {
        CarTests.login();
    }

    @Test
    public void newCarStartsWithDefaultsAndIsCreatedOnTheServer() {
        // Without a carId the form starts empty, but the region-store row is prefilled from the
        // regions loaded by CarTests.login.
        CWAddCarActivity activity = open(new Intent());
        assertEquals("是", text(activity, "随车工具"));
        assertEquals("华东大区\t上海浦东店", text(activity, "大区专卖店"));

        item(activity, "车型名称").getCtrlView().performClick();
        assertTrue(CarTests.requested(activity).getComponent().getClassName().endsWith("BrandChoiceActivity"));
        // The model screen's answer carries brand, series and model as extras; model id 111 is
        // what the saved car's modelID later shows.
        CarTests.answer(activity, Activity.RESULT_OK, new Intent().putExtra("carBrand", new CarBrand(1, "大众"))
                .putExtra("carSeries", new CarSeries(11, "朗逸", "11")).putExtra("carModel", new CarModel(111, "2018款 1.6L 自动舒适版", 2018)));
        assertTrue(text(activity, "车型名称").contains("朗逸"));
        item(activity, "VIN*").getCtrlView().setText("LSVAA4180J2000777");
        item(activity, "车牌").getCtrlView().setText("沪A77777");
        // The purchase-limit row is filled after the plate is entered by a reply that may still be
        // pending, hence the await. The plate's region, Shanghai, is later saved as areaID
        // "310100".
        CarTests.await(() -> ValueConst.CARINFO_PURCHASING_CITY[1].equals(text(activity, "是否限购城市")));
        assertEquals("上海\t上海市", text(activity, "车牌所属地"));
        assertEquals(ValueConst.CARINFO_PURCHASING_CITY[1], text(activity, "是否限购城市"));
        // The picker is bypassed. Parent key "01" is saved as purchaseType, and data key "0101"
        // becomes subID "S0101".
        choosePurchaseType(activity, "01", "0101", "直接收购");
        item(activity, "采购价格（元）").getCtrlView().setText("76000");
        // pic1 plus the single non-empty entry of "/upload/Car/v.jpg|" makes two photos, so the
        // first thumbnail reads "(2)".
        returnPhotos(activity, "{\"pic1\":\"/upload/Car/new.jpg\",\"picVariable\":\"/upload/Car/v.jpg|\"}");
        assertEquals("(2)张数", ((TextView) activity.findViewById(R.id.layoutFirstImg).findViewById(R.id.tvImageName)).getText().toString());

        activity.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("新增成功", CarTests.confirm());
        assertTrue(activity.isFinishing());
        JSONObject car = TestEnv.server().find("cars", "vin", "LSVAA4180J2000777");
        assertEquals("S0101", car.getString("subID"));
        assertEquals("01", car.getString("purchaseType"));
        assertEquals(111, car.getIntValue("modelID"));
        assertEquals("310100", car.getString("areaID"));
        assertEquals("/upload/Car/new.jpg", car.getString("pic1"));

        // Reopening by the new carId checks that region-store and purchase type read back as they
        // were saved.
        CWAddCarActivity edit = open(new Intent().putExtra("carId", car.getIntValue("carId")));
        assertEquals("华东大区\t上海浦东店", text(edit, "大区专卖店"));
        assertEquals("直接收购", text(edit, "收购类型"));
    }

    @Test
    public void editedCarIsFilledFromTheServerAndUpdated() {
        // Car 501 already exists on the test server. With a carId the title switches to editing,
        // and the second thumbnail counts the car's one stored photo.
        CWAddCarActivity activity = open(new Intent().putExtra("carId", 501));
        assertEquals("编辑车辆", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("LSVAA4180J2000501", text(activity, "VIN*"));
        assertEquals("直接收购", text(activity, "收购类型"));
        assertEquals("(1)张数", ((TextView) activity.findViewById(R.id.layoutSecondImg).findViewById(R.id.tvImageName)).getText().toString());

        item(activity, "车主姓名").getCtrlView().setText("李雷");
        activity.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("修改成功", CarTests.confirm());
        assertEquals("李雷", CarTests.car(501).getString("ownerName"));
        // The edit leaves the car's server-side regionId as it was.
        assertEquals("R01", CarTests.car(501).getString("regionId"));
    }

    @Test
    public void scrapDateFollowsUseAndBusTypeAndReplacementShowsItsRows() {
        CWAddCarActivity activity = open(new Intent());
        // The scrap date follows registration date, bus type and use. From 2015-01-01, a large bus
        // in 营运 use gets 2025 (10 years) and in 非营运 use 2035 (20 years); a small bus in 营转非 use
        // gets 2023 (8 years).
        item(activity, "注册日期").getCtrlView().setText("2015-01-01");
        item(activity, "客车类型").getCtrlView().setText("大型");
        item(activity, "使用性质").getCtrlView().setText("营运");
        assertEquals("2025-01-01", text(activity, "强制报废日期"));
        item(activity, "使用性质").getCtrlView().setText("非营运");
        assertEquals("2035-01-01", text(activity, "强制报废日期"));
        item(activity, "客车类型").getCtrlView().setText("小型");
        item(activity, "使用性质").getCtrlView().setText("营转非");
        assertEquals("2023-01-01", text(activity, "强制报废日期"));

        // Choosing 以旧换新 shows the replacement-model row as required and fills the account row once
        // a reply arrives, hence the await. Going back to 直接收购 hides both trade-in rows.
        item(activity, "收购类型").getCtrlView().setText("以旧换新");
        CarTests.await(() -> "6222020000000101".equals(text(activity, "收款账号")));
        assertEquals(View.VISIBLE, item(activity, "置换车型").getLayoutView().getVisibility());
        assertTrue(item(activity, "置换车型").isNecessary());
        assertEquals("是", text(activity, "是否抵充新车款"));
        assertEquals("6222020000000101", text(activity, "收款账号"));
        item(activity, "收购类型").getCtrlView().setText("直接收购");
        assertEquals(View.GONE, item(activity, "置换车型").getLayoutView().getVisibility());
        assertEquals(View.GONE, item(activity, "是否抵充新车款").getLayoutView().getVisibility());
    }

    @Test
    public void vinParseAndListedPlatesFillTheForm() throws Exception {
        // With 临牌 listed in PlateText, typing it as the plate clears the plate-region row and
        // makes that row optional, unlike a real plate.
        CarTests.setting("PlateText", "临牌|无牌");
        CWAddCarActivity activity = open(new Intent());
        item(activity, "VIN*").getCtrlView().setText("LSVAA4180J2000888");
        // Tapping the VIN row's tvNecessary view starts the VIN parse; the model row fills only
        // when the reply arrives.
        item(activity, "VIN*").getLayoutView().findViewById(R.id.tvNecessary).performClick();
        CarTests.await(() -> text(activity, "车型名称").contains("朗逸"));
        assertEquals("解析成功", ShadowToast.getTextOfLatestToast());
        assertTrue(text(activity, "车型名称").contains("朗逸"));

        item(activity, "车牌").getCtrlView().setText("沪A12345");
        CarTests.await(() -> "上海\t上海市".equals(text(activity, "车牌所属地")));
        item(activity, "车牌").getCtrlView().setText("临牌");
        TestEnv.settle();
        assertEquals("", text(activity, "车牌所属地"));
        assertTrue(!item(activity, "车牌所属地").isNecessary());
    }

    @Test
    public void savingNeedsPhotosAndACompleteModel() {
        CWAddCarActivity activity = open(new Intent());
        item(activity, "VIN*").getCtrlView().setText("LSVAA4180J2000999");
        item(activity, "车牌").getCtrlView().setText("京A99999");
        choosePurchaseType(activity, "01", "0101", "直接收购");
        // Checks run in order: required rows (the purchase price toast), then photos, then a
        // complete model. The final lookup shows nothing reached the server while any check
        // failed.
        activity.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("采购价格（元）,必填字段不能为空!", ShadowToast.getTextOfLatestToast());

        item(activity, "采购价格（元）").getCtrlView().setText("50000");
        activity.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("请上传车辆图片！", ShadowToast.getTextOfLatestToast());
        returnPhotos(activity, "{\"pic1\":\"/upload/Car/p.jpg\"}");
        activity.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("请输入完整车型", ShadowToast.getTextOfLatestToast());
        assertEquals(null, TestEnv.server().find("cars", "vin", "LSVAA4180J2000999"));
    }

    @Test
    public void childPagesComeBackIntoTheSavedCar() {
        CWAddCarActivity activity = open(new Intent().putExtra("carId", 502));
        // Car 502's model id reaches the configuration screen as the string "112"; answering with
        // config and isCheck lists marks the row done.
        item(activity, "车辆配置").getCtrlView().performClick();
        assertEquals("112", CarTests.requested(activity).getStringExtra("modelId"));
        CarTests.answer(activity, Activity.RESULT_OK, new Intent().putExtra("config", "5,9").putExtra("isCheck", "1,0"));
        assertEquals("已完成", text(activity, "车辆配置"));

        item(activity, "车辆参数").getCtrlView().performClick();
        CarBean parameters = new CarBean();
        parameters.setBSX("自动");
        // The parameters and procedures screens each return a CarBean. The form keeps both, so bSX
        // and expiredNJ are saved together; two filled procedure dates show as "2/8".
        CarTests.answer(activity, Activity.RESULT_OK, new Intent().putExtra("CarBean", parameters));

        item(activity, "手续信息").getCtrlView().performClick();
        CarBean procedures = new CarBean();
        procedures.setExpiredNJ("2025-06-01");
        procedures.setExpiredBX("2025-06-01");
        CarTests.answer(activity, Activity.RESULT_OK, new Intent().putExtra("CarBean", procedures));
        assertEquals("2/8", text(activity, "手续信息"));

        item(activity, "置换车型").getCtrlView().performClick();
        CarTests.answer(activity, Activity.RESULT_OK, new Intent().putExtra("carBrand", new CarBrand(2, "丰田"))
                .putExtra("carSeries", new CarSeries(21, "卡罗拉", "21")).putExtra("carModel", new CarModel(211, "2019款 1.2T 自动先锋版", 2019)));
        assertTrue(text(activity, "置换车型").contains("卡罗拉"));

        activity.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("修改成功", CarTests.confirm());
        JSONObject car = CarTests.car(502);
        assertEquals("自动", car.getString("bSX"));
        assertEquals("2025-06-01", car.getString("expiredNJ"));
        // The replacement model from the third child screen is saved as the string "211" in
        // replacModelId.
        assertEquals("211", car.getString("replacModelId"));
    }

    @Test
    public void proceduresPageReturnsTheCarsTransferAndFineFields() {
        // Opened for the add-car form type, the procedures page has nine rows. Rows 6, 7 and 8 are
        // numbers returned as certificateNum, illegal_score and illegal_money, the last as a
        // Float.
        CWProceduresInformationActivity page = Robolectric.buildActivity(CWProceduresInformationActivity.class,
                new Intent().putExtra("parentActivityType", CWAddCarActivity.ADD_CAR_PROCEDURES_INFO)).setup().get();
        android.view.ViewGroup form = (android.view.ViewGroup) page.findViewById(R.id.layoutForm);
        assertEquals(9, form.getChildCount());
        ((TextView) form.getChildAt(6).findViewById(R.id.etContent)).setText("2");
        ((TextView) form.getChildAt(7).findViewById(R.id.etContent)).setText("6");
        ((TextView) form.getChildAt(8).findViewById(R.id.etContent)).setText("200");
        page.findViewById(R.id.tvTitleRight).performClick();
        CarBean car = (CarBean) shadowOf(page).getResultIntent().getSerializableExtra("CarBean");
        assertEquals(Integer.valueOf(2), car.getCertificateNum());
        assertEquals(Integer.valueOf(6), car.getIllegal_score());
        assertEquals(Float.valueOf(200f), car.getIllegal_money());
    }

    static CWAddCarActivity open(Intent intent) {
        CWAddCarActivity activity = Robolectric.buildActivity(CWAddCarActivity.class, intent).setup().get();
        // Runs tasks posted up to 200 ms ahead on the main looper, so startup work is done before
        // the wait begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // A new car has no carId and needs no wait; an edit waits until the VIN row is non-empty,
        // meaning the server reply has been shown.
        CarTests.await(() -> !intent.hasExtra("carId") || text(activity, "VIN*").length() > 0);
        return activity;
    }

    static CommonInputItem item(Activity activity, String name) {
        // inputTypeHelper is read by reflection, so renaming that field breaks every test here.
        // Labels must match exactly, including marks such as the "*" in "VIN*".
        return ((InputTypeHelper) ReflectionHelpers.getField(activity, "inputTypeHelper")).getCommonInputItem(name);
    }

    static String text(Activity activity, String name) {
        return item(activity, name).getCtrlView().getText().toString();
    }

    /** What the purchase-type picker writes into its row. */
    private static void choosePurchaseType(Activity activity, String parentKey, String dataKey, String name) {
        CommonInputItem item = item(activity, "收购类型");
        item.setText(name);
        item.setInitTag(new PurchaseDetailType(parentKey, dataKey, name));
        item.initTextAndTag(activity);
    }

    /** The photo screen opened from the first thumbnail saves the photos and returns. */
    private static void returnPhotos(Activity activity, String photos) {
        activity.findViewById(R.id.layoutFirstImg).findViewById(R.id.ivImage).performClick();
        assertEquals(CWPhotoManagementActivity.class.getName(), CarTests.requested(activity).getComponent().getClassName());
        // The photo screen is not run. The photos it would store are written under
        // CWAddCarActivity.PARENT_ACTIVITY_TYPE before answering, and the form reads them from
        // there. The DrivingLicense extra is empty, so no licence URL comes back.
        SharedPreferencesUtils.putValue(activity, CWAddCarActivity.PARENT_ACTIVITY_TYPE, photos);
        CarTests.answer(activity, Activity.RESULT_OK, new Intent().putExtra("DrivingLicense", ""));
    }
}
