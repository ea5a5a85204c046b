/*
 * Checks the local IM store through its static managers: push-message sessions, chat messages sent
 * as forwarded pages, and the joined-group table. The conversation list is read back with
 * ConversationSqlManager.getConversations, messages with IMessageSqlManager.queryIMessages, and
 * groups with GroupSqlManager. The second test also logs in to the IM service so that a send can
 * succeed.
 */
package com.beldetor.yuntongxun.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.beldetor.TestEnv;
import com.beldetor.yuntongxun.im.common.CCPAppManager;
import com.beldetor.yuntongxun.im.common.utils.FileAccessor;
import com.beldetor.yuntongxun.im.core.ClientUser;
import com.beldetor.yuntongxun.im.pojo.Conversation;
import com.beldetor.yuntongxun.im.pojo.RichTextBean;
import com.beldetor.yuntongxun.im.storage.ConversationSqlManager;
import com.beldetor.yuntongxun.im.storage.GroupSqlManager;
import com.beldetor.yuntongxun.im.storage.IMessageSqlManager;
import com.beldetor.yuntongxun.im.ui.SDKCoreHelper;
import com.beldetor.yuntongxun.im.ui.chatting.IMChattingHelper;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The local IM store the conversation list, the chat screen and the group screens read. */
@RunWith(RobolectricTestRunner.class)
public class ImStorageTest {

    @Test
    public void pushSessionsAreKeptOnePerSessionNewestFirst() {
        // The call returns a row id. A later call with the same session name updates that row and
        // returns the same id, replacing its content and count.
        long first = ConversationSqlManager.insertPushMessageSessionRecord("采购信息", "线索A", "2", "1000", "10002", "1");
        ConversationSqlManager.insertPushMessageSessionRecord("销售信息", "订单B", "1", "2000", "10003", "1");
        long again = ConversationSqlManager.insertPushMessageSessionRecord("采购信息", "线索C", "5", "3000", "10002", "1");
        // a push class without a session name is not stored
        assertEquals(-1, ConversationSqlManager.insertPushMessageSessionRecord("", "x", "1", "4000", "10009", "1"));

        assertTrue(first > 0);
        assertEquals(first, again);
        // Two sessions remain from three stored calls, and 采购信息, written last, comes first.
        List<Conversation> list = ConversationSqlManager.getConversations();
        assertEquals(2, list.size());
        assertEquals("采购信息", list.get(0).getSessionId());
        assertEquals("线索C", list.get(0).getContent());
        // The read count is the third argument of the last call for that session.
        assertEquals("5", list.get(0).getReadCount());
        // Rows written this way are marked as push messages.
        assertTrue(list.get(0).isPushMessage());
        assertEquals("销售信息", list.get(1).getSessionId());
    }

    @Test
    public void aForwardedPageIsStoredWithItsSendStateAndClearedWithItsSession() {
        RichTextBean page = new RichTextBean();
        page.setUrl("http://news.example/a.html");
        page.setTitle("新车上架");
        page.setDesc("本周新到车源");

        // not logged in to the IM service: kept locally as failed
        ECDevice.unInitial();
        // With the SDK uninitialized the send cannot go out, yet the message is still stored,
        // marked FAILED.
        IMChattingHelper.getInstance().handleSendRichTextMessage(page, "80010000000004");
        List<ECMessage> messages = IMessageSqlManager.queryIMessages("80010000000004");
        assertEquals(1, messages.size());
        assertEquals(ECMessage.MessageStatus.FAILED, messages.get(0).getMsgStatus());

        ClientUser user = new ClientUser("80010000000001");
        user.setAppKey(FileAccessor.getAppKey());
        user.setAppToken(FileAccessor.getAppToken());
        CCPAppManager.setClientUser(user);
        // Logging in as 80010000000001 lets the second send go out, and the settle lets it finish
        // before the store is read.
        SDKCoreHelper.init(CCPAppManager.getContext(), ECInitParams.LoginMode.FORCE_LOGIN);
        TestEnv.settle();
        IMChattingHelper.getInstance().handleSendRichTextMessage(page, "80010000000004");
        TestEnv.settle();

        messages = IMessageSqlManager.queryIMessages("80010000000004");
        assertEquals(2, messages.size());
        // Messages come back oldest first, so index 1 is the second send, now with a message id
        // and the sender's voip.
        assertEquals(ECMessage.MessageStatus.SUCCESS, messages.get(1).getMsgStatus());
        assertNotNull(messages.get(1).getMsgId());
        assertEquals("80010000000001", messages.get(1).getForm());
        Conversation session = ConversationSqlManager.getConversations().get(0);
        assertEquals("80010000000004", session.getSessionId());
        // The session's preview is [链接] followed by the page title.
        assertEquals("[链接]新车上架", session.getContent());

        // Deleting the chat returns the two removed messages and also removes the session row.
        assertEquals(2, IMessageSqlManager.deleteChattingMessage("80010000000004"));
        assertTrue(IMessageSqlManager.queryIMessages("80010000000004").isEmpty());
        assertTrue(ConversationSqlManager.getConversations().isEmpty());
    }

    @Test
    public void groupsMissingFromTheServiceAreNoLongerListedButStayKnown() {
        // Each update takes the full joined list. g1 is absent from the second list, so it leaves
        // the joined list, while g2 is renamed.
        GroupSqlManager.updateJoinGroups(Arrays.asList(group("g1", "华东群"), group("g2", "华南群")));
        GroupSqlManager.updateJoinGroups(Arrays.asList(group("g2", "华南销售群")));

        List<ECGroup> joined = GroupSqlManager.getJoinGroups();
        assertEquals(1, joined.size());
        assertEquals("华南销售群", joined.get(0).getName());
        // getECGroup still finds g1, so the update keeps its group row; an id never stored gives
        // null.
        assertEquals("华东群", GroupSqlManager.getECGroup("g1").getName());
        assertNull(GroupSqlManager.getECGroup("g3"));
    }

    /**
     * Builds a group with only its id and name set.
     */
    private static ECGroup group(String id, String name) {
        ECGroup group = new ECGroup();
        group.setGroupId(id);
        group.setName(name);
        return group;
    }
}
