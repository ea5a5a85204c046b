// Stands in for xUtils 2: one row of a grouped query, by column name.
package com.lidroid.xutils.db.table;

import java.util.HashMap;
import java.util.Map;

public class DbModel {

    private final Map<String, String> data = new HashMap<String, String>();

    public void add(String columnName, String value) {
        data.put(columnName, value);
    }

    public String getString(String columnName) {
        return data.get(columnName);
    }
}
