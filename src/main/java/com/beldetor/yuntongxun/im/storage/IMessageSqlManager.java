/*
 * Stores chat messages in im_message and keeps the conversation list in step with them.
 * insertIMessage saves a sent or received ECMessage, flattening text and link-preview bodies into
 * columns, and then updates its session through ConversationSqlManager. updateIMessageState later
 * records what the server returned for a sent message. queryIMessages rebuilds ECMessage objects
 * for one session, and deleteChattingMessage removes that session's messages and its conversation
 * row.
 */
package com.beldetor.yuntongxun.im.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECPreviewMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息
 */
public class IMessageSqlManager extends AbstractSQLManager {

    /**
     * These are the box_type values stored with each message. They also decide whether the
     * session's unread count goes up.
     */
    public static final int BOX_TYPE_IN = 1;
    public static final int BOX_TYPE_OUT = 2;

    /**
     * 保存一条收到或发出的消息并更新其会话，返回行号
     */
    public static long insertIMessage(ECMessage msg, int boxType) {
        // A sent message is filed under its recipient, and a received one under the SDK's session
        // id. This value is the key stored in sid and passed to the conversation update.
        String sessionId = boxType == BOX_TYPE_OUT ? msg.getTo() : msg.getSessionId();
        ContentValues values = new ContentValues();
        values.put("msgid", msg.getMsgId());
        values.put("sid", sessionId);
        values.put("sender", msg.getForm());
        // The type is stored by its enum name so queryIMessages can restore it with valueOf.
        // Renaming an enum constant would break reading older rows.
        values.put("msgType", msg.getType().name());
        // Bodies that are neither text nor preview leave all content columns empty.
        if (msg.getBody() instanceof ECTextMessageBody) {
            values.put("text", ((ECTextMessageBody) msg.getBody()).getMessage());
        } else if (msg.getBody() instanceof ECPreviewMessageBody) {
            ECPreviewMessageBody body = (ECPreviewMessageBody) msg.getBody();
            values.put("title", body.getTitle());
            values.put("url", body.getUrl());
            values.put("picUrl", body.getThumbnailFileUrl());
            values.put("description", body.getContent());
        }
        values.put("serverTime", msg.getMsgTime());
        values.put("box_type", boxType);
        values.put("state", msg.getMsgStatus().name());
        long row = sqliteDB().insert("im_message", null, values);
        // The session is updated only after the insert has succeeded. Received messages raise the
        // unread count and sent ones do not.
        if (row > 0) {
            ConversationSqlManager.updateChattingSession(sessionId, getDigest(msg), msg.getMsgTime(),
                    boxType == BOX_TYPE_IN);
        }
        return row;
    }

    /**
     * 发送结束后记下云端给的消息号、时间和发送状态
     */
    public static int updateIMessageState(long row, ECMessage msg) {
        ContentValues values = new ContentValues();
        values.put("msgid", msg.getMsgId());
        values.put("serverTime", msg.getMsgTime());
        values.put("state", msg.getMsgStatus().name());
        // row is the id that insertIMessage returned. The result is the number of rows changed,
        // and 0 means no row has that id.
        return sqliteDB().update("im_message", values, "id = ?", new String[]{String.valueOf(row)});
    }

    /**
     * 与某联系人（或群组）的消息，按时间先后
     */
    public static List<ECMessage> queryIMessages(String sessionId) {
        List<ECMessage> list = new ArrayList<ECMessage>();
        // Ordering by serverTime and then id keeps messages that share a time in their insert
        // order.
        Cursor cursor = sqliteDB().query("im_message", new String[]{"msgid", "sender", "msgType", "text", "title",
                        "url", "picUrl", "description", "serverTime", "box_type", "state"}, "sid = ?",
                new String[]{sessionId}, null, null, "serverTime, id");
        try {
            while (cursor.moveToNext()) {
                ECMessage msg = ECMessage.createECMessage(ECMessage.Type.valueOf(cursor.getString(2)));
                msg.setMsgId(cursor.getString(0));
                msg.setForm(cursor.getString(1));
                // Only RICH_TEXT rows get a preview body. Every other type gets a text body built
                // from the text column, which may be null.
                if (msg.getType() == ECMessage.Type.RICH_TEXT) {
                    ECPreviewMessageBody body = new ECPreviewMessageBody();
                    body.setTitle(cursor.getString(4));
                    body.setUrl(cursor.getString(5));
                    body.setThumbnailFileUrl(cursor.getString(6));
                    body.setContent(cursor.getString(7));
                    msg.setBody(body);
                } else {
                    msg.setBody(new ECTextMessageBody(cursor.getString(3)));
                }
                msg.setMsgTime(cursor.getLong(8));
                // To is set only on sent rows, and received rows get null, so getTo shows the
                // direction of each rebuilt message.
                msg.setTo(cursor.getInt(9) == BOX_TYPE_OUT ? sessionId : null);
                msg.setMsgStatus(ECMessage.MessageStatus.valueOf(cursor.getString(10)));
                list.add(msg);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 清空与某联系人的聊天记录（连同会话）
     */
    public static int deleteChattingMessage(String contactId) {
        if (contactId == null) {
            return 0;
        }
        // Messages are deleted by sid, then the conversation row is removed. The returned count
        // covers message rows only.
        int count = sqliteDB().delete("im_message", "sid = ?", new String[]{contactId});
        ConversationSqlManager.deleteSession(contactId);
        return count;
    }

    /**
     * 会话列表中显示的消息摘要
     */
    public static String getDigest(ECMessage msg) {
        // For example, a link titled "News" becomes "[链接]News". Text bodies return their message,
        // and any other body returns an empty string.
        if (msg.getBody() instanceof ECPreviewMessageBody) {
            return "[链接]" + ((ECPreviewMessageBody) msg.getBody()).getTitle();
        }
        if (msg.getBody() instanceof ECTextMessageBody) {
            return ((ECTextMessageBody) msg.getBody()).getMessage();
        }
        return "";
    }
}
