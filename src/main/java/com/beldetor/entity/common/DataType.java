/*
 * Holds one dictionary entry as key, parent key and value strings, and defines the category enum
 * whose constants carry a display string.
 */
package com.beldetor.entity.common;

import java.io.Serializable;

/**
 * 数据字典项
 */
public class DataType implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 数据字典类别 */
    public enum DataTypeCategory {
        SKLX("收款类型");

        private final String name;

        DataTypeCategory(String name) {
            this.name = name;
        }

        /**
         * Returns the string passed to the constructor, which differs from the built-in name(),
         * which returns the constant's identifier.
         */
        public String getName() {
            return name;
        }
    }

    private String dataKey;
    /**
     * No check here ties parentKey to an existing dataKey.
     */
    private String parentKey;
    private String dataValue;

    public String getDataKey() {
        return dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public String getParentKey() {
        return parentKey;
    }

    public void setParentKey(String parentKey) {
        this.parentKey = parentKey;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }
}
