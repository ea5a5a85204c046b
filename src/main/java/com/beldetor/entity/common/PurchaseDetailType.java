/*
 * Holds a parent key, a key and a value as strings; it has the same shape as DataType but is a
 * separate class, so the two are not interchangeable.
 */
package com.beldetor.entity.common;

import java.io.Serializable;

public class PurchaseDetailType implements Serializable {
    private static final long serialVersionUID = 1L;
    private String parentKey;
    private String dataKey;
    private String dataValue;

    /**
     * Leaves every field null so setters or a deserializer can fill them.
     */
    public PurchaseDetailType() {
    }

    /**
     * Arguments come parent key first, then key, then value; since all are strings, swapping two
     * still compiles.
     */
    public PurchaseDetailType(String parentKey, String dataKey, String dataValue) {
        this.parentKey = parentKey;
        this.dataKey = dataKey;
        this.dataValue = dataValue;
    }

    public String getParentKey() {
        return parentKey;
    }

    public void setParentKey(String parentKey) {
        this.parentKey = parentKey;
    }

    public String getDataKey() {
        return dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public String getDataValue() {
        return dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }
}
