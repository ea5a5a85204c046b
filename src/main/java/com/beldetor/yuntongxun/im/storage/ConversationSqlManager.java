/*
 * Keeps the conversation list in the im_thread table, one row per sessionId. Chat messages reach
 * this table through updateChattingSession, which IMessageSqlManager calls after it stores a
 * message. Push-message sessions are written directly by insertPushMessageSessionRecord. Both
 * paths end in saveSession, which updates the session's row or inserts a new one. getConversations
 * feeds the list screen, setSessionRead clears the unread count, and deleteSession removes the
 * row.
 */
package com.beldetor.yuntongxun.im.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beldetor.yuntongxun.im.pojo.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表：聊天会话和系统推送消息会话
 */
public class ConversationSqlManager extends AbstractSQLManager {

    /**
     * 聊天会话的类型；系统推送消息会话为10000加消息分类
     */
    public static final String TYPE_CHATTING = "0";

    /**
     * 保存或更新一个系统推送消息会话，返回其行号，失败为-1
     */
    public static long insertPushMessageSessionRecord(String sessionId, String content, String readCount,
                                                      String time, String type, String unreadCount) {
        // The time and the unread count arrive as strings. parseLong turns null or unparsable text
        // into 0, so a bad value is stored as 0 and nothing fails. readCount is kept as text
        // exactly as given.
        ContentValues values = new ContentValues();
        values.put("content", content);
        values.put("readCount", readCount);
        values.put("dateTime", parseLong(time));
        values.put("type", type);
        values.put("unreadCount", (int) parseLong(unreadCount));
        return saveSession(sessionId, values);
    }

    /**
     * 收发一条聊天消息后更新会话
     */
    static long updateChattingSession(String sessionId, String content, long time, boolean unread) {
        // Reads the current unread count first so it can be increased. It is 0 when the session
        // has no row yet. Example: with 3 stored, an incoming message writes 4 and an outgoing one
        // keeps 3.
        SQLiteDatabase db = sqliteDB();
        int unreadCount = 0;
        Cursor cursor = db.query("im_thread", new String[]{"unreadCount"}, "sessionId = ?",
                new String[]{sessionId}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                unreadCount = cursor.getInt(0);
            }
        } finally {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put("content", content);
        values.put("dateTime", time);
        // Every chat message sets the row's type to the chatting type, overwriting whatever type
        // was stored.
        values.put("type", TYPE_CHATTING);
        values.put("unreadCount", unread ? unreadCount + 1 : unreadCount);
        return saveSession(sessionId, values);
    }

    static void deleteSession(String sessionId) {
        sqliteDB().delete("im_thread", "sessionId = ?", new String[]{sessionId});
    }

    /**
     * 全部会话，最近的在前
     */
    public static List<Conversation> getConversations() {
        List<Conversation> list = new ArrayList<Conversation>();
        // The column order in this projection fixes the cursor indexes 0 to 5 that are read below.
        Cursor cursor = sqliteDB().query("im_thread",
                new String[]{"sessionId", "content", "readCount", "dateTime", "type", "unreadCount"},
                null, null, null, null, "dateTime DESC");
        try {
            while (cursor.moveToNext()) {
                Conversation c = new Conversation();
                c.setSessionId(cursor.getString(0));
                c.setContent(cursor.getString(1));
                c.setReadCount(cursor.getString(2));
                c.setDateTime(cursor.getLong(3));
                c.setType(cursor.getString(4));
                c.setUnreadCount(cursor.getInt(5));
                list.add(c);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 会话已读
     */
    public static void setSessionRead(String sessionId) {
        ContentValues values = new ContentValues();
        // Only unreadCount is reset. Content, time and readCount stay unchanged, and an unknown
        // sessionId changes nothing.
        values.put("unreadCount", 0);
        sqliteDB().update("im_thread", values, "sessionId = ?", new String[]{sessionId});
    }

    private static long saveSession(String sessionId, ContentValues values) {
        // A null or empty session id returns -1 and nothing is written.
        if (sessionId == null || sessionId.length() == 0) {
            return -1;
        }
        SQLiteDatabase db = sqliteDB();
        String[] args = new String[]{sessionId};
        // Update first; if a row changed, its id is queried again because update returns only a
        // count. Otherwise sessionId is added to the caller's values and a new row is inserted,
        // which gives -1 on failure.
        if (db.update("im_thread", values, "sessionId = ?", args) > 0) {
            Cursor cursor = db.query("im_thread", new String[]{"id"}, "sessionId = ?", args, null, null, null);
            try {
                return cursor.moveToFirst() ? cursor.getLong(0) : -1;
            } finally {
                cursor.close();
            }
        }
        values.put("sessionId", sessionId);
        return db.insert("im_thread", null, values);
    }

    private static long parseLong(String value) {
        try {
            // For example, "1500" gives 1500, while "abc" or null gives 0 through the
            // NumberFormatException.
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
