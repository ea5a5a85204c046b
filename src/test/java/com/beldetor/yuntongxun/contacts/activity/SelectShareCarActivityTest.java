/*
 * Drives the car picker against a test server whose car table the setup replaces with thirteen
 * known rows and the teardown restores. Each test starts the activity and waits until the list
 * shows rows. The tests then page by pulling up on the refresh view, search by keyword, filter
 * through the title-bar popup panel and tap a row, reading the result the picker sets before it
 * finishes. The helpers scroll to the end and pull, read a text view by id, and find a panel view
 * by its text or hint.
 */
package com.beldetor.yuntongxun.contacts.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.entity.newcar.VehicleData;
import com.beldetor.library.util.SearchEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The share-car picker over the stock cars. */
@RunWith(RobolectricTestRunner.class)
public class SelectShareCarActivityTest {
    /**
     * Holds the rows the car table had before the setup cleared it, so the teardown can put them
     * back.
     */
    private final List<Object> saved = new ArrayList<Object>();
    private SelectShareCarActivity picker;
    private ListView list;

    @Before
    public void setUp() {
        TestEnv.server();
        TestEnv.login();
        // a car table of its own: twelve cars in stock, the first two with 沪 plates, five priced, and one sold
        JSONArray cars = TestEnv.server().table("cars");
        // The rows are copied out before the clear, since clear empties the very list they were
        // read from.
        saved.addAll(cars);
        cars.clear();
        // Index 12 alone gets commonStatus "3", and indexes 0 to 4 get publicStatus "1". Plates
        // run 沪A10000 and 沪A10001, then 粤B10002 to 粤B10012, so a 沪 search matches only indexes 0
        // and 1.
        for (int i = 0; i < 13; i++) {
            JSONObject car = new JSONObject();
            car.put("carId", 9100 + i);
            // The tabs in the name come back as single spaces in the row's brand text, as the
            // first test checks.
            car.put("carName", "别克\t英朗\t2019款 1.5L");
            car.put("plateNumber", (i < 2 ? "沪A" : "粤B") + (10000 + i));
            car.put("commonStatus", i == 12 ? "3" : "2");
            car.put("publicStatus", i < 5 ? "1" : "0");
            // A relative path; the picked car's remoteImgPath is this path behind the service
            // host, as the second test checks.
            car.put("pic1", "/upload/Car/" + (9100 + i) + "_pic1.jpg");
            car.put("creator", "sales01");
            cars.add(car);
        }
        picker = Robolectric.buildActivity(SelectShareCarActivity.class).setup().get();
        list = (ListView) picker.findViewById(R.id.lvCluesList);
        // The first page loads after the activity is set up, so every test starts only once rows
        // are shown.
        TestEnv.waitFor(() -> list.getAdapter().getCount() > 0);
    }

    @After
    public void tearDown() {
        // Clearing before re-adding leaves the table exactly as saved, whatever a test added or
        // removed.
        TestEnv.server().table("cars").clear();
        TestEnv.server().table("cars").addAll(saved);
    }

