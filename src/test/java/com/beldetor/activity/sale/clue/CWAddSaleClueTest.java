/*
 * Covers the form behind CWAddSaleClueActivity, which stores leads as sales work orders in the
 * server's "saleWorkOrders" table. A new lead takes its car model, follower and chosen cars from
 * screens that return results. The test feeds each result back with receiveResult, or with
 * Forms.next and Forms.back, and then checks the row text and the stored fields. Editing opens a
 * stored order by its pid, either directly or from the 零售线索 workbench list. An order with only
 * custom brand, series and model names must save again with those names and zero ids.
 */
package com.beldetor.activity.sale.clue;

import static com.beldetor.activity.sale.Forms.answerYes;
import static com.beldetor.activity.sale.Forms.back;
import static com.beldetor.activity.sale.Forms.click;
import static com.beldetor.activity.sale.Forms.guideOn;
import static com.beldetor.activity.sale.Forms.idle;
import static com.beldetor.activity.sale.Forms.next;
import static com.beldetor.activity.sale.Forms.pick;
import static com.beldetor.activity.sale.Forms.row;
import static com.beldetor.activity.sale.Forms.start;
import static com.beldetor.activity.sale.Forms.stored;
import static com.beldetor.activity.sale.Forms.type;
import static com.beldetor.activity.sale.Forms.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.activity.WorkbenchListsTest;
import com.beldetor.activity.common.CarModelChoiceActivity;
import com.beldetor.activity.help.CommonInfoHelper;
import com.beldetor.activity.sale.workorder.SaleFollowUpActivity;
import com.beldetor.activity.sale.workorder.SelectCarActivity;
import com.beldetor.entity.CarBrand;
import com.beldetor.entity.CarModel;
import com.beldetor.entity.CarSeries;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CWAddSaleClueTest {

    @Before
    public void setUp() {
        TestEnv.server();
        TestEnv.login();
        // Region and store selector data is checked first; idle lets those requests reach the
        // server before a form opens.
        new CommonInfoHelper(RuntimeEnvironment.getApplication()).checkSelectorRegionSubs(true);
        idle();
    }

    @Test
    public void newLeadTakesModelFollowerAndCarsFromThePickersAndIsStored() {
        guideOn();
        CWAddSaleClueActivity activity = start(CWAddSaleClueActivity.class, new Intent());
        assertEquals("到店", value(row(activity, 0)));
        // Row 7 defaults to the logged-in user as follower, shown by name.
        assertEquals("管理员", value(row(activity, 7)));

        // The model row starts the model chooser for a result; the test returns code 100 with
        // brand, series and model objects instead of running that screen.
        row(activity, 4).findViewById(R.id.tvContent).performClick();
        Intent model = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CarModelChoiceActivity.class.getName(), model.getComponent().getClassName());
        shadowOf(activity).receiveResult(model, 100, new Intent().putExtra("carBrand", new CarBrand(3, "大众"))
                .putExtra("carSeries", new CarSeries(17, "朗逸", "1")).putExtra("carModel", new CarModel(301, "1.6L 自动舒适版", 2018)));
        assertTrue(value(row(activity, 4)).contains("朗逸"));

        row(activity, 7).findViewById(R.id.tvContent).performClick();
        // next asserts the follower screen was the one started and runs it; picking list position
        // 1 and handing the result back shows "张三" in row 7.
        SaleDistributedActivity people = next(activity, SaleDistributedActivity.class);
        ((ListView) people.findViewById(R.id.lvCarList)).performItemClick(null, 1, 1);
        back(activity, people);
        assertEquals("张三", value(row(activity, 7)));

        row(activity, 8).findViewById(R.id.tvContent).performClick();
        // Two cars are checked and confirmed; the row then shows the count in brackets, and the
        // form's own car list holds both.
        SelectCarActivity cars = next(activity, SelectCarActivity.class);
        ListView carList = (ListView) cars.findViewById(R.id.lvCarList);
        carList.setItemChecked(0, true);
        carList.setItemChecked(1, true);
        click(cars, R.id.tvTitleRight);
        back(activity, cars);
        assertEquals("已挑选车辆(2)", value(row(activity, 8)));
        assertEquals(2, ((ListView) activity.findViewById(R.id.lvCarList)).getAdapter().getCount());

        click(activity, R.id.tvTitleRight);
        // Model, follower and cars do not cover the required rows, so saving is still refused.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("必填字段不能为空！"));
        type(row(activity, 1), "王五");
        type(row(activity, 2), "13900000003");
        type(row(activity, 3), "预算十万");
        pick(row(activity, 5), "购车");
        click(activity, R.id.tvTitleRight);

        // The stored order is found by name; a null here reports the latest toast as the reason.
        JSONObject work = stored("saleWorkOrders", "userName", "王五");
        assertNotNull(ShadowToast.getTextOfLatestToast(), work);
        // The follower is stored by id (sales01 for "张三"), the chosen cars as "101,102" with the
        // first as carID, and the model id from the chooser's result.
        assertEquals("sales01", work.getString("accessFollowUpPeopleID"));
        assertEquals("101,102", work.getString("carIdList"));
        assertEquals("101", work.getString("carID"));
        assertEquals("86000", work.getString("retainPrice"));
        assertEquals(301, work.getIntValue("modelID"));
        answerYes("是否现在立即进行销售工单跟进操作？");
        Intent followUp = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaleFollowUpActivity.class.getName(), followUp.getComponent().getClassName());
        // The follow-up screen receives the order's server pid as its "pid" extra.
        assertEquals(work.getIntValue("pid"), followUp.getIntExtra("pid", 0));
    }

    @Test
    public void editedLeadIsFilledFromTheServer() {
        JSONObject work = new JSONObject();
        work.put("pid", 9101);
        work.put("fldLYLB", "2");
        work.put("userName", "钱七");
        work.put("phone", "13900000004");
        work.put("brandName", "本田");
        work.put("brandID", 5);
        work.put("accessFollowUpPeopleID", "sales01");
        work.put("carIdList", "103");
        TestEnv.server().table("saleWorkOrders").add(work);

        // Edit mode is opened with the "pid" extra rather than the "id" extra used by the retail
        // form.
        CWAddSaleClueActivity activity = start(CWAddSaleClueActivity.class, new Intent().putExtra("pid", 9101));
        assertEquals("电话", value(row(activity, 0)));
        assertEquals("钱七", value(row(activity, 1)));
        // The stored follower id is shown as the person's name, and carIdList "103" yields one
        // chosen car.
        assertEquals("张三", value(row(activity, 7)));
        assertEquals("已挑选车辆(1)", value(row(activity, 8)));
        assertEquals(1, ((ListView) activity.findViewById(R.id.lvCarList)).getAdapter().getCount());
    }

    @Test
    public void leadWithACustomModelSavesAgainWithItsNamesAndNoIds() {
        JSONObject work = new JSONObject();
        work.put("pid", 9102);
        work.put("fldLYLB", "2");
        work.put("userName", "周九");
        work.put("phone", "13900000009");
        work.put("carModel", "预算八万");
        work.put("contentType", 1);
        work.put("fldRegionId", "R01");
        work.put("fldSubId", "S0101");
        work.put("brandName", "自定品牌");
        work.put("seriesName", "自定车系");
        work.put("modelName", "自定车款");
        work.put("year", 2019);
        work.put("accessFollowUpPeopleID", "sales01");
        TestEnv.server().table("saleWorkOrders").add(work);
        // The order is opened through the workbench list, so the edit intent is the one the list
        // builds for this row.
        CWSaleWorkListActivity list = WorkbenchListsTest.open("零售线索", CWSaleWorkListActivity.class).get();
        WorkbenchListsTest.listRow(list, "周九").performClick();
        CWAddSaleClueActivity edit = next(list, CWAddSaleClueActivity.class);
        // With no ids stored, the model row shows the custom names.
        assertTrue(value(row(edit, 4)).contains("自定车系"));

        assertTrue(edit.findViewById(R.id.tvTitleRight).isShown());
        click(edit, R.id.tvTitleRight);
        // The latest toast is the failure message if the success alert does not appear.
        assertEquals(ShadowToast.getTextOfLatestToast(), "亲,编辑成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        JSONObject saved = stored("saleWorkOrders", "pid", 9102);
        assertEquals("自定车款", saved.getString("modelName"));
        assertEquals("自定车系", saved.getString("seriesName"));
        // Saving keeps the custom names and stores 0 for the brand and model ids, since none were
        // chosen.
        assertEquals(0, saved.getIntValue("brandID"));
        assertEquals(0, saved.getIntValue("modelID"));
    }
}
