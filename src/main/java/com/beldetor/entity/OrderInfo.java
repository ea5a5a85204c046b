/*
 * A mutable bean holding a price, a pay status, a buyer, a date and a car id and name. Each is
 * read and set through plain accessors with no checks.
 */
package com.beldetor.entity;

/**
 * 采购订单信息
 */
public class OrderInfo {
    /**
     * A boxed Float, so an unset price stays null rather than 0, and unboxing it without a null
     * check throws NullPointerException.
     */
    private Float fldBuyPrice;
    private String payStatus;
    private String fldBuyMan;
    /**
     * Kept as text; no date format is parsed or checked here.
     */
    private String fldBuyDate;
    /**
     * A primitive int, so an unset car id reads as 0.
     */
    private int fldCarID;
    private String fldCarName;

    public Float getFldBuyPrice() {
        return fldBuyPrice;
    }

    public void setFldBuyPrice(Float fldBuyPrice) {
        this.fldBuyPrice = fldBuyPrice;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getFldBuyMan() {
        return fldBuyMan;
    }

    public void setFldBuyMan(String fldBuyMan) {
        this.fldBuyMan = fldBuyMan;
    }

    public String getFldBuyDate() {
        return fldBuyDate;
    }

    public void setFldBuyDate(String fldBuyDate) {
        this.fldBuyDate = fldBuyDate;
    }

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
}
