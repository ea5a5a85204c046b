/*
 * Caches groups in im_group, each with a joined flag. updateJoinGroups replaces the joined set
 * with a list fetched from the cloud. getJoinGroups reads every joined group and getECGroup reads
 * one group by id, and both turn rows into ECGroup objects through toGroup.
 */
package com.beldetor.yuntongxun.im.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yuntongxun.ecsdk.im.ECGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组
 */
public class GroupSqlManager extends AbstractSQLManager {

    /**
     * This column order fixes the indexes that toGroup reads, so adding a column means changing
     * both places.
     */
    private static final String[] COLUMNS = new String[]{"groupid", "name", "owner", "declared", "dateCreated", "count"};

    public static ECGroup getECGroup(String groupId) {
        Cursor cursor = sqliteDB().query("im_group", COLUMNS, "groupid = ?", new String[]{groupId}, null, null, null);
        try {
            return cursor.moveToFirst() ? toGroup(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 我加入的群组
     */
    public static List<ECGroup> getJoinGroups() {
        List<ECGroup> list = new ArrayList<ECGroup>();
        // Ordering by id returns groups in the order their rows were first inserted.
        Cursor cursor = sqliteDB().query("im_group", COLUMNS, "joined = ?", new String[]{"1"}, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                list.add(toGroup(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 以云端查到的群组更新我加入的群组，不在其中的记为未加入
     */
    public static void updateJoinGroups(List<ECGroup> groups) {
        SQLiteDatabase db = sqliteDB();
        db.beginTransaction();
        try {
            ContentValues left = new ContentValues();
            left.put("joined", 0);
            // Every row is first marked as not joined. Groups in the new list are set back to 1
            // below, so any group missing from the list stays at 0, while its row remains
            // available to getECGroup. The transaction applies the reset and the updates together
            // or not at all.
            db.update("im_group", left, null, null);
            for (ECGroup group : groups) {
                ContentValues values = new ContentValues();
                values.put("name", group.getName());
                values.put("owner", group.getOwner());
                values.put("declared", group.getDeclare());
                values.put("dateCreated", group.getDateCreated());
                values.put("count", group.getCount());
                values.put("joined", 1);
                // Updates by groupid. If no row changed, the group is new, so groupid is added to
                // the values and the row is inserted.
                if (db.update("im_group", values, "groupid = ?", new String[]{group.getGroupId()}) == 0) {
                    values.put("groupid", group.getGroupId());
                    db.insert("im_group", null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Reads by position from a cursor that is already on a row, using the index order of COLUMNS.
     */
    private static ECGroup toGroup(Cursor cursor) {
        ECGroup group = new ECGroup();
        group.setGroupId(cursor.getString(0));
        group.setName(cursor.getString(1));
        group.setOwner(cursor.getString(2));
        group.setDeclare(cursor.getString(3));
        group.setDateCreated(cursor.getString(4));
        group.setCount(cursor.getInt(5));
        return group;
    }
}
