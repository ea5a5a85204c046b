// Stands in for xUtils 2: a grouped query whose rows come back as DbModel.
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.TableInfo;

public class DbModelSelector {

    private final Selector selector;
    private final String groupBy;

    DbModelSelector(Selector selector, String groupBy) {
        this.selector = selector;
        this.groupBy = groupBy;
    }

    public Class<?> getEntityType() {
        return selector.entityType;
    }

    public String[] getArgs() {
        return selector.getArgs();
    }

    @Override
    public String toString() {
        return "SELECT * FROM \"" + TableInfo.get(selector.entityType).tableName + "\"" + selector.tail(groupBy);
    }
}
