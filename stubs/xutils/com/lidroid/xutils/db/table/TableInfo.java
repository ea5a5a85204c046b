// Stands in for xUtils 2: maps an entity class to its table (columns from the fields and annotations).
package com.lidroid.xutils.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TableInfo {

    private static final Map<Class<?>, TableInfo> CACHE = new HashMap<Class<?>, TableInfo>();

    public final String tableName;
    /** Every column, the id first when there is one. */
    public final List<Field> columns = new ArrayList<Field>();
    public final Field id;
    public final boolean autoIncrement;

    private TableInfo(Class<?> type) {
        // The table name is always the class name with dots turned to underscores, while xUtils 2
        // uses this only when no @Table annotation names the table.
        tableName = type.getName().replace('.', '_');
        Field idField = null;
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                if (f.isAnnotationPresent(Id.class)) {
                    idField = f;
                } else {
                    fields.add(f);
                }
            }
        }
        if (idField == null) {
            for (Field f : fields) {
                if ("id".equals(f.getName()) || "_id".equals(f.getName())) {
                    idField = f;
                }
            }
            fields.remove(idField);
        }
        id = idField;
        if (id != null) {
            columns.add(id);
        }
        columns.addAll(fields);
        Class<?> idType = id == null ? null : id.getType();
        autoIncrement = id != null && !id.isAnnotationPresent(NoAutoIncrement.class)
                && (idType == int.class || idType == Integer.class || idType == long.class || idType == Long.class);
    }

    public static synchronized TableInfo get(Class<?> type) {
        TableInfo info = CACHE.get(type);
        if (info == null) {
            info = new TableInfo(type);
            CACHE.put(type, info);
        }
        return info;
    }

    public static String columnName(Field f) {
        // The column name is always the field name, while xUtils 2 takes the name from a @Column
        // annotation first, when one is given.
        return f.getName();
    }

    public String createTableSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName).append("\" (");
        for (Field f : columns) {
            if (f != columns.get(0)) {
                sql.append(", ");
            }
            sql.append('"').append(columnName(f)).append("\" ").append(sqlType(f.getType()));
            if (f == id) {
                sql.append(autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        return sql.append(")").toString();
    }

    /** True when the entity's generated id is not set yet. */
    public boolean idIsEmpty(Object entity) throws DbException {
        Object value = get(id, entity);
        return value == null || (autoIncrement && ((Number) value).longValue() == 0);
    }

    public Object idValue(Object entity) throws DbException {
        return toDbValue(get(id, entity));
    }

    public void setId(Object entity, long rowId) throws DbException {
        try {
            Class<?> t = id.getType();
            id.set(entity, t == long.class || t == Long.class ? (Object) rowId : (Object) (int) rowId);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public ContentValues toValues(Object entity, boolean withId) throws DbException {
        ContentValues values = new ContentValues();
        for (Field f : columns) {
            if (f == id && !withId) {
                continue;
            }
            Object v = toDbValue(get(f, entity));
            String name = columnName(f);
            if (v == null) {
                values.putNull(name);
            } else if (v instanceof Long) {
                values.put(name, (Long) v);
            } else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
                values.put(name, ((Number) v).intValue());
            } else if (v instanceof Double || v instanceof Float) {
                values.put(name, ((Number) v).doubleValue());
            } else if (v instanceof byte[]) {
                values.put(name, (byte[]) v);
            } else {
                values.put(name, v.toString());
            }
        }
        return values;
    }

    public <T> T fromCursor(Class<T> type, Cursor cursor) throws DbException {
        try {
            Constructor<T> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            T entity = ctor.newInstance();
            for (Field f : columns) {
                int i = cursor.getColumnIndex(columnName(f));
                if (i >= 0 && !cursor.isNull(i)) {
                    f.set(entity, read(cursor, i, f.getType()));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    /** The value as SQLite keeps it: booleans as 1/0, dates as milliseconds. */
    public static Object toDbValue(Object v) {
        if (v instanceof Boolean) {
            return (Boolean) v ? 1 : 0;
        } else if (v instanceof Date) {
            return ((Date) v).getTime();
        } else if (v instanceof Character) {
            return v.toString();
        }
        return v;
    }

    private static Object get(Field f, Object entity) throws DbException {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) == 1;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == char.class || t == Character.class) return c.getString(i).charAt(0);
        if (t == byte[].class) return c.getBlob(i);
        if (t == Date.class) return new Date(c.getLong(i));
        if (t == java.sql.Date.class) return new java.sql.Date(c.getLong(i));
        return c.getString(i);
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == byte[].class) return "BLOB";
        if (t.isPrimitive() || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class
                || t == Boolean.class || Date.class.isAssignableFrom(t)) return "INTEGER";
        return null;
    }
}
