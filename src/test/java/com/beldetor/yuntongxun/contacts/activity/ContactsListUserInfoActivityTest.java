/*
 * Checks the contact card. The first test reaches it from the directory: the intent the list
 * started when its fourth row was tapped is used to build a new card activity. The card fills its
 * fields after setup, so the test first waits for them with await. Value rows dial, mail, or do
 * nothing when empty; clearing the chat deletes the messages stored for the contact's VoIP;
 * sending a message starts the chat, sets RESULT_OK and finishes the card. The second test opens
 * the card with only a VoIP extra, which the card looks up on the server, and an unknown VoIP
 * leaves the fields empty.
 */
package com.beldetor.yuntongxun.contacts.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.TestEnv;
import com.beldetor.yuntongxun.im.pojo.RichTextBean;
import com.beldetor.yuntongxun.im.storage.IMessageSqlManager;
import com.beldetor.yuntongxun.im.ui.chatting.ChattingActivity;
import com.beldetor.yuntongxun.im.ui.chatting.IMChattingHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The contact card. */
@RunWith(RobolectricTestRunner.class)
public class ContactsListUserInfoActivityTest {

    @Before
    public void setUp() {
        TestEnv.server();
        TestEnv.login();
    }

    @Test
    public void theCardFromTheDirectoryDialsMailsClearsTheChatAndOpensIt() {
        ContactsListActivity list = Robolectric.buildActivity(ContactsListActivity.class,
                new Intent().putExtra("fragment", "ContactsListRegionFragment")).setup().get();
        // Waits for the root list so that row 3 exists; it is the last user, after the two regions
        // and one other user.
        ContactsListActivityTest.assertRows(list, "华东大区:4 华南大区:2 管理员 王总");
        ((android.support.v7.widget.RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(3)
                .findViewById(R.id.rlItem).performClick();
        // Robolectric does not launch the started intent itself, so the captured intent is used to
        // build the card.
        ContactsListUserInfoActivity card = Robolectric.buildActivity(ContactsListUserInfoActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The name stays empty until the user has loaded, so a non-empty name shows the card is
        // filled.
        await(() -> text(card, R.id.tvName).length() > 0);

        assertEquals("王总", text(card, R.id.tvTitle));
        assertEquals("王总", text(card, R.id.tvName));
        // The store line joins region and store with two spaces; for a headquarters user the
        // second part is empty, leaving the two spaces.
        assertEquals("总部  ", text(card, R.id.tvStore));
        assertEquals("总经理", value(card, R.id.layoutCompanyPosition));
        assertEquals("wang@beldetor.example", value(card, R.id.layoutUserEmail));
        assertEquals("13800000002", value(card, R.id.layoutUserMobile));
        // An empty phone number is shown as an empty value.
        assertEquals("", value(card, R.id.layoutPhoneNumber));
        // Hidden for a user who is activated.
        assertEquals(View.GONE, card.findViewById(R.id.tvMonLayer).getVisibility());

        card.findViewById(R.id.layoutUserMobile).findViewById(R.id.tvValue).performClick();
        Intent dial = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
        // no number, no call
        card.findViewById(R.id.layoutPhoneNumber).findViewById(R.id.tvValue).performClick();
        // Null shows that tapping the empty number queued no intent at all.
        assertNull(shadowOf(card).getNextStartedActivity());
        card.findViewById(R.id.layoutUserEmail).findViewById(R.id.tvValue).performClick();
        Intent mail = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Mail goes through ACTION_SENDTO with a mailto URI built from the shown address.
        assertEquals("mailto:wang@beldetor.example", mail.getDataString());

        // One rich-text message is sent to the contact's VoIP first, so that clearing the chat has
        // something to delete.
        RichTextBean page = new RichTextBean();
        page.setUrl("http://news.example/a.html");
        page.setTitle("新车上架");
        IMChattingHelper.getInstance().handleSendRichTextMessage(page, "80010000000002");
        assertEquals(1, IMessageSqlManager.queryIMessages("80010000000002").size());
        card.findViewById(R.id.tvClearMessage).performClick();
        // Clearing finishes after the click returns, so the test waits for the toast before
        // counting the messages again.
        assertTrue(TestEnv.waitFor(() -> "聊天记录已清空".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, IMessageSqlManager.queryIMessages("80010000000002").size());

        card.findViewById(R.id.tvSendMessage).performClick();
        Intent chat = shadowOf(card).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("80010000000002", chat.getStringExtra(ChattingActivity.RECIPIENTS));
        assertEquals("王总", chat.getStringExtra(ChattingActivity.CONTACT_USER));
        // The card sets RESULT_OK before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        assertTrue(card.isFinishing());
    }

    @Test
    public void aScannedVoipIsLookedUpOnTheServerAndAnUnknownOneShowsNothing() {
        ContactsListUserInfoActivity card = Robolectric.buildActivity(ContactsListUserInfoActivity.class,
                new Intent().putExtra("contactsVoIP", "80010000000005")).setup().get();
        await(() -> text(card, R.id.tvName).length() > 0);
        // The title stays empty in this path, unlike the directory path, where it holds the name.
        assertEquals("", text(card, R.id.tvTitle));
        assertEquals("赵敏", text(card, R.id.tvName));
        assertEquals("华东大区  上海浦东店", value(card, R.id.layoutRegion));
        // Shown for a user who is not activated.
        assertEquals(View.VISIBLE, card.findViewById(R.id.tvMonLayer).getVisibility());

        ContactsListUserInfoActivity unknown = Robolectric.buildActivity(ContactsListUserInfoActivity.class,
                new Intent().putExtra("contactsVoIP", "80019999999999")).setup().get();
        // An unknown VoIP changes nothing that could be awaited, so the test settles and runs the
        // looper for 300 ms before checking that the fields are still empty.
        TestEnv.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("", text(unknown, R.id.tvName));
        assertEquals("", value(unknown, R.id.layoutUserMobile));
    }

    /** Waits, the clock running, until done. */
    static void await(BooleanSupplier done) {
        // Each poll advances the main looper by 50 ms. waitFor's boolean is dropped, so callers
        // check the outcome themselves, as SelectContactsListActivityTest.awaitRow does.
        TestEnv.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * row is the id of a layout that holds a tvValue child.
     */
    private static String value(Activity activity, int row) {
        return ((TextView) activity.findViewById(row).findViewById(R.id.tvValue)).getText().toString();
    }
}
