/*
 * Checks the frequent-contacts list of the message centre. The setup syncs the contacts from the
 * test server into the helper's store, then opens the message centre with position 1 and takes its
 * list. The tests read rows through the adapter, skipping the list's header view, then tap and
 * swipe rows by adapter position and touch the letter side bar. One test deletes a contact on the
 * server and puts that server row back afterwards. It runs on a small 320 by 240 dp screen.
 */
package com.beldetor.yuntongxun.contacts.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.library.entity.Account;
import com.beldetor.yuntongxun.contacts.activity.ContactsListActivity;
import com.beldetor.yuntongxun.contacts.activity.ContactsListUserInfoActivity;
import com.beldetor.yuntongxun.contacts.activity.MessageCenterActivity;
import com.beldetor.yuntongxun.contacts.dto.FrequentContactsListRequest;
import com.beldetor.yuntongxun.contacts.entity.ContactsListUserList;
import com.beldetor.yuntongxun.contacts.help.ContactsListHelper;
import com.lidroid.xutils.http.ResponseInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The frequent contacts of the address book. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h240dp")
public class ContactsHomeFragmentTest {
    private MessageCenterActivity center;
    private ListView list;

    @Before
    public void setUp() {
        TestEnv.server();
        Account account = TestEnv.login();
        // as LoginActivity does after the log-in
        FrequentContactsListRequest request = new FrequentContactsListRequest();
        request.setVoip(account.getVoip());
        request.setPageNo(1);
        request.setPageSize(20);
        new ContactsListHelper(RuntimeEnvironment.getApplication()).syncFrequentContactsList(account.getVoip(), request);
        // The sync moves on a page at a time until a page comes back empty. With page size 20 and
        // four contacts, page 1 holds all four and the empty page 2 stops it, so pageNo reaching 2
        // means the sync is done.
        TestEnv.waitFor(() -> request.getPageNo() == 2);
        TestEnv.settle();

        // Opened with the extra position 1; the contacts are then read from the view with id
        // listView.
        center = Robolectric.buildActivity(MessageCenterActivity.class, new Intent().putExtra("position", 1)).setup().get();
        TestEnv.settle();
        list = (ListView) center.findViewById(R.id.listView);
    }

    @Test
    public void frequentContactsAreListedByLetterUnderHeaders() {
        // letter headers are placeholder rows with the voip "-1"; "#" (names that are not Chinese) comes last
        assertEquals("L 李经理 Z 张三 赵敏 # Tom", rows());
        // The header view takes adapter position 0, so "L" is position 1 and 李经理 position 2, the
        // row the next steps use.
        assertEquals(1, list.getHeaderViewsCount());

        TextView name = (TextView) rowView(2).findViewById(R.id.tvName);
        assertEquals("李经理", name.getText().toString());
        // The intro text ends in two spaces, which the check keeps.
        assertEquals("华东大区  ", ((TextView) rowView(2).findViewById(R.id.tvIntro)).getText().toString());

        // Tapping a contact starts the user card with the row's ContactsListUserList as the user
        // extra.
        list.performItemClick(rowView(2), 2, 2);
        Intent card = shadowOf(center).getNextStartedActivity();
        assertEquals(ContactsListUserInfoActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("80010000000003", ((ContactsListUserList) card.getSerializableExtra("user")).getContactsVoIP());

        // getNextStartedActivity takes each started intent off the queue, so this one is the
        // directory screen, not the card opened before.
        center.findViewById(R.id.rlContacts).performClick();
        Intent directory = shadowOf(center).getNextStartedActivity();
        assertEquals(ContactsListActivity.class.getName(), directory.getComponent().getClassName());
        assertEquals("ContactsListRegionFragment", directory.getStringExtra("fragment"));
    }

    @Test
    public void theSideBarJumpsToTheLettersHeader() {
        View sideBar = center.findViewById(R.id.sideBar);
        // The bar is split into 27 equal cells. 25.5 cells down is the middle of cell 25, counting
        // from 0 at the top, which the bar maps to Z.
        float cell = sideBar.getHeight() / 27f;
        sideBar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, sideBar.getWidth() / 2f, cell * 25.5f));
        TestEnv.settle();

        assertEquals("Z", ((TextView) center.findViewById(R.id.tvCurFlag)).getText().toString());
        // the header view, then "L", 李经理, and the "Z" header
        assertEquals(3, list.getFirstVisiblePosition());
    }

    @Test
    public void swipingARowAndTappingDeleteRemovesItHereAndOnTheServer() {
        JSONObject pair = TestEnv.server().find("frequentContacts", "contactUserID", "r01m");
        try {
            ViewGroup row = (ViewGroup) rowView(2);
            // The swipe runs leftward at the row's vertical middle, from x 300 to 60. It reveals
            // the delete button, the first child of the row's second child.
            int y = row.getTop() + row.getHeight() / 2;
            list.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, y));
            list.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 200, y));
            list.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, y));
            list.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 60, y));
            View delete = ((ViewGroup) row.getChildAt(1)).getChildAt(0);
            delete.performClick();
            // The wait ends once the list no longer starts with L, which needs both 李经理 and its
            // lone L header gone.
            TestEnv.waitFor(() -> !rows().startsWith("L"));

            // the last "L" contact goes with its header
            assertEquals("Z 张三 赵敏 # Tom", rows());
            assertFalse(TestEnv.server().table("frequentContacts").contains(pair));
            final List<String> left = new ArrayList<String>();
            // The helper's stored list is read back through its callback, which the asserts below
            // expect to have run by the time getTopUserList returns. Three of the four contacts
            // are left.
            new ContactsListHelper(center).getTopUserList(new ContactsListHelper.ContactsListCallback<List<ContactsListUserList>>() {
                @Override
                public void report(ResponseInfo<List<ContactsListUserList>> dataInfo) {
                    for (ContactsListUserList user : dataInfo.result) {
                        left.add(user.getUserName());
                    }
                }
            });
            assertFalse(left.contains("李经理"));
            assertEquals(3, left.size());
        } finally {
            assertNotNull(pair);
            if (!TestEnv.server().table("frequentContacts").contains(pair)) {
                TestEnv.server().table("frequentContacts").add(pair);
            }
        }
    }

    /**
     * Joins the adapter rows after the header views with spaces. A placeholder row with voip -1
     * gives its letter, any other row its user name, as in "L 李经理 Z 张三 赵敏 # Tom".
     */
    private String rows() {
        StringBuilder text = new StringBuilder();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            ContactsListUserList row = (ContactsListUserList) list.getAdapter().getItem(i);
            text.append(text.length() == 0 ? "" : " ").append("-1".equals(row.getContactsVoIP()) ? row.getFirstLetter() : row.getUserName());
        }
        return text.toString();
    }

    /**
     * ListView children exist only for laid-out rows and start at the first visible position, so
     * adapter position 2 with nothing scrolled is child 2.
     */
    private View rowView(int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Builds a single-pointer event at (x, y) whose down and event times are both the current
     * uptime.
     */
    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }
}
