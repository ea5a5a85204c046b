package com.beldetor.entity;

/**
 * 采购订单信息
 */
public class OrderInfo {
    private Float fldBuyPrice;
    private String payStatus;
    private String fldBuyMan;
    private String fldBuyDate;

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
}
