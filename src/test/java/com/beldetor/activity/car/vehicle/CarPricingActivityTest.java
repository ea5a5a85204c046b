/*
 * Robolectric tests for the car pricing screen, which opens for a car id with brand and series
 * names as extras. The open helper builds the activity and waits for the price range, and for real
 * cars it also waits for the second form row. Tests then read the private items list by reflection
 * and drive its rows directly. One test follows the whole pricing flow from loading to a rejected
 * save, a successful save and a reload. The other checks the fair-price report for a known car and
 * for id 0.
 */
package com.beldetor.activity.car.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.activity.car.CarTests;
import com.beldetor.activity.common.CarPriceWebActivity;
import com.beldetor.activity.common.CommonHasTitleViewX5WebActivity;
import com.beldetor.activity.help.form.CommonInputItem;
import com.beldetor.util.html.common.tencent.CommonX5WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarPricingActivityTest {

    @Before
    public void setUp() {
        CarTests.login();
    }

    @Test
    public void loadsPricesAndSameModelsAndSavesPricingWithinTheReservePrice() {
        CarPricingActivity activity = open(501, "大众", "朗逸");
        // Row 4 holds the start price and row 5 the reserve price, as the validation message and
        // the stored reservedPrice show.
        List<CommonInputItem> items = ReflectionHelpers.getField(activity, "items");
        assertEquals("零售", items.get(0).getCtrlView().getText().toString());
        assertEquals("02160000001", items.get(1).getCtrlView().getText().toString());
        TextView pricing = (TextView) activity.findViewById(R.id.tvPricing);
        assertEquals("6.2 - 7.8万", pricing.getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tvCarNum)).getText().toString().startsWith("在售：2"));

        activity.findViewById(R.id.llCar).performClick();
        assertEquals(CommonHasTitleViewX5WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The tvNecessary view of the reserve price row opens the price query page for the same
        // car id.
        items.get(5).getLayoutView().findViewById(R.id.tvNecessary).performClick();
        Intent priceQuery = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarPriceWebActivity.class.getName(), priceQuery.getComponent().getClassName());
        assertEquals(501, priceQuery.getIntExtra("carId", 0));

        // This value is read before the failing save, so the test can prove the refused pricing
        // left the server record unchanged.
        int reserved = CarTests.car(501).getIntValue("reservedPrice");
        items.get(0).setText("拍卖");
        items.get(0).setInitTag("2");
        // initTextAndTag applies the new text and tag 2 to the row, and the later save stores
        // saleTypeId 2 from it.
        items.get(0).initTextAndTag(activity);
        items.get(3).getCtrlView().setText("100000");
        items.get(4).getCtrlView().setText("90000");
        // A start price of 90000 against a reserve of 85000 breaks start <= reserve, so the save
        // is refused with a toast.
        items.get(5).getCtrlView().setText("85000");
        activity.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("起拍价必须小于或等于保留价！", ShadowToast.getTextOfLatestToast());
        assertEquals(reserved, CarTests.car(501).getIntValue("reservedPrice"));

        // With a reserve of 95000 the 90000 start price passes, and the server record then holds
        // 95000 and sale type 2.
        items.get(5).getCtrlView().setText("95000");
        activity.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("定价成功", CarTests.confirm());
        assertEquals(95000, CarTests.car(501).getIntValue("reservedPrice"));
        assertEquals(2, CarTests.car(501).getIntValue("saleTypeId"));

        // A fresh activity reloads from the server, which shows that the sale type and the start
        // price were stored.
        CarPricingActivity again = open(501, "大众", "朗逸");
        List<CommonInputItem> loaded = ReflectionHelpers.getField(again, "items");
        assertEquals("拍卖", loaded.get(0).getCtrlView().getText().toString());
        assertEquals("90000", loaded.get(4).getCtrlView().getText().toString());
    }

    @Test
    public void fairPriceReportOpensItsPageOrSaysWhyNot() {
        CarPricingActivity activity = open(501, "大众", "朗逸");
        activity.findViewById(R.id.btnReport).performClick();
        // The report page starts only after an asynchronous step, so the test waits for a started
        // activity instead of reading it at once.
        CarTests.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonX5WebActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getStringExtra("url").contains("carId=501"));

        // Car id 0 skips the wait on the second row in open, and the report answers with a
        // not-found confirmation.
        CarPricingActivity unknown = open(0, "大众", "朗逸");
        unknown.findViewById(R.id.btnReport).performClick();
        assertEquals("没有找到车辆", CarTests.confirm());
    }

    private static CarPricingActivity open(int carId, String brandName, String seriesName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarPricingActivity.class)
                .putExtra("id", carId).putExtra("brandName", brandName).putExtra("seriesName", seriesName);
        CarPricingActivity activity = Robolectric.buildActivity(CarPricingActivity.class, intent).setup().get();
        List<CommonInputItem> items = ReflectionHelpers.getField(activity, "items");
        // The second condition counts only for ids above zero. For id 0 the wait ends as soon as
        // the price range shows.
        CarTests.await(() -> ((TextView) activity.findViewById(R.id.tvPricing)).length() > 0
                && (carId <= 0 || items.get(1).getCtrlView().length() > 0));
        return activity;
    }
}
