/*
 * Checks shared dialog, settings and permission helpers, with a logged-in SearchActivity as the
 * host context. The remark dialog must stay open and toast while its text is empty, then pass the
 * trimmed text on and close. The choice dialogs take their preselection from the TextView's tag
 * and write label and value back. AllSettingDataUtil answers flags once getPermissions has loaded
 * settings from the server. PermissionUtils grants a request when any listed code is held, and
 * reloads codes after its cache is cleared.
 */
package com.beldetor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.activity.common.SearchActivity;
import com.beldetor.entity.AllSetting;
import com.beldetor.view.MultiChoicesDialog;
import com.beldetor.view.SingleChoicesDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest {
    private SearchActivity activity;

    @Before
    public void setUp() {
        TestEnv.login();
        // SearchActivity serves only as a live Activity for the dialogs and helpers.
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    @Test
    public void remarkDialogRequiresTextWhenNecessary() {
        final String[] remark = new String[1];
        // true makes the remark required; the fourth argument names the field, and the empty-text
        // toast repeats it.
        AppUtils.fullRemarkAlert(activity, true, "退车", "退车原因", "确定", "取消", new AppUtils.AlertRemarkCallback() {
            @Override
            public void okAlert(String text) {
                remark[0] = text;
            }

            @Override
            public void cancelAlert(String text) {
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isShown());
        // While the text is empty the positive button must neither call okAlert nor dismiss the
        // dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.settle();
        assertEquals("亲，退车原因不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(remark[0]);
        assertTrue(dialog.isShowing());

        ((EditText) shadowOf(dialog).getView().findViewById(R.id.etLog)).setText(" 车况不符 ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.settle();
        assertEquals("车况不符", remark[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void multiChoicesPreselectFromTagAndFirstRowExcludesOthers() {
        TextView text = new TextView(activity);
        // Tag 2,5 matches the values 2 and 5, so the labels in those positions are preselected and
        // joined with a comma into the text.
        text.setTag("2,5");
        MultiChoicesDialog dialog = new MultiChoicesDialog(activity, text, "配置", new String[]{"无", "天窗", "倒车影像"},
                new Object[]{1, 2, 5}, MultiChoicesDialog.MutexType.FIRST_LINE_WITH_OTHER_MUTEXES, null);
        assertEquals("天窗,倒车影像", text.getText().toString());
        assertEquals(2, dialog.getChecks().size());

        // In FIRST_LINE_WITH_OTHER_MUTEXES mode, checking row 0 clears the others, and checking
        // another row then clears row 0. get(1) on a one-entry result shows getChecks is keyed by
        // row position.
        dialog.onItemClick(null, null, 0, 0);
        assertEquals(1, dialog.getChecks().size());
        assertEquals("无", dialog.getChecks().get(0));
        dialog.onItemClick(null, null, 1, 1);
        assertEquals(1, dialog.getChecks().size());
        assertEquals("天窗", dialog.getChecks().get(1));
    }

    @Test
    public void singleChoiceSaveWritesTextAndTag() {
        TextView text = new TextView(activity);
        // Tag 2 preselects 营转非; clicking row 1 and then the title-bar button writes label 营运 and
        // value 1 back and calls the save listener.
        text.setTag(2);
        final boolean[] saved = new boolean[1];
        SingleChoicesDialog dialog = new SingleChoicesDialog(activity, text, "使用性质", new String[]{"非营运", "营运", "营转非"},
                new Object[]{0, 1, 2}, d -> saved[0] = true);
        dialog.onItemClick(null, null, 1, 1);
        dialog.findViewById(R.id.tvTitleRight).performClick();
        assertTrue(saved[0]);
        assertEquals("营运", text.getText().toString());
        assertEquals(1, text.getTag());
    }

    @Test
    public void settingsFromServerAnswerFlags() throws Exception {
        final boolean[] loaded = new boolean[1];
        // Loads the settings from the server once; the AllSettingDataUtil instances below are
        // expected to read what this load stored.
        new AllSettingDataUtil().getPermissions(activity, false, (com.lidroid.xutils.http.ResponseInfo<List<AllSetting>> r) -> loaded[0] = true);
        TestEnv.waitFor(() -> loaded[0]);
        TestEnv.settle();

        AllSettingDataUtil util = new AllSettingDataUtil();
        assertTrue(util.requiredDetermine(activity, "CarOrTaskTopThreeCarPicIsRequired"));
        assertTrue(util.requiredDetermine(activity, "PGGDCarCarModelIsRequired"));
        assertFalse(util.requiredDetermine(activity, "PGGDPingGuBeiZhuIsRequired"));
        // An unknown key answers false here and an empty string from readDetermine.
        assertFalse(util.requiredDetermine(activity, "NoSuchKey"));
        assertEquals("临牌|无牌", util.readDetermine(activity, "PlateText"));
        assertEquals("", util.readDetermine(activity, "NoSuchKey"));
        assertTrue(new AllSettingDataUtil(activity).requiredDetermine2("XSDDBaoXianIsRequired"));
        assertFalse(new AllSettingDataUtil(activity).requiredDetermine2("XSDDYanBaoIsRequired"));
    }

    @Test
    public void permissionChecksAnyOfTheCodes() {
        // Granted when at least one code is held, here 0102; 采购线索 alone and 9999 are not held.
        assertTrue(PermissionUtils.checkPermission(activity, new String[]{"采购线索", "9999", "0102"}));
        assertFalse(PermissionUtils.checkPermission(activity, new String[]{"采购线索"}));
        assertFalse(PermissionUtils.hasPermission(activity, "9999"));

        // Clearing the static cache makes hasPermission load the codes again, and 0102 is still
        // found.
        PermissionUtils.totalPermission = null;
        assertTrue("cached permissions are read back", PermissionUtils.hasPermission(activity, "0102"));
    }
}
