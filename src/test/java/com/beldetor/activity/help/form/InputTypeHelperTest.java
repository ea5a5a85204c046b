/*
 * Builds the form described by "form/AssessFormV65.json" inside a bare activity and checks how
 * InputTypeHelper validates it and maps it to and from an AssessWorkNewFormRequest. getInputResult
 * returns one of three things. It returns a String naming the empty required rows, or null after a
 * toast when a value fails its pattern. Otherwise it returns the filled request. The set and pick
 * helpers write rows either directly on the item or through the row's choice dialog. setValue does
 * the reverse and shows a request's fields in the rows.
 */
package com.beldetor.activity.help.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.activity.buy.assess.Assess;
import com.beldetor.dto.buy.AssessWorkNewFormRequest;
import com.beldetor.entity.CarRegionSub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Robolectric runner lets real Android views, dialogs and toasts work on the JVM, so every
 * assertion reads actual widget state.
 */
@RunWith(RobolectricTestRunner.class)
public class InputTypeHelperTest {
    /**
     * Rebuilt in setUp before each test, so no row values carry over between tests.
     */
    private Activity activity;
    private InputTypeHelper helper;

    @Before
    public void setUp() {
        Assess.login();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(layout);
        // The layout becomes the activity's content before the helper adds its rows, so the rows
        // hang from an attached view tree.
        helper = new InputTypeHelper(activity);
        helper.setShowToastLog(false);
        // Rows are created from the JSON definition into the layout, and getCommonInputItem later
        // finds each row by its label text, asterisk included.
        helper.initView("form/AssessFormV65.json", layout);
    }

    /**
     * The text goes on the item first, and initTextAndTag then applies it to the row; this order
     * matches what the tests rely on when they read the row back through getInputResult.
     */
    private void set(String name, String text) {
        CommonInputItem item = helper.getCommonInputItem(name);
        item.setText(text);
        item.initTextAndTag(activity);
    }

    /** Opens the row's choice list and saves the option with the given text. */
    private void pick(String name, String option) {
        // Clicking the control opens the choice dialog, and settle lets it appear before
        // getLatestDialog reads it.
        helper.getCommonInputItem(name).getCtrlView().performClick();
        TestEnv.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.listView);
        // Every entry whose text equals option is clicked; if none matches, nothing is selected
        // but the dialog is still saved.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (option.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
            }
        }
        // The title bar's right button saves the selection and closes the dialog.
        dialog.findViewById(R.id.tvTitleRight).performClick();
    }

    /**
     * Fills every required row apart from 客户电话, which each test sets itself to exercise the phone
     * pattern check.
     */
    private void fillRequired() {
        set("线索来源", "电话");
        CommonInputItem region = helper.getCommonInputItem("大区专卖店");
        // This row takes a CarRegionSub object as its tag rather than typed text, and
        // initTextAndTag renders it.
        region.setInitTag(new CarRegionSub("admin", "R01", "华东大区", "S0101", "上海浦东店"));
        region.initTextAndTag(activity);
        set("客户姓名", "王五");
        set("表显里程(公里)", "35000");
        // 使用性质 is a choice row, so its value is set through the dialog and not by text.
        pick("使用性质", "营运");
        set("评估时间", "2024-05-01");
        set("注册日期", "2018-06-01");
    }

    @Test
    public void formCollectsRequiredRowsPatternsAndValues() {
        assertEquals("VIN*", helper.getCommonInputItem("VIN*").getLabel());
        // With no rows filled the result is a String, not the request; each missing label is
        // followed by a comma, e.g. "客户姓名,", and the message ends with "必填字段不能为空！".
        Object missing = helper.getInputResult(new AssessWorkNewFormRequest());
        assertTrue(missing instanceof String);
        assertTrue(missing.toString(), missing.toString().contains("客户姓名,"));
        assertTrue(missing.toString().endsWith("必填字段不能为空！"));

        fillRequired();
        set("客户电话", "12345");
        // "12345" passes the required check but fails the phone pattern, so the result is null and
        // the reason is shown as a toast.
        assertNull(helper.getInputResult(new AssessWorkNewFormRequest()));
        assertEquals("客户电话格式不正确", ShadowToast.getTextOfLatestToast());

        set("客户电话", "13900000000");
        AssessWorkNewFormRequest request = (AssessWorkNewFormRequest) helper.getInputResult(new AssessWorkNewFormRequest());
        assertEquals("王五", request.getCustomerName());
        assertEquals("13900000000", request.getCustomerPhone());
        // The 线索来源 text "电话" is stored as incoming type 2; the second test shows type 3 shown as
        // "网络".
        assertEquals(Integer.valueOf(2), request.getIncomingType());
        assertEquals("营运", helper.getCommonInputItem("使用性质").getCtrlView().getText().toString());
        // The stored car use type is whatever result the picked option carries, compared through
        // getValue instead of a fixed number.
        assertEquals(helper.getCommonInputItem("使用性质").getValue(activity).getResult(), request.getCarUseType());
        // The mileage text "35000" is converted to the Float 35000.
        assertEquals(Float.valueOf(35000f), request.getRunMiles());
        assertEquals("2018-06-01", request.getPlateFirstDate());
        assertEquals("2024-05-01", request.getAssessDate());
        // The optional VIN* row was left empty, so the request keeps null.
        assertNull(request.getVin());
    }

    @Test
    public void setValueFillsRowsAndHiddenRowsAreNotChecked() {
        AssessWorkNewFormRequest bean = new AssessWorkNewFormRequest();
        bean.setCustomerName("赵六");
        bean.setIncomingType(3);
        // A date with a time part is shown date-only and zero-padded: "2019-5-6 00:00:00" becomes
        // "2019-05-06".
        bean.setPlateFirstDate("2019-5-6 00:00:00");
        bean.setVin("LSVAA4180J2000001");
        helper.setValue(bean);

        assertEquals("赵六", helper.getCommonInputItem("客户姓名").getCtrlView().getText().toString());
        assertEquals("网络", helper.getCommonInputItem("线索来源").getCtrlView().getText().toString());
        assertEquals("2019-05-06", helper.getCommonInputItem("注册日期").getCtrlView().getText().toString());
        assertEquals("LSVAA4180J2000001", helper.getCommonInputItem("VIN*").getCtrlView().getText().toString());

        // The required row is emptied and its layout set to GONE, so the required check skips it
        // while the still-empty visible 表显里程(公里) is reported.
        helper.getCommonInputItem("客户姓名").getCtrlView().setText("");
        helper.getCommonInputItem("客户姓名").getLayoutView().setVisibility(View.GONE);
        Object missing = helper.getInputResult(new AssessWorkNewFormRequest());
        assertFalse(missing.toString(), missing.toString().contains("客户姓名"));
        assertTrue(missing.toString().contains("表显里程(公里)"));
    }
}
