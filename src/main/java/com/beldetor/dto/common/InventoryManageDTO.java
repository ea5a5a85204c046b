/*
 * Describes one inventory block. The constructor takes a title, a target class, a title type, a
 * car count and a key value, and only getters follow, so the values are fixed after creation.
 */
package com.beldetor.dto.common;

/**
 * 库存管理的一个统计分块及其打开的列表
 */
public class InventoryManageDTO {
    private String titleName;
    private Class aClass;
    private String titleType;
    /**
     * The car count is a String, so any arithmetic on it needs parsing first.
     */
    private String carNum;
    private String keyValue;

    public InventoryManageDTO(String titleName, Class aClass, String titleType, String carNum, String keyValue) {
        this.titleName = titleName;
        this.aClass = aClass;
        this.titleType = titleType;
        this.carNum = carNum;
        this.keyValue = keyValue;
    }

    public String getTitleName() {
        return titleName;
    }

    public Class getaClass() {
        return aClass;
    }

    public String getTitleType() {
        return titleType;
    }

    public String getCarNum() {
        return carNum;
    }

    public String getKeyValue() {
        return keyValue;
    }
}
