/*
 * Checks the model picker for brand 大众, series 朗逸 and year 2018. Its count line follows the filter
 * grids, and tapping a selected option again clears it. Confirming needs a listed model or a typed
 * one. Either path sets result code 100 and a CarModel; otherType is 0 for a listed model and 1
 * for a typed one.
 */
package com.beldetor.activity.buy.assess.newvb;

import static com.beldetor.activity.buy.assess.Assess.click;
import static com.beldetor.activity.buy.assess.Assess.start;
import static com.beldetor.activity.buy.assess.Assess.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.activity.buy.assess.Assess;
import com.beldetor.entity.CarBrand;
import com.beldetor.entity.CarModel;
import com.beldetor.entity.CarSeries;
import com.beldetor.entity.CarYearModels;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ModelsModelChoiceActivityTest {

    @Before
    public void setUp() {
        Assess.login();
    }

    private static ModelsModelChoiceActivity open() {
        // Year id and name are both 2018, which the returned model reports as year 2018 and group
        // "2018款".
        CarYearModels year = new CarYearModels();
        year.setYearCotyID(2018);
        year.setYearCotyName(2018);
        return start(ModelsModelChoiceActivity.class, new Intent()
                .putExtra("selectedCarBrand", new CarBrand(1, "大众"))
                .putExtra("selectedCarSeries", new CarSeries(11, "朗逸", "11"))
                .putExtra("selectedCarYearModel", year));
    }

    /** Taps the option of the filter grid in layout. */
    private static void filter(ModelsModelChoiceActivity activity, int layout, String option) {
        GridView grid = (GridView) activity.findViewById(layout).findViewById(R.id.gridView);
        // The loop does not stop at a match, so an option shown twice would be tapped twice. One
        // match means one tap.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (option.equals(grid.getAdapter().getItem(i))) {
                grid.performItemClick(null, i, i);
            }
        }
        TestEnv.settle();
    }

    @Test
    public void modelsAreFilteredAndThePickIsReturned() {
        ModelsModelChoiceActivity activity = open();
        assertEquals("有3款车型符合要求", text(activity.findViewById(R.id.tvCarModelsCount)));

        filter(activity, R.id.layoutB, "手动");
        // 手动 in layoutB leaves one of the three models; tapping it again below restores all three.
        assertEquals("有1款车型符合要求", text(activity.findViewById(R.id.tvCarModelsCount)));
        filter(activity, R.id.layoutB, "手动");
        assertEquals("有3款车型符合要求", text(activity.findViewById(R.id.tvCarModelsCount)));
        filter(activity, R.id.layoutA, "1.4T");
        // 1.4T in layoutA alone also leaves one model.
        assertEquals("有1款车型符合要求", text(activity.findViewById(R.id.tvCarModelsCount)));

        click(activity.findViewById(R.id.tvTitleRight));
        // Confirming with nothing picked only shows a toast and returns no result.
        assertEquals("你没有选择车型", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        ListView list = (ListView) activity.findViewById(R.id.listView);
        // Position 0 of the filtered list is model 113.
        list.performItemClick(null, 0, 0);
        click(activity.findViewById(R.id.tvTitleRight));
        // Code 100 is the one the form test feeds back for a picked model.
        assertEquals(100, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        CarModel model = (CarModel) result.getSerializableExtra("carModel");
        assertEquals(113, model.getId());
        assertEquals(2018, model.getYear());
        assertEquals("2018款", model.getGroupName());
        assertEquals(11, ((CarSeries) result.getSerializableExtra("carSeries")).getId());
        assertEquals(0, result.getIntExtra("otherType", -1));
    }

    @Test
    public void otherModelReturnsWhatItsDialogReturns() {
        ModelsModelChoiceActivity activity = open();
        click(activity.findViewById(R.id.tvInfoName));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("朗逸", ((EditText) dialog.findViewById(R.id.etSeries)).getText().toString());
        click(dialog.findViewById(R.id.tvConfirm));
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.etModel)).setText("1.6L 改装版");
        click(dialog.findViewById(R.id.tvConfirm));
        assertEquals(100, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(1, result.getIntExtra("otherType", 0));
        assertEquals("1.6L 改装版", ((CarModel) result.getSerializableExtra("carModel")).getName());
        assertEquals(2018, ((CarModel) result.getSerializableExtra("carModel")).getYear());
        assertTrue(activity.isFinishing());
    }
}
