/*
 * Describes one car offered for selection as a serializable row: an int car id, name, plate, sub
 * name, VIN, an int reserved price, status, picture, an isSaled flag and an int sale type id. Its
 * fields are Strings and ints, all serializable, and the accessors store and return values
 * unchanged.
 */
package com.beldetor.entity.sale;

import java.io.Serializable;

/**
 * 可挑选车辆
 */
public class SaleWorkSelectCar implements Serializable {
    private int fldCarID;
    private String fldCarName;
    private String fldPlate;
    private String fldSubName;
    private String fldVin;
    /**
     * The reserved price here is a whole-number int that reads 0 when unset, unlike the String
     * reservedPrice in SaleOrderCarList.
     */
    private int fldReservedPrice;
    private String realStatus;
    private String fldPic1;
    /**
     * isSaled is a String rather than a boolean, so callers compare its text, and the class
     * defines no accepted values.
     */
    private String isSaled;
    private int fldSaleTypeID;

    public int getFldCarID() {
        return fldCarID;
    }

    public void setFldCarID(int fldCarID) {
        this.fldCarID = fldCarID;
    }

    public String getFldCarName() {
        return fldCarName;
    }

    public void setFldCarName(String fldCarName) {
        this.fldCarName = fldCarName;
    }

    public String getFldPlate() {
        return fldPlate;
    }

    public void setFldPlate(String fldPlate) {
        this.fldPlate = fldPlate;
    }

    public String getFldSubName() {
        return fldSubName;
    }

    public void setFldSubName(String fldSubName) {
        this.fldSubName = fldSubName;
    }

    public String getFldVin() {
        return fldVin;
    }

    public void setFldVin(String fldVin) {
        this.fldVin = fldVin;
    }

    public int getFldReservedPrice() {
        return fldReservedPrice;
    }

    public void setFldReservedPrice(int fldReservedPrice) {
        this.fldReservedPrice = fldReservedPrice;
    }

    public String getRealStatus() {
        return realStatus;
    }

    public void setRealStatus(String realStatus) {
        this.realStatus = realStatus;
    }

    public String getFldPic1() {
        return fldPic1;
    }

    public void setFldPic1(String fldPic1) {
        this.fldPic1 = fldPic1;
    }

    public String getIsSaled() {
        return isSaled;
    }

    public void setIsSaled(String isSaled) {
        this.isSaled = isSaled;
    }

    public int getFldSaleTypeID() {
        return fldSaleTypeID;
    }

    public void setFldSaleTypeID(int fldSaleTypeID) {
        this.fldSaleTypeID = fldSaleTypeID;
    }
}
