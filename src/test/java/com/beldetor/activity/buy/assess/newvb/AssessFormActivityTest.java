/*
 * Drives the assessment form screen, AssessFormActivity, and the pickers that feed it, then checks
 * the orders it sends to the TestEnv server. row finds a form row by the plain text of its label,
 * and type, submit and confirm act on it. A new order fills defaults, takes values from VIN,
 * plate, licence photo, pickers and voice, and is stored. An edited order is loaded from the
 * server and written back. Submit checks run in a fixed order, and each submit reports only the
 * first rule that fails.
 */
package com.beldetor.activity.buy.assess.newvb;

import static com.beldetor.activity.buy.assess.Assess.answer;
import static com.beldetor.activity.buy.assess.Assess.click;
import static com.beldetor.activity.buy.assess.Assess.start;
import static com.beldetor.activity.buy.assess.Assess.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.activity.buy.assess.Assess;
import com.beldetor.activity.buy.clue.DistributedActivity;
import com.beldetor.activity.car.vehicle.CWCarConfigurationActivity;
import com.beldetor.entity.CarBrand;
import com.beldetor.entity.CarModel;
import com.beldetor.entity.CarRegion;
import com.beldetor.entity.CarRegionSub;
import com.beldetor.entity.CarSeries;
import com.beldetor.entity.common.FollowUpPeople;
import com.beldetor.library.db.Databases;
import com.beldetor.library.util.Utils;
import com.beldetor.util.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AssessFormActivityTest {

    @Before
    public void setUp() throws Exception {
        // Logs in with three key/value setting pairs before the local region data is saved.
        Assess.login("CarOrTaskTopThreeCarPicIsRequired", "1", "PlateText", "临牌|无牌");
        // The region R01 and its store S0101 saved here show on a new form as "华东大区\t上海浦东店". The
        // stored order carries S0101 as its store.
        Databases.create(RuntimeEnvironment.getApplication()).save(new CarRegion("admin", "R01", "华东大区"));
        Databases.create(RuntimeEnvironment.getApplication()).save(new CarRegionSub("admin", "R01", "华东大区", "S0101", "上海浦东店"));
    }

    /** The control of the form row with the given name. */
    private static View row(Activity activity, String name) {
        // Each child of layoutForm is one row. Labels are compared after Utils.delHTMLTag strips
        // HTML tags from their text, so a plain name such as "VIN*" can match.
        ViewGroup form = (LinearLayout) activity.findViewById(R.id.layoutForm);
        for (int i = 0; i < form.getChildCount(); i++) {
            View label = form.getChildAt(i).findViewById(R.id.tvName);
            // Children without a tvName are skipped, so non-row children of layoutForm cannot
            // match.
            if (label != null && Utils.delHTMLTag(text(label)).equals(name)) {
                View edit = form.getChildAt(i).findViewById(R.id.etContent);
                // Returns the visible etContent when there is one, otherwise tvContent. Either way
                // the result is a TextView, which type and the reads through text rely on.
                return edit.getVisibility() == View.VISIBLE ? edit : form.getChildAt(i).findViewById(R.id.tvContent);
            }
        }
        // Fails with the label that was sought, so a renamed or missing row names itself in the
        // report.
        throw new AssertionError(name);
    }

    private static void type(Activity activity, String name, String value) {
        ((android.widget.TextView) row(activity, name)).setText(value);
        TestEnv.settle();
    }

    private static void submit(Activity activity) {
        click(activity.findViewById(R.id.tvTitleRight));
    }

    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.settle();
    }

    /**
     * Creates an order from an empty intent. It checks the defaults, fills rows from VIN, plate,
     * licence photo, pickers and voice, submits, and then reads the stored order's fields. Finally
     * it reopens the order for editing.
     */
    @Test
    public void newAssessmentFillsItsRowsAndCreatesTheOrder() {
        AssessFormActivity activity = start(AssessFormActivity.class, new Intent());
        assertEquals("到店", text(row(activity, "线索来源")));
        assertEquals("华东大区\t上海浦东店", text(row(activity, "大区专卖店")));
        assertEquals(Utils.currentDate(), text(row(activity, "评估时间")));
        assertEquals("管理员", text(row(activity, "线索提供人")));
        assertEquals("管理员", text(row(activity, "评估跟进人")));

        // VIN解析出品牌车系车型，车牌查出所属地
        type(activity, "VIN*", "LSVAA4180J2000001");
        // The VIN field's parent is the row view that also holds tvNecessary. Clicking that view
        // starts the lookup that fills the model row checked next.
        View vinRow = (View) row(activity, "VIN*").getParent();
        click(vinRow.findViewById(R.id.tvNecessary));
        assertTrue(text(row(activity, "车型名称")), text(row(activity, "车型名称")).contains("朗逸"));
        type(activity, "车牌", "沪A12345");
        assertEquals("上海\t上海市", text(row(activity, "车牌所属地")));

        // 行驶证照片识别出客户和车辆信息
        SharedPreferencesUtils.putValue(activity, AssessFormActivity.ASSESS_WORK_FORM_PTOTO,
                "{\"pic1\":\"/upload/assess/a.jpg\",\"originalCertificate\":\"/upload/license/sample_license.jpg\"}");
        click(activity.findViewById(R.id.layoutFirstImg).findViewById(R.id.ivImage));
        // Delivers RESULT_OK with the licence path, after which the customer name, use type and
        // the photo count "(1)张数" are filled.
        answer(activity, Activity.RESULT_OK, new Intent().putExtra("DrivingLicense", "/upload/license/sample_license.jpg"));
        assertEquals("李四", text(row(activity, "客户姓名")));
        assertEquals("非营运", text(row(activity, "使用性质")));
        assertEquals("(1)张数", text(activity.findViewById(R.id.layoutFirstImg).findViewById(R.id.tvImageName)));

        // 车型、跟进人、配置、手续从各自的页面带回
        click(row(activity, "车型名称"));
        // answer hands result code 100 to the form and returns the intent the form had started,
        // here the brand picker. 100 is the code ModelsModelChoiceActivity sets when a model is
        // picked.
        Intent picker = answer(activity, 100, new Intent().putExtra("carBrand", new CarBrand(1, "大众"))
                .putExtra("carSeries", new CarSeries(11, "朗逸", "11"))
                .putExtra("carModel", new CarModel(113, "2018款 1.4T 自动豪华版", 2018)).putExtra("otherType", 0));
        assertEquals(BrandChoiceActivity.class.getName(), picker.getComponent().getClassName());
        assertTrue(text(row(activity, "车型名称")).contains("1.4T"));

        FollowUpPeople people = new FollowUpPeople();
        people.setUserId("sales01");
        people.setUserName("张三");
        click(row(activity, "评估跟进人"));
        assertEquals(DistributedActivity.class.getName(), answer(activity, Activity.RESULT_OK, new Intent().putExtra("follow_up_user", people)).getComponent().getClassName());
        assertEquals("张三", text(row(activity, "评估跟进人")));

        click(row(activity, "车辆配置"));
        // config "1,2" with isCheck "1,0" makes the row read 已完成 and leads to two
        // carConfigItemList entries in the stored order.
        assertEquals(CWCarConfigurationActivity.class.getName(), answer(activity, Activity.RESULT_OK,
                new Intent().putExtra("config", "1,2").putExtra("isCheck", "1,0")).getComponent().getClassName());
        assertEquals("已完成", text(row(activity, "车辆配置")));

        click(row(activity, "手续信息"));
        // The procedures screen is built from the form's for-result intent. Its first row gets a
        // date, it is saved, and its result is fed back to the form.
        Intent started = shadowOf(activity).peekNextStartedActivityForResult().intent;
        CWProceduresInformationActivity procedures = start(CWProceduresInformationActivity.class, started);
        ((android.widget.TextView) ((ViewGroup) procedures.findViewById(R.id.layoutForm)).getChildAt(0).findViewById(R.id.tvContent)).setText("2025-06-01");
        click(procedures.findViewById(R.id.tvTitleRight));
        answer(activity, shadowOf(procedures).getResultCode(), shadowOf(procedures).getResultIntent());
        // The row shows filled items over total items, for example "0/7" for the unfilled order in
        // the edit test; after one date the row starts with "1/".
        assertTrue(text(row(activity, "手续信息")), text(row(activity, "手续信息")).startsWith("1/"));

        // 语音备注
        click(activity.findViewById(R.id.layoutRemark).findViewById(R.id.imageBtn));
        Bundle results = new Bundle();
        ArrayList<String> texts = new ArrayList<>();
        texts.add("车况良好");
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, texts);
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        assertEquals("车况良好", text(activity.findViewById(R.id.layoutRemark).findViewById(R.id.etContent)));

        type(activity, "表显里程(公里)", "35000");
        submit(activity);
        assertEquals("新增成功", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        confirm();
        assertTrue(activity.isFinishing());

        // A new order's taskId is not known here, so it is found by the customer name that came
        // from the licence photo.
        JSONObject order = TestEnv.server().find("assessOrders", "customerName", "李四");
        assertNotNull(order);
        assertEquals(113, order.getIntValue("modelID"));
        assertEquals("S0101", order.getString("store"));
        assertEquals("310100", order.getString("areaID"));
        assertEquals("sales01", order.getString("assessmentID"));
        assertEquals("车况良好", order.getString("remark"));
        // expiredNJ holds the date typed on the procedures screen.
        assertEquals("2025-06-01", order.getString("expiredNJ"));
        assertEquals("/upload/assess/a.jpg", order.getString("pic1"));
        assertEquals(2, order.getJSONArray("carConfigItemList").size());

        // Reopening with the new taskId as the id extra checks that region and store come back
        // from the saved order.
        AssessFormActivity edit = start(AssessFormActivity.class, new Intent().putExtra("id", order.getString("taskId")));
        assertEquals("华东大区\t上海浦东店", text(row(edit, "大区专卖店")));
    }

    /**
     * Each submit stops at the first failing rule, so each step adds only what is needed to reach
     * the next message. The order is: required rows, then photos, then dates, then model. The
     * factory date 2018-07-01 is after the registration date 2018-06-01 and is refused; 2018-03-01
     * passes on to the model check.
     */
    @Test
    public void submitChecksRequiredRowsPhotosAndDates() {
        AssessFormActivity activity = start(AssessFormActivity.class, new Intent());
        submit(activity);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("必填字段不能为空！"));

        type(activity, "客户姓名", "王五");
        type(activity, "表显里程(公里)", "35000");
        type(activity, "VIN*", "LSVAA4180J2000001");
        ((android.widget.TextView) row(activity, "使用性质")).setText("营运");
        type(activity, "注册日期", "2018-06-01");
        type(activity, "出厂日期", "2018-07-01");
        submit(activity);
        assertEquals("请上传车辆图片！", ShadowToast.getTextOfLatestToast());

        // A photo JSON with only pic1 is enough to get past the photo check.
        SharedPreferencesUtils.putValue(activity, AssessFormActivity.ASSESS_WORK_FORM_PTOTO, "{\"pic1\":\"/upload/assess/a.jpg\"}");
        submit(activity);
        assertEquals("出厂日期 不能大于 注册日期", ShadowToast.getTextOfLatestToast());

        type(activity, "出厂日期", "2018-03-01");
        submit(activity);
        assertEquals("请输入完整车型", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens an existing order from the server by its taskId. It checks that the rows are filled,
     * renames the customer and saves. The same order object then shows the new name, with the use
     * type and store kept.
     */
    @Test
    public void editFillsTheFormFromTheServerAndSavesIt() {
        JSONObject order = Assess.order();
        AssessFormActivity activity = start(AssessFormActivity.class, new Intent().putExtra("id", order.getString("taskId")));
        assertEquals("编辑工单", text(activity.findViewById(R.id.tvTitle)));
        assertEquals("王五", text(row(activity, "客户姓名")));
        assertEquals("LSVAA4180J2000001", text(row(activity, "VIN*")));
        assertEquals("非营运", text(row(activity, "使用性质")));
        assertEquals("2018-06-01", text(row(activity, "注册日期")));
        assertEquals("上海\t上海市", text(row(activity, "车牌所属地")));
        assertTrue(text(row(activity, "车型名称")).contains("朗逸"));
        // "0/7" means none of the seven procedure items are filled.
        assertEquals("0/7", text(row(activity, "手续信息")));

        type(activity, "客户姓名", "王小五");
        submit(activity);
        confirm();
        assertTrue(activity.isFinishing());
        // Reads the local order object, so the server update must land on that same instance.
        assertEquals("王小五", order.getString("customerName"));
        // carUseType 1 is the value this order shows as 非营运 in the use-type row above.
        assertEquals(1, order.getIntValue("carUseType"));
        assertEquals("S0101", order.getString("store"));
    }

    @Test
    public void followUpPickerListsTheStaffFromTheServerAndReturnsOne() {
        // The type extra "follow_up" makes the picker list staff names from the server as plain
        // strings.
        DistributedActivity picker = start(DistributedActivity.class, new Intent().putExtra("type", "follow_up"));
        android.widget.ListView list = (android.widget.ListView) picker.findViewById(R.id.listView);
        assertTrue(list.getAdapter().getCount() > 0);
        String first = (String) list.getAdapter().getItem(0);
        list.performItemClick(null, 0, 0);
        FollowUpPeople people = (FollowUpPeople) shadowOf(picker).getResultIntent().getSerializableExtra("follow_up_user");
        // The returned FollowUpPeople has the same name as list item 0.
        assertEquals(first, people.getUserName());
    }
}
