/*
 * Drives the message tab of the main activity. Selecting the tab asks the server for the sessions,
 * and the test leaves and selects it again. It then finds the message center embedded through the
 * main activity's LocalActivityManager and waits until the conversation list holds three sessions
 * in the expected order. The two title buttons swap the fragment in llContent between the contacts
 * home and the conversation list, and switching back returns the same conversation fragment.
 */
package com.beldetor.yuntongxun.contacts.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.activity.MainActivity;
import com.beldetor.yuntongxun.contacts.fragment.ContactsHomeFragment;
import com.beldetor.yuntongxun.im.pojo.Conversation;
import com.beldetor.yuntongxun.im.ui.ConversationListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The message tab, its two lists and the system-message sessions. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    @Test
    public void theMessageTabShowsTheSystemSessionsAndSwitchesToTheAddressBook() {
        // Server and login are set up inside the test because the class has no @Before.
        TestEnv.server();
        TestEnv.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEnv.settle();

        // each selection of the message tab asks the server for the sessions
        main.findViewById(R.id.layoutTabMessage).performClick();
        TestEnv.settle();
        // Going to the home tab and back selects the message tab a second time.
        main.findViewById(R.id.layoutTabHome).performClick();
        main.findViewById(R.id.layoutTabMessage).performClick();

        // The message center is an activity hosted inside the main activity, not one started by an
        // intent.
        MessageCenterActivity center = (MessageCenterActivity) main.getLocalActivityManager().getCurrentActivity();
        Fragment conversations = center.getSupportFragmentManager().findFragmentById(R.id.llContent);
        assertTrue(conversations instanceof ConversationListFragment);
        final ListAdapter rows = ((ListView) conversations.getView().findViewById(R.id.lvConversation)).getAdapter();
        // Sessions arrive after the tab opens, so the test polls until the adapter holds three.
        assertTrue(TestEnv.waitFor(() -> rows.getCount() == 3));
        List<String> sessions = new ArrayList<String>();
        for (int i = 0; i < rows.getCount(); i++) {
            sessions.add(((Conversation) rows.getItem(i)).getSessionId());
        }
        // classes 1, 2 and 4 of admin's push messages, newest first; class 3 is another user's
        assertEquals(Arrays.asList("今日统计", "采购信息", "系统消息"), sessions);
        assertEquals("今日评估12台，收购5台", ((Conversation) rows.getItem(0)).getContent());
        // The read count is kept as a string.
        assertEquals("2", ((Conversation) rows.getItem(0)).getReadCount());

        center.findViewById(R.id.rbTitleRight).performClick();
        TestEnv.settle();
        assertTrue(center.getSupportFragmentManager().findFragmentById(R.id.llContent) instanceof ContactsHomeFragment);

        center.findViewById(R.id.rbTitle).performClick();
        TestEnv.settle();
        // assertSame shows that the conversation fragment is kept and reattached, not created
        // anew.
        assertSame(conversations, center.getSupportFragmentManager().findFragmentById(R.id.llContent));
    }
}
