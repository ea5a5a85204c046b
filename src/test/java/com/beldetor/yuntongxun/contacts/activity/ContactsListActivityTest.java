/*
 * Walks the three-level directory activity. The region fragment named in the intent lists regions
 * with their head counts, then the users at that level. Tapping a region lists its stores, tapping
 * a store lists its users, and tapping a user starts the card activity with that user as a
 * serializable extra. Each level adds to the breadcrumb in tvNav, whose clickable spans jump back
 * up, and tapping the root finishes the activity. The second test shows that a reopened level is
 * read from a local cache and fetched again only on pull to refresh. assertRows and rows are
 * package-visible so the other directory tests reuse them.
 */
package com.beldetor.yuntongxun.contacts.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.yuntongxun.contacts.entity.ContactsListUserList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The directory by region, store and user. */
@RunWith(RobolectricTestRunner.class)
public class ContactsListActivityTest {

    @Before
    public void setUp() {
        TestEnv.server();
        TestEnv.login();
    }

    @Test
    public void regionsStoresAndUsersWithTheBreadcrumbGoingBack() {
        ContactsListActivity activity = open();
        // The root level is titled for the whole country.
        assertEquals("全国", title(activity));
        assertEquals("联系人   >   全国", nav(activity));
        // regions with their head count, then the headquarters staff
        assertRows(activity, "华东大区:4 华南大区:2 管理员 王总");

        // Row 0 is the first region, and rlItem inside it is the click target.
        row(activity, 0).findViewById(R.id.rlItem).performClick();
        assertRows(activity, "上海浦东店:2 杭州西湖店:1 李经理");
        assertEquals("华东大区", title(activity));
        assertEquals("联系人   >   华东大区   >   门店", nav(activity));

        row(activity, 0).findViewById(R.id.rlItem).performClick();
        assertRows(activity, "赵敏 张三");
        assertEquals("上海浦东店", title(activity));
        assertEquals("联系人   >   华东大区   >   上海浦东店   >   用户", nav(activity));
        // 赵敏 is not activated yet
        assertEquals(0, row(activity, 0).findViewById(R.id.tvMonLayer).getVisibility());
        assertEquals(8, row(activity, 1).findViewById(R.id.tvMonLayer).getVisibility());

        row(activity, 1).findViewById(R.id.rlItem).performClick();
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactsListUserInfoActivity.class.getName(), card.getComponent().getClassName());
        // The extra holds the whole user, and its VoIP must be the one the server gives the tapped
        // user.
        assertEquals("80010000000004", ((ContactsListUserList) card.getSerializableExtra("user")).getContactsVoIP());

        // Tapping the store's segment of the breadcrumb brings back the region's store list, not
        // the store's users.
        tapNav(activity, "上海浦东店");
        assertRows(activity, "上海浦东店:2 杭州西湖店:1 李经理");
        tapNav(activity, "联系人");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void levelsAreReadFromTheLocalCacheUntilPulledToRefresh() {
        ContactsListActivity first = open();
        assertRows(first, "华东大区:4 华南大区:2 管理员 王总");
        // Finishing the first activity makes the next open() a fresh activity, so any rows it
        // shows unchanged come from the cache.
        first.finish();
        // The region is renamed on the shared fake server, and the finally block restores the name
        // so later tests see the original.
        JSONObject region = TestEnv.server().find("contactsRegions", "regionID", "R02");
        region.put("regionName", "华南一区");
        try {
            ContactsListActivity again = open();
            assertRows(again, "华东大区:4 华南大区:2 管理员 王总");

            SwipeRefreshLayout swipe = (SwipeRefreshLayout) again.findViewById(R.id.swipeRefresh);
            // Refreshing is set by hand because the listener is called directly instead of through
            // a swipe, and the test then checks that the fragment clears it.
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) again.getSupportFragmentManager().findFragmentById(R.id.llContent)).onRefresh();
            assertRows(again, "华东大区:4 华南一区:2 管理员 王总");
            assertTrue(!swipe.isRefreshing());
        } finally {
            region.put("regionName", "华南大区");
        }
    }

    private static ContactsListActivity open() {
        return Robolectric.buildActivity(ContactsListActivity.class,
                new Intent().putExtra("fragment", "ContactsListRegionFragment")).setup().get();
    }

    /** Waits (the clock running) until the list shows these rows. */
    static void assertRows(ContactsListActivity activity, String expected) {
        // Each poll advances the main looper by 50 ms so delayed posts run, then compares. The
        // assertEquals after it reports the actual rows if waitFor stops before they match.
        TestEnv.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return expected.equals(rows(activity));
        });
        assertEquals(expected, rows(activity));
    }

    private static String title(ContactsListActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString();
    }

    private static String nav(ContactsListActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvNav)).getText().toString();
    }

    /**
     * getChildAt counts only attached children, so the index reaches only rows that are laid out.
     */
    private static android.view.View row(ContactsListActivity activity, int i) {
        return ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(i);
    }

    /**
     * Joins every attached row's name with spaces and adds ":count" when the row layout has
     * tvCount. Region and store rows therefore read like "A:4", user rows just "B", giving "A:4
     * B".
     */
    static String rows(ContactsListActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Null for user rows, whose layout has no tvCount.
            TextView count = (TextView) list.getChildAt(i).findViewById(R.id.tvCount);
            text.append(i == 0 ? "" : " ").append(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText());
            if (count != null) {
                text.append(':').append(count.getText());
            }
        }
        return text.toString();
    }

    /** Taps the breadcrumb's link over the given words. */
    private static void tapNav(ContactsListActivity activity, String words) {
        TextView nav = (TextView) activity.findViewById(R.id.tvNav);
        Spanned text = (Spanned) nav.getText();
        // If the words are not in the breadcrumb, at is -1 and the span lookup below finds
        // nothing.
        int at = text.toString().indexOf(words);
        // Clicks the first clickable span over those words, then settles so the chosen level
        // loads.
        text.getSpans(at, at + words.length(), ClickableSpan.class)[0].onClick(nav);
        TestEnv.settle();
    }
}
