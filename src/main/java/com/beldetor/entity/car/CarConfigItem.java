/*
 * Holds one configuration item of a car as three strings, an ID, a name and a check flag, each
 * read and set through plain accessors.
 */
package com.beldetor.entity.car;

import java.io.Serializable;

/**
 * 车辆配置项
 */
public class CarConfigItem implements Serializable {
    private String carConfigItemID;
    /**
     * The checked state is a String rather than a boolean, so callers compare its text, and it is
     * null until set.
     */
    private String isChecked;
    private String carConfigItemName;

    public String getCarConfigItemID() {
        return carConfigItemID;
    }

    public void setCarConfigItemID(String carConfigItemID) {
        this.carConfigItemID = carConfigItemID;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public String getCarConfigItemName() {
        return carConfigItemName;
    }

    public void setCarConfigItemName(String carConfigItemName) {
        this.carConfigItemName = carConfigItemName;
    }
}
