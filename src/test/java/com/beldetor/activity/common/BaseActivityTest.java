/*
 * Robolectric tests for the VIN row support in BaseActivity, run through VinForm, a small screen
 * with a VIN input and a car model input. Pressing the VIN row's tvNecessary button parses the
 * VIN, and the parse helper waits for the toast that follows. The form's callback keeps the parsed
 * info in parsed. Tests then call updateCarModelChecking to copy the parse into the model row and
 * check its note. They also cover the failure toasts for unknown, short and empty VINs, and the
 * duplicate lookup made when the VIN row loses focus.
 */
package com.beldetor.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.activity.help.form.EditInput;
import com.beldetor.entity.common.VinCodeInfo;
import com.lidroid.xutils.http.ResponseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** A form screen with one VIN row, as the car and assessment forms use it. */
    public static class VinForm extends BaseActivity {
        /**
         * The 17 matches a full VIN. The malformed case below has 16 characters.
         */
        EditInput vin = new EditInput("VIN码", true, 17);
        EditInput model = new EditInput("车型", true);
        /**
         * The parse callback sets this field, and it stays null when parsing fails.
         */
        VinCodeInfo parsed;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout row = new LinearLayout(this);
            setContentView(row);
            vin.setLayoutView(row);
            vin.initCtrlView(this);
            model.setLayoutView(new LinearLayout(this));
            model.initCtrlView(this);
            // The callback only records the parsed result, so tests can inspect it.
            initVinCodeConfig(0, 1, vin, (ResponseInfo<VinCodeInfo> callBack) -> parsed = callBack.result);
        }
    }

    private VinForm form;

    @Before
    public void setUp() {
        TestEnv.login();
        form = Robolectric.buildActivity(VinForm.class).setup().get();
    }

    private TextView necessary() {
        return (TextView) form.vin.getLayoutView().findViewById(R.id.tvNecessary);
    }

    private String modelNote() {
        return ((TextView) form.model.getLayoutView().findViewById(R.id.tvNecessary)).getText().toString();
    }

    private void parse(String vin) {
        form.vin.getCtrlView().setText(vin);
        // The toast is reset first, so the wait below ends on this parse's toast and not on an
        // earlier one.
        ShadowToast.reset();
        necessary().performClick();
        TestEnv.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        TestEnv.settle();
    }

    @Test
    public void parsedVinFillsTheCarModel() {
        assertEquals("解析", necessary().getText().toString());
        // Lower-case input is accepted and yields model id 111 from the server data.
        parse("lsvaa4180j2123456");
        assertEquals("解析成功", ShadowToast.getTextOfLatestToast());
        assertEquals("111", form.parsed.getModelID());

        form.updateCarModelChecking(form.model);
        // Brand, series and model are joined by tabs. When the model is complete, the note shows
        // only the required mark.
        assertEquals("大众\t朗逸\t2018款 1.6L 自动舒适版", form.model.getCtrlView().getText().toString());
        assertEquals("*", modelNote());
    }

    @Test
    public void modelOutsideTheCatalogueKeepsItsNames() {
        parse("LFMAP22C9K0999999");
        form.updateCarModelChecking(form.model);
        // A model missing from the catalogue keeps the names from the parse, with year and model
        // as separate tab fields.
        assertEquals("丰田\t卡罗拉\t2019\t1.2T 进口版", form.model.getCtrlView().getText().toString());
        assertEquals("*", modelNote());
    }

    @Test
    public void missingModelAsksForACompleteOneUnlessNotNeeded() {
        parse("LHGCR2630H8000103");
        form.updateCarModelChecking(form.model);
        assertEquals("本田\t雅阁", form.model.getCtrlView().getText().toString());
        // When only brand and series are known, the note asks for a complete model. Passing false
        // turns that request off.
        assertEquals("*\t\t请选择完整车型", modelNote());

        form.updateCarModelChecking(form.model, false);
        assertEquals("*", modelNote());
    }

    @Test
    public void unknownOrMalformedVinIsRefused() {
        parse("WBA00000000000001");
        assertEquals("解析失败", ShadowToast.getTextOfLatestToast());
        assertNull(form.parsed);
        // A 16-character VIN gets the format message, and empty input gets its own message.
        parse("LSVAA4180J200050");
        assertEquals("亲，VIN码格式不对哦~ ", ShadowToast.getTextOfLatestToast());
        parse("");
        assertEquals("亲，VIN码不能为空哦~ ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheRowChecksForDuplicates() {
        form.vin.getCtrlView().setText("LSVAA4180J2000501");
        // The focus-loss listener is called directly, as leaving the row would, to trigger the
        // duplicate check.
        form.vin.getCtrlView().getOnFocusChangeListener().onFocusChange(form.vin.getCtrlView(), false);
        TestEnv.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("VIN码在数据库中已经存在，请重新输入", ShadowToast.getTextOfLatestToast());

        form.vin.getCtrlView().setText("LSVAA4180J2999999");
        ShadowToast.reset();
        form.vin.getCtrlView().getOnFocusChangeListener().onFocusChange(form.vin.getCtrlView(), false);
        // No toast is expected here, so the test waits on the server's busy check instead. It then
        // settles, so any late toast would appear before the null check.
        TestEnv.waitFor(() -> TestEnv.server().busy(300));
        TestEnv.settle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
