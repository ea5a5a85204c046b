/*
 * Stores contacts as an account id plus a nickname in the contacts table. insertContact upserts
 * one contact by account id. insertContacts repeats that for a list inside one transaction, and
 * getContact reads a single contact back.
 */
package com.beldetor.yuntongxun.im.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.beldetor.yuntongxun.im.ui.contact.ECContacts;

import java.util.List;

/**
 * 云通讯联系人（帐号、名称）
 */
public class ContactSqlManager extends AbstractSQLManager {

    /**
     * 保存或更新一个联系人，返回其行号，失败为-1
     */
    public static long insertContact(ECContacts contact) {
        // A null contact, or a null or empty account id, is rejected with -1 before the database
        // is touched.
        if (contact == null || contact.getContactid() == null || contact.getContactid().length() == 0) {
            return -1;
        }
        SQLiteDatabase db = sqliteDB();
        ContentValues values = new ContentValues();
        values.put("username", contact.getNickname());
        String[] args = new String[]{contact.getContactid()};
        // Tries an update first. If a row with this id exists, only the nickname changes and the
        // row id is read back, because update returns only a count; repeated calls therefore never
        // add a duplicate. Otherwise contact_id is added to values and a new row is inserted.
        // db.insert returns -1 on failure.
        if (db.update("contacts", values, "contact_id = ?", args) > 0) {
            Cursor cursor = db.query("contacts", new String[]{"id"}, "contact_id = ?", args, null, null, null);
            try {
                return cursor.moveToFirst() ? cursor.getLong(0) : -1;
            } finally {
                cursor.close();
            }
        }
        values.put("contact_id", contact.getContactid());
        return db.insert("contacts", null, values);
    }

    /**
     * 批量保存，返回保存成功的个数
     */
    public static int insertContacts(List<ECContacts> contacts) {
        int count = 0;
        if (contacts == null) {
            return count;
        }
        SQLiteDatabase db = sqliteDB();
        // One transaction wraps the whole loop. insertContact gets its database from the same
        // shared helper, so its statements run inside this transaction. The count includes both
        // updated and inserted rows and skips -1 results. For example, three contacts where one
        // has an empty id give 2.
        db.beginTransaction();
        try {
            for (ECContacts contact : contacts) {
                if (insertContact(contact) > 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    public static ECContacts getContact(String contactId) {
        Cursor cursor = sqliteDB().query("contacts", new String[]{"contact_id", "username"}, "contact_id = ?",
                new String[]{contactId}, null, null, null);
        try {
            // If there is no row for this id, the method returns null.
            if (!cursor.moveToFirst()) {
                return null;
            }
            ECContacts contact = new ECContacts();
            contact.setContactid(cursor.getString(0));
            contact.setNickname(cursor.getString(1));
            return contact;
        } finally {
            cursor.close();
        }
    }
}
