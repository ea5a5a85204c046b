/*
 * Covers the picker activity in two modes. Without extras it is titled for adding group members
 * and shows a checkbox on each user plus a bottom bar with the count picked and a confirm button
 * reading "(n/100)". Picks are kept while moving between levels, can be removed from a popup list,
 * and confirming returns the remaining picks' VoIPs as a string array with RESULT_OK; with nobody
 * picked, confirming leaves the picker open. With a "reprint" extra it is titled for forwarding
 * and hides the bottom bar and checkboxes, and tapping a user asks for confirmation and then sends
 * the page as a message to that user's VoIP.
 */
package com.beldetor.yuntongxun.contacts.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.yuntongxun.im.pojo.RichTextBean;
import com.beldetor.yuntongxun.im.storage.IMessageSqlManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Picking group members, and forwarding a page to a contact. */
@RunWith(RobolectricTestRunner.class)
public class SelectContactsListActivityTest {

    @Before
    public void setUp() {
        TestEnv.server();
        TestEnv.login();
    }

    @Test
    public void membersArePickedAcrossLevelsReviewedAndConfirmed() {
        // Built without an intent, so the picker opens in group-member mode.
        SelectContactsListActivity picker = Robolectric.buildActivity(SelectContactsListActivity.class).setup().get();
        settle();
        assertEquals("添加群组成员", text(picker, R.id.tvTitle));

        // the home entry "公司内部联系人" opens the national level
        RecyclerView home = (RecyclerView) picker.findViewById(R.id.recyclerView);
        // The first home row is the entry into the company's own contacts.
        assertEquals("公司内部联系人", ((TextView) home.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        home.getChildAt(0).findViewById(R.id.rlItem).performClick();
        // The next level loads after the click, so the test waits for the expected user to appear
        // at row 3.
        awaitRow(picker, 3, "王总");
        // 王总, after the two regions and 管理员
        row(picker, 3).findViewById(R.id.cbItem).performClick();
        settle();
        assertEquals("已选择:1人", text(picker, R.id.tvSelectedCount));
        // The button shows the count picked against a cap of 100.
        assertEquals("确定(1/100)", text(picker, R.id.tvJoinGroup));

        // Row 0 is the first region, and entering it keeps the pick already made.
        row(picker, 0).findViewById(R.id.rlItem).performClick();
        awaitRow(picker, 2, "李经理");
        // 李经理, after the region's two stores
        row(picker, 2).findViewById(R.id.cbItem).performClick();
        settle();
        // Picks from two levels add up to 2.
        assertEquals("确定(2/100)", text(picker, R.id.tvJoinGroup));

        picker.findViewById(R.id.tvSelectedCount).performClick();
        // The popup is not reachable from the activity, so the application shadow's latest popup
        // is used.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView picked = (RecyclerView) popup.getContentView().findViewById(R.id.recyclerView);
        settle();
        assertEquals(2, picked.getAdapter().getItemCount());
        // Deleting the first row removes the earlier pick from both the popup and the count,
        // leaving only the second pick.
        picked.getChildAt(0).findViewById(R.id.tvDelete).performClick();
        settle();
        assertEquals("已选择:1人", text(picker, R.id.tvSelectedCount));
        assertEquals(1, picked.getAdapter().getItemCount());
        // tvTitleRight closes the popup.
        popup.getContentView().findViewById(R.id.tvTitleRight).performClick();
        assertFalse(popup.isShowing());

        picker.findViewById(R.id.tvJoinGroup).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result array holds only the VoIP of the remaining pick.
        assertArrayEquals(new String[]{"80010000000003"},
                shadowOf(picker).getResultIntent().getStringArrayExtra("Select_Conv_User"));
    }

    @Test
    public void confirmingWithNobodyPickedKeepsThePickerOpen() {
        SelectContactsListActivity picker = Robolectric.buildActivity(SelectContactsListActivity.class).setup().get();
        settle();
        picker.findViewById(R.id.tvJoinGroup).performClick();
        assertFalse(picker.isFinishing());
    }

    @Test
    public void aPageIsForwardedToAContactAfterConfirmation() {
        RichTextBean page = new RichTextBean();
        page.setUrl("http://news.example/a.html");
        page.setTitle("新车上架");
        SelectContactsListActivity picker = Robolectric.buildActivity(SelectContactsListActivity.class,
                new Intent().putExtra("reprint", page)).setup().get();
        settle();
        assertEquals("选择转发对象", text(picker, R.id.tvTitle));
        // The bottom bar with count and confirm is hidden in forward mode.
        assertEquals(View.GONE, picker.findViewById(R.id.rlBottom).getVisibility());

        ((RecyclerView) picker.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.rlItem).performClick();
        awaitRow(picker, 3, "王总");
        // In forward mode users have no checkbox, and tapping a user asks for confirmation
        // instead.
        assertEquals(View.GONE, row(picker, 3).findViewById(R.id.cbItem).getVisibility());
        row(picker, 3).findViewById(R.id.rlItem).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要转发吗？", shadowOf(confirm).getMessage().toString());
        // The positive button sends the page, and the settle lets the send finish before messages
        // are counted.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.settle();

        assertEquals(1, IMessageSqlManager.queryIMessages("80010000000002").size());
        // Forwarding leaves the picker open.
        assertFalse(picker.isFinishing());
    }

    /**
     * Settles, runs the main looper for 300 ms, then settles again, so work posted by delayed
     * callbacks also finishes.
     */
    private static void settle() {
        TestEnv.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestEnv.settle();
    }

    private static void awaitRow(SelectContactsListActivity picker, int i, String name) {
        // The row is null until it is laid out, so it is checked before its name is read.
        ContactsListUserInfoActivityTest.await(() -> row(picker, i) != null
                && name.equals(((TextView) row(picker, i).findViewById(R.id.tvName)).getText().toString()));
        // Reports the actual name if the wait stopped before it matched.
        assertEquals(name, ((TextView) row(picker, i).findViewById(R.id.tvName)).getText().toString());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(SelectContactsListActivity picker, int i) {
        // Searching the current fragment's view finds the list of the level being shown, since
        // each level replaces the fragment in llContent.
        View content = picker.getSupportFragmentManager().findFragmentById(R.id.llContent).getView();
        return ((RecyclerView) content.findViewById(R.id.recyclerView)).getChildAt(i);
    }
}
