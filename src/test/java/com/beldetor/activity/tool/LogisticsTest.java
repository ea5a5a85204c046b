/*
 * Checks the logistics screens. The workbench tool opens the order logistics page, whose title
 * button leads to the order list. The list switches tabs, hands searches to the screening screen
 * and, on back, returns to the logistics page. The screening screen lists the matching orders.
 * waitFor is used wherever counts appear only after loading.
 */
package com.beldetor.activity.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.activity.WorkbenchActivity;
import com.beldetor.activity.WorkbenchActivityTest;
import com.beldetor.activity.tool.anjiwuliu.CWLogisticsActivity;
import com.beldetor.activity.tool.anjiwuliu.CWOrderLogisticsActivity;
import com.beldetor.activity.tool.anjiwuliu.CWScreeningActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogisticsTest {

    @Before
    public void setUp() {
        TestEnv.server();
        TestEnv.login();
    }

    /**
     * Reads the list inside the fragment that the pager adapter returns for the page index, so
     * that fragment's view must already exist.
     */
    private static int rows(CWLogisticsActivity activity, int page) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        ListView list = (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.lvList);
        return list.getAdapter().getCount();
    }

    @Test
    public void workbenchLogisticsPageOffersTheOrderList() {
        WorkbenchActivity workbench = Robolectric.buildActivity(WorkbenchActivity.class).setup().get();
        TestEnv.settle();
        CWOrderLogisticsActivity page = Robolectric.buildActivity(CWOrderLogisticsActivity.class,
                WorkbenchActivityTest.click(workbench, R.id.gridViewTools, "汽车物流")).setup().get();
        TestEnv.settle();
        TextView orders = (TextView) page.findViewById(R.id.tvTitleRight);
        assertEquals(View.VISIBLE, orders.getVisibility());
        assertEquals("物流订单", orders.getText().toString());
        orders.performClick();
        Intent list = shadowOf(page).getNextStartedActivity();
        assertEquals(CWLogisticsActivity.class.getName(), list.getComponent().getClassName());
        // The order list is started with flags set to true, and
        // listsSearchAndLeaveToTheLogisticsPage starts it the same way.
        assertTrue(list.getBooleanExtra("flags", false));
    }

    @Test
    public void listsSearchAndLeaveToTheLogisticsPage() {
        CWLogisticsActivity activity = Robolectric.buildActivity(CWLogisticsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CWLogisticsActivity.class).putExtra("flags", true)).setup().get();
        assertTrue(TestEnv.waitFor(() -> rows(activity, 0) == 2));

        // The pay button moves the pager to tab 1, whose list must reach one row; tab 0 held two.
        activity.findViewById(R.id.rbPay).performClick();
        assertTrue(TestEnv.waitFor(() -> rows(activity, 1) == 1));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());

        EditText search = (EditText) activity.findViewById(R.id.etSeach);
        search.setText("杭州");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent screening = shadowOf(activity).getNextStartedActivity();
        assertEquals(CWScreeningActivity.class.getName(), screening.getComponent().getClassName());
        assertEquals("杭州", screening.getStringExtra("keyword"));
        // A search made on tab 1 passes the keyword and that tab's status, "1", to the screening
        // screen.
        assertEquals("1", screening.getStringExtra("newStatus"));

        // Back press opens the logistics page by URL and finishes the list.
        activity.onBackPressed();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CWOrderLogisticsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://common.autotrade.example/ajwl/2.3/Html/AjwlQuery.html?userid=10001&nosupport=weixin", page.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchScreenListsTheMatchingOrders() {
        CWScreeningActivity activity = Robolectric.buildActivity(CWScreeningActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CWScreeningActivity.class).putExtra("keyword", "南京").putExtra("newStatus", "")).setup().get();
        TestEnv.settle();
        ListView list = (ListView) activity.findViewById(R.id.lvList);
        assertTrue(TestEnv.waitFor(() -> list.getAdapter().getCount() == 1));
    }
}
