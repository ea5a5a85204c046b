/*
 * Gives every storage manager one shared SQLite database with four tables: contacts, conversations
 * (im_thread), messages and groups. Subclasses call sqliteDB() for each operation. It keeps one
 * static open helper and rebuilds it when CCPAppManager returns a different context. The schema is
 * created once, at version 1.
 */
package com.beldetor.yuntongxun.im.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.beldetor.yuntongxun.im.common.CCPAppManager;

/**
 * 云通讯本地数据库：联系人、会话、消息、群组
 */
public abstract class AbstractSQLManager {

    private static final String DATABASE_NAME = "beldetor_im.db";
    private static final int VERSION = 1;

    /**
     * These are shared by all subclasses. sContext records the context that sHelper was built
     * with, so a change of context can be detected.
     */
    private static DatabaseHelper sHelper;
    private static Context sContext;

    /**
     * Synchronized, so two threads cannot each build a helper at the same moment. A new helper is
     * made whenever CCPAppManager hands back a different context object. The first
     * getWritableDatabase call creates the file, and onCreate then creates the tables.
     */
    protected static synchronized SQLiteDatabase sqliteDB() {
        Context context = CCPAppManager.getContext();
        if (sHelper == null || sContext != context) {
            sHelper = new DatabaseHelper(context);
            sContext = context;
        }
        return sHelper.getWritableDatabase();
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created. Each UNIQUE key (contact_id,
            // sessionId, groupid) is the same key the subclasses update by before they fall back
            // to an insert, so each key has at most one row.
            db.execSQL("CREATE TABLE IF NOT EXISTS contacts (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " contact_id TEXT UNIQUE NOT NULL, username TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS im_thread (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " sessionId TEXT UNIQUE NOT NULL, content TEXT, readCount TEXT, dateTime INTEGER,"
                    + " type TEXT, unreadCount INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS im_message (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " msgid TEXT, sid TEXT NOT NULL, sender TEXT, msgType TEXT, text TEXT, title TEXT,"
                    + " url TEXT, picUrl TEXT, description TEXT, serverTime INTEGER, box_type INTEGER,"
                    + " state TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS im_group (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " groupid TEXT UNIQUE NOT NULL, name TEXT, owner TEXT, declared TEXT,"
                    + " dateCreated TEXT, count INTEGER, joined INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
