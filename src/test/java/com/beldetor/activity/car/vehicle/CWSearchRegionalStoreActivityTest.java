/*
 * Robolectric tests for the regional-store picker screen. Each test logs in through CarTests,
 * builds the activity through its full lifecycle and waits for the store list to fill before
 * acting on it. The tests cover confirming with nothing chosen, narrowing the list with a keyword
 * search, returning the picked store with result code 1010, picking through the region dialog, and
 * opening the screen already limited to one region. The first count is compared with the
 * contactsSubsidiaries table of the test server, so changing that table changes what the test
 * expects.
 */
package com.beldetor.activity.car.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.activity.car.CarTests;
import com.beldetor.entity.car.SubsidiaryRegionByKeyword;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CWSearchRegionalStoreActivityTest {

    /**
     * Login runs before every test, so each activity built afterwards starts with a session.
     */
    @Before
    public void setUp() {
        CarTests.login();
    }

    @Test
    public void searchPickAndConfirmAStore() {
        CWSearchRegionalStoreActivity activity = Robolectric.buildActivity(CWSearchRegionalStoreActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // The list fills asynchronously. Without this wait, the count below could be compared
        // while it is still zero.
        CarTests.await(() -> list.getAdapter().getCount() > 0);
        assertEquals(TestEnv.server().table("contactsSubsidiaries").size(), list.getAdapter().getCount());

        // Confirming with no row selected only raises the alert. The activity stays open.
        activity.findViewById(R.id.tvTitleRight).performClick();
        assertEquals("亲，你没有选择大区专卖店", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(activity.isFinishing());

        EditText search = (EditText) activity.findViewById(R.id.etSeach);
        search.setText("西湖");
        // Firing the search editor action runs the keyword query, and the server data leaves
        // exactly one match for this keyword.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        CarTests.await(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        // Selecting row 0 and then confirming returns that store as a serialized extra under
        // result code 1010.
        list.performItemClick(null, 0, 0);
        activity.findViewById(R.id.tvTitleRight).performClick();
        assertEquals(1010, shadowOf(activity).getResultCode());
        SubsidiaryRegionByKeyword store = (SubsidiaryRegionByKeyword) shadowOf(activity).getResultIntent().getSerializableExtra("SubsidiaryRegionByKeyword");
        assertEquals("S0102", store.getSubID());
        assertEquals("华东大区", store.getRegionName());
    }

    @Test
    public void aStorePickedFromTheRegionDialogIsReturnedAtOnce() {
        CWSearchRegionalStoreActivity activity = Robolectric.buildActivity(CWSearchRegionalStoreActivity.class).setup().get();
        TestEnv.settle();
        activity.findViewById(R.id.tvRegion).performClick();
        // There are two picks: index 1 in the region dialog, then index 0 among its stores. The
        // chosen store comes back at once, with no confirm press.
        CarTests.pick(1);
        CarTests.pick(0);
        assertEquals(1010, shadowOf(activity).getResultCode());
        SubsidiaryRegionByKeyword store = (SubsidiaryRegionByKeyword) shadowOf(activity).getResultIntent().getSerializableExtra("SubsidiaryRegionByKeyword");
        assertEquals("R02", store.getRegionID());
        assertEquals("S0201", store.getSubID());
    }

    @Test
    public void storesOfTheRegionItOpensWithAreListed() {
        // With regionId R02 and an empty subId, the first list holds only that region's stores,
        // which is one row here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CWSearchRegionalStoreActivity.class)
                .putExtra("regionId", "R02").putExtra("subId", "");
        CWSearchRegionalStoreActivity activity = Robolectric.buildActivity(CWSearchRegionalStoreActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        CarTests.await(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("S0201", ((SubsidiaryRegionByKeyword) list.getAdapter().getItem(0)).getSubID());
    }
}