    @Test
    public void carsArePagedSearchedFilteredAndPicked() {
        // Twelve counts every car but the sold one, while the list starts with a first page of
        // ten.
        assertEquals("当前列表中12辆可分享", text(R.id.tvReginName));
        assertEquals(10, list.getAdapter().getCount());

        // The first pull adds the remaining two cars; the second finds nothing, shows a toast and
        // leaves the count at twelve.
        pullUp();
        assertEquals(12, list.getAdapter().getCount());
        pullUp();
        assertEquals("没有更多......", ShadowToast.getTextOfLatestToast());
        assertEquals(12, list.getAdapter().getCount());

        SearchEditText search = (SearchEditText) picker.findViewById(R.id.etSeach);
        search.setText("沪");
        // The search runs on the keyboard's search action, not on each typed character.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(TestEnv.waitFor(() -> list.getAdapter().getCount() == 2));
        assertEquals("当前列表中2辆可分享", text(R.id.tvReginName));

        // The title-bar button opens the filter panel as a popup window, read back as the latest
        // one the application shows.
        picker.findViewById(R.id.ivTitleRight).performClick();
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        find(panel.getContentView(), "已定价").performClick();
        panel.getContentView().findViewById(R.id.btnCommit).performClick();
        // Only the priced filter applies after the commit, so the five priced cars show, including
        // the three 粤B ones the 沪 search had left out.
        assertTrue(TestEnv.waitFor(() -> list.getAdapter().getCount() == 5));
        // the keyword is not kept
        assertEquals("当前列表中5辆可分享", text(R.id.tvReginName));
        assertEquals(5, list.getAdapter().getCount());

        View first = list.getChildAt(0);
        assertEquals("别克 英朗 2019款 1.5L", ((TextView) first.findViewById(R.id.tvBrand)).getText().toString());
        // The first row is 粤B10004, the highest id among the priced cars, so rows run from the
        // highest id down. Tapping it sets RESULT_OK with the car and finishes the picker.
        list.performItemClick(first, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("粤B10004", ((VehicleData) result.getSerializableExtra("car")).getFldPlate());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aPickedCarCarriesItsPictureAddresses() {
        picker.findViewById(R.id.ivTitleRight).performClick();
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        find(panel.getContentView(), "已定价").performClick();
        ((TextView) find(panel.getContentView(), "起")).setText("0");
        panel.getContentView().findViewById(R.id.btnCommit).performClick();
        TestEnv.waitFor(() -> list.getAdapter().getCount() == 5);
        // With rows ordered from the highest id down, the last of the five is index 0: 沪A10000, id
        // 9100.
        int last = list.getAdapter().getCount() - 1;
        list.performItemClick(list.getChildAt(last), last, last);

        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("沪A10000", ((VehicleData) result.getSerializableExtra("car")).getFldPlate());
        // The picture address is the car's pic1 path placed behind the service host, and a
        // non-empty local path is handed back as well.
        assertEquals("http://service.example/upload/Car/9100_pic1.jpg", result.getStringExtra("remoteImgPath"));
        assertTrue(result.getStringExtra("localImgPath").length() > 0);
    }

    @Test
    public void aDragThatTheListScrollsStillLoadsMore() {
        // Scrolls to the last row so the refresh view at the list's end is on screen before the
        // drag.
        list.setSelection(list.getAdapter().getCount() - 1);
        TestEnv.settle();
        View pull = picker.findViewById(R.id.refreshView);
        assertTrue(pull.isShown());
        long now = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        // Twelve moves from y 260 up to 40 in steps of 20, each 20 ms later than the one before,
        // give the list a slow drag it can scroll rather than one jump. The pull must still load
        // the last two cars.
        for (int y = 260; y >= 40; y -= 20) {
            pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 300 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 100, 40, 0));
        assertTrue(TestEnv.waitFor(() -> list.getAdapter().getCount() == 12));
    }

    /**
     * Scrolls to the end, lets the main looper run 100 ms, then sends a press at y 300 and a
     * release at y 40 50 ms later, with no moves between. It then waits until the row count grows
     * or a toast exists. The toast check lets the pull that loads nothing end its wait as well.
     */
    private void pullUp() {
        list.setSelection(list.getAdapter().getCount() - 1);
        TestEnv.settle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View pull = picker.findViewById(R.id.refreshView);
        long now = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        int before = list.getAdapter().getCount();
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 40, 0));
        TestEnv.waitFor(() -> list.getAdapter().getCount() > before || ShadowToast.getTextOfLatestToast() != null);
    }

    private String text(int id) {
        return ((TextView) picker.findViewById(id)).getText().toString();
    }

    /** The panel's view showing the text (or hint). */
    private static View find(View view, String text) {
        // Searches depth-first and returns the first match in child order, or null. A view without
        // a hint compares as the text "null", from String.valueOf.
        if (view instanceof TextView && (text.equals(((TextView) view).getText().toString())
                || text.equals(String.valueOf(((TextView) view).getHint())))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
