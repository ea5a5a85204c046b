/*
 * One inventory block made of a display title, a type string, a car count and a keyValue string,
 * all set through plain accessors with no checks.
 */
package com.beldetor.entity.car;

/**
 * 库存统计的一个分块
 */
public class CWInventoryData {
    private String titleName;
    private String titleType; // PublicStatus、Publish2WEB、CommonStatus或PurchaseType
    /**
     * A primitive int, so a block with no cars and a block whose count was never set both read 0.
     */
    private int carNum;
    /**
     * Kept as text, so any numeric key must be parsed by the reader.
     */
    private String keyValue;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    public int getCarNum() {
        return carNum;
    }

    public void setCarNum(int carNum) {
        this.carNum = carNum;
    }

    public String getKeyValue() {
        return keyValue;
    }

    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }
}
