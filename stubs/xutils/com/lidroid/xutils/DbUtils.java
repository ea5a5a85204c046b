// Stands in for xUtils 2: keeps entity tables in Android's SQLite, with all values passed as parameters.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.DbModelSelector;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.db.table.TableInfo;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

    /** One instance per database file. */
    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

    private final SQLiteDatabase database;
    private boolean debug;
    private boolean allowTransaction;

    private DbUtils(DaoConfig config) {
        this.database = config.context.openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null);
    }

    public static synchronized DbUtils create(DaoConfig daoConfig) {
        String path = daoConfig.context.getDatabasePath(daoConfig.dbName).getAbsolutePath();
        DbUtils dao = INSTANCES.get(path);
        if (dao == null || !dao.database.isOpen()) {
            dao = new DbUtils(daoConfig);
            INSTANCES.put(path, dao);
        }
        int oldVersion = dao.database.getVersion();
        int newVersion = daoConfig.dbVersion;
        if (oldVersion != newVersion) {
            if (oldVersion != 0) {
                if (daoConfig.dbUpgradeListener != null) {
                    daoConfig.dbUpgradeListener.onUpgrade(dao, oldVersion, newVersion);
                } else {
                    try {
                        dao.dropDb();
                    } catch (DbException e) {
                        LogUtils.e(e.getMessage(), e);
                    }
                }
            }
            dao.database.setVersion(newVersion);
        }
        return dao;
    }

    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public void save(Object entity) throws DbException {
        begin();
        try {
            insert(entity);
            commit();
        } finally {
            end();
        }
    }

    public void saveAll(List<?> entities) throws DbException {
        begin();
        try {
            for (Object entity : entities) {
                insert(entity);
            }
            commit();
        } finally {
            end();
        }
    }

    public void saveOrUpdate(Object entity) throws DbException {
        begin();
        try {
            replace(entity);
            commit();
        } finally {
            end();
        }
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        begin();
        try {
            for (Object entity : entities) {
                replace(entity);
            }
            commit();
        } finally {
            end();
        }
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        Class<T> type = (Class<T>) selector.getEntityType();
        TableInfo table = TableInfo.get(type);
        List<T> result = new ArrayList<T>();
        // A missing table gives an empty list in this stub, whereas xUtils 2 returns null here, so
        // a caller's null check never fires.
        if (!tableIsExist(table)) {
            return result;
        }
        Cursor cursor = query(selector.toString(), selector.getArgs());
        try {
            while (cursor.moveToNext()) {
                result.add(table.fromCursor(type, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> list = findAll(selector.limit(1));
        return list.isEmpty() ? null : list.get(0);
    }

    public List<DbModel> findDbModelAll(DbModelSelector selector) throws DbException {
        List<DbModel> result = new ArrayList<DbModel>();
        // As in findAll, a missing table gives an empty list in this stub, where xUtils 2 returns
        // null.
        if (!tableIsExist(TableInfo.get(selector.getEntityType()))) {
            return result;
        }
        Cursor cursor = query(selector.toString(), selector.getArgs());
        try {
            while (cursor.moveToNext()) {
                DbModel model = new DbModel();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    model.add(cursor.getColumnName(i), cursor.getString(i));
                }
                result.add(model);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** Deletes the rows with the ids of the given entities. */
    public void deleteAll(List<?> entities) throws DbException {
        if (entities.isEmpty()) {
            return;
        }
        TableInfo table = TableInfo.get(entities.get(0).getClass());
        if (!tableIsExist(table)) {
            return;
        }
        begin();
        try {
            for (Object entity : entities) {
                exec("DELETE FROM \"" + table.tableName + "\" WHERE \"" + TableInfo.columnName(table.id) + "\" = ?",
                        new Object[]{table.idValue(entity)});
            }
            commit();
        } finally {
            end();
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        TableInfo table = TableInfo.get(entityType);
        if (!tableIsExist(table)) {
            return;
        }
        String sql = "DELETE FROM \"" + table.tableName + "\"";
        Object[] args = new Object[0];
        if (whereBuilder != null) {
            sql += " WHERE " + whereBuilder;
            args = whereBuilder.getArgs();
        }
        begin();
        try {
            exec(sql, args);
            commit();
        } finally {
            end();
        }
    }

    public void dropTable(Class<?> entityType) throws DbException {
        exec("DROP TABLE IF EXISTS \"" + TableInfo.get(entityType).tableName + "\"", new Object[0]);
    }

    /** Drops every table of the database. */
    public void dropDb() throws DbException {
        Cursor cursor = query("SELECT name FROM sqlite_master WHERE type = 'table' AND name <> 'sqlite_sequence'", new String[0]);
        List<String> names = new ArrayList<String>();
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String name : names) {
            exec("DROP TABLE IF EXISTS \"" + name.replace("\"", "\"\"") + "\"", new Object[0]);
        }
    }

    public void execNonQuery(String sql) throws DbException {
        exec(sql, new Object[0]);
    }

    private void insert(Object entity) throws DbException {
        TableInfo table = prepare(entity);
        boolean generated = table.autoIncrement && table.idIsEmpty(entity);
        long rowId = database.insert('"' + table.tableName + '"', null, table.toValues(entity, !generated));
        if (rowId == -1) {
            throw new DbException("insert into " + table.tableName + " failed");
        }
        // Each save with an auto-increment id left empty gets the new row id written back here.
        // xUtils 2 does this only in saveBindingId, and its plain save leaves the id unset.
        if (generated) {
            table.setId(entity, rowId);
        }
    }

    private void replace(Object entity) throws DbException {
        TableInfo table = prepare(entity);
        if (table.id == null || table.idIsEmpty(entity)) {
            insert(entity);
            return;
        }
        long rowId = database.insertWithOnConflict('"' + table.tableName + '"', null, table.toValues(entity, true),
                SQLiteDatabase.CONFLICT_REPLACE);
        if (rowId == -1) {
            throw new DbException("replace into " + table.tableName + " failed");
        }
    }

    private TableInfo prepare(Object entity) throws DbException {
        TableInfo table = TableInfo.get(entity.getClass());
        exec(table.createTableSql(), new Object[0]);
        return table;
    }

    private boolean tableIsExist(TableInfo table) throws DbException {
        Cursor cursor = query("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table.tableName});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private Cursor query(String sql, String[] args) throws DbException {
        if (debug) {
            LogUtils.d(sql);
        }
        try {
            return database.rawQuery(sql, args);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private void exec(String sql, Object[] args) throws DbException {
        if (debug) {
            LogUtils.d(sql);
        }
        try {
            database.execSQL(sql, args);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private void begin() {
        if (allowTransaction) {
            database.beginTransaction();
        }
    }

    private void commit() {
        if (allowTransaction) {
            database.setTransactionSuccessful();
        }
    }

    private void end() {
        if (allowTransaction) {
            database.endTransaction();
        }
    }

    public static class DaoConfig {
        private final Context context;
        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private DbUpgradeListener dbUpgradeListener;

        public DaoConfig(Context context) {
            this.context = context.getApplicationContext();
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }

        public void setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
        }
    }

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }
}
