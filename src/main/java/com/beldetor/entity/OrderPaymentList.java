/*
 * One payment or receipt line, linked to a car by fldCarID, carrying a type id, a name, an amount,
 * a date and an opt string. It is Serializable and has only the implicit constructor, so all
 * fields start at their defaults.
 */
package com.beldetor.entity;

import java.io.Serializable;

/**
 * 付款/收款项目
 */
public class OrderPaymentList implements Serializable {
    /**
     * A primitive int, so an unset type id reads 0.
     */
    private int priceTypeId;
    private String priceName;
    /**
     * The amount is held as text, so arithmetic needs parsing first, and a non-numeric value
     * passes through here unchecked.
     */
    private String priceValue;
    /**
     * The date is also kept as text, with no format enforced here.
     */
    private String priceDate;
    private int fldCarID;
    private String opt;

    public int getPriceTypeId() {
        return priceTypeId;
    }

    public void setPriceTypeId(int priceTypeId) {
        this.priceTypeId = priceTypeId;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public String getPriceValue() {
        return priceValue;
    }

    public void setPriceValue(String priceValue) {
        this.priceValue = priceValue;
    }

    public String getPriceDate() {
        return priceDate;
    }

    public void setPriceDate(String priceDate) {
        this.priceDate = priceDate;
    }

    public int getFldCarID() {
        return fldCarID;
    }

    public void setFldCarID(int fldCarID) {
        this.fldCarID = fldCarID;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }
}
