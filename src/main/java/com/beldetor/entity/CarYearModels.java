/*
 * A serializable pair of a model-year id and a year name, both held as primitive ints, so a
 * missing value reads as 0 rather than null.
 */
package com.beldetor.entity;

import java.io.Serializable;

public class CarYearModels implements Serializable {
    private static final long serialVersionUID = 1L;
    private int yearCotyID;
    private int yearCotyName;

    public int getYearCotyID() {
        return yearCotyID;
    }

    public void setYearCotyID(int yearCotyID) {
        this.yearCotyID = yearCotyID;
    }

    public int getYearCotyName() {
        return yearCotyName;
    }

    public void setYearCotyName(int yearCotyName) {
        this.yearCotyName = yearCotyName;
    }
}
