// Stands in for xUtils 2: a query of one entity's table.
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.TableInfo;

/**
 * Each orderBy call replaces the previous order, while xUtils 2 adds to a list and orders by every
 * column given.
 */
public class Selector {

    protected final Class<?> entityType;
    protected WhereBuilder whereBuilder;
    protected String orderBy;
    protected int limit;

    protected Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String columnName, String op, Object value) {
        whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        whereBuilder.and(columnName, op, value);
        return this;
    }

    /** Orders by a column or an SQL expression. */
    public Selector orderBy(String columnName) {
        orderBy = columnName;
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public DbModelSelector groupBy(String columnName) {
        return new DbModelSelector(this, columnName);
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public String[] getArgs() {
        return whereBuilder == null ? new String[0] : whereBuilder.getArgs();
    }

    @Override
    public String toString() {
        return "SELECT * FROM \"" + TableInfo.get(entityType).tableName + "\"" + tail(null);
    }

    String tail(String groupBy) {
        StringBuilder sql = new StringBuilder();
        if (whereBuilder != null) {
            sql.append(" WHERE ").append(whereBuilder);
        }
        if (groupBy != null) {
            sql.append(" GROUP BY \"").append(groupBy).append('"');
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit > 0) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }
}
