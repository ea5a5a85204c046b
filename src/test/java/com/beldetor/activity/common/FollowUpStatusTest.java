/*
 * Robolectric tests for the follow-up status screen, which returns an AssessFollowUpRequest under
 * the status extra when saved. Helpers pick a status row by position, press save and read the
 * result, and choose a defeat reason through a number-picker dialog. The tests check the rules for
 * each status. A deal needs a numeric price and carries the shown date. A plain follow-up needs
 * only the status. A defeat needs a remark and a reason, plus either a price range or free text
 * depending on the reason.
 */
package com.beldetor.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.dto.AssessFollowUpRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FollowUpStatusTest {
    private CommonFollowUpStatusActivity activity;

    @Before
    public void setUp() {
        TestEnv.server();
        TestEnv.login();
        activity = Robolectric.buildActivity(CommonFollowUpStatusActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommonFollowUpStatusActivity.class)).setup().get();
    }

    private void choose(int status) {
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // The position doubles as the id. As the tests show, 0 is follow-up, 1 is deal and 2 is
        // defeat.
        list.performItemClick(null, status, status);
    }

    private AssessFollowUpRequest save() {
        activity.findViewById(R.id.tvTitleRight).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        // Null when the save was refused, because then no result intent was set.
        return result == null ? null : (AssessFollowUpRequest) result.getSerializableExtra("status");
    }

    private void failReason(int index) {
        activity.findViewById(R.id.tvFailReason).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.numberPicker)).setValue(index);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.settle();
    }

    @Test
    public void dealNeedsPriceAndDate() {
        choose(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutSuccessPrice).getVisibility());
        assertNull(save());
        assertEquals("亲，成交价格不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.etPrice)).setText("8.5万");
        assertNull(save());
        assertEquals("亲，成交价格只能是数字", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.etPrice)).setText("8.5");
        AssessFollowUpRequest request = save();
        // The result code is 102 and the deal maps to status 4. The raw price text also comes back
        // as its own extra.
        assertEquals(102, shadowOf(activity).getResultCode());
        assertEquals(4, request.getStatus());
        assertEquals(8.5f, request.getPurchareprice(), 0.001);
        assertEquals(((TextView) activity.findViewById(R.id.tvDate)).getText().toString(), request.getPurchareDate());
        assertEquals("8.5", shadowOf(activity).getResultIntent().getStringExtra("price"));
    }

    @Test
    public void followUpNeedsOnlyTheStatus() {
        // Saving before any row is picked sets no result. Row 0 then saves as status 2.
        save();
        assertNull(shadowOf(activity).getResultIntent());
        choose(0);
        assertEquals(2, save().getStatus());
    }

    @Test
    public void defeatTakesReasonAndPriceRangeOrFreeText() {
        choose(2);
        assertNull(save());
        assertEquals("亲，战败说明不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.layoutFailLog).findViewById(R.id.etLog)).setText("客户嫌贵");
        assertNull(save());
        assertEquals("亲，战败原因不能为空", ShadowToast.getTextOfLatestToast());

        // Reason 1 shows the price-range row, and range 2 comes back as differencePrice.
        failReason(1);
        View other = activity.findViewById(R.id.layoutOtherFailReason);
        assertEquals(View.VISIBLE, other.getVisibility());
        other.findViewById(R.id.tvContent).performClick();
        Dialog ranges = ShadowDialog.getLatestDialog();
        ((ListView) ranges.findViewById(R.id.listView)).performItemClick(null, 2, 2);
        ranges.findViewById(R.id.tvTitleRight).performClick();
        AssessFollowUpRequest request = save();
        // A defeat maps to status 6.
        assertEquals(6, request.getStatus());
        assertEquals("价格原因", request.getDefeatReason());
        assertEquals("客户嫌贵", request.getDefeatRemark());
        assertEquals(Integer.valueOf(2), request.getDifferencePrice());

        // Reason 4 switches to free text, and then no price range is sent.
        failReason(4);
        ((EditText) other.findViewById(R.id.etContent)).setText("家人反对");
        request = save();
        assertEquals("其他", request.getDefeatReason());
        assertEquals("家人反对", request.getOtherRemark());
        assertNull(request.getDifferencePrice());
    }
}
