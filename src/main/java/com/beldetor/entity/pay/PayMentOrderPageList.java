/*
 * Holds one transaction row: order number, VIN, brand, fee, status and creation time, with getters
 * and setters and no logic.
 */
package com.beldetor.entity.pay;

/**
 * 交易记录
 */
public class PayMentOrderPageList {
    private String orderNo;
    private String vin;
    private String brandName;
    /**
     * totalFee is a nullable Float, so summing rows needs a null check, and float rounding applies
     * to any arithmetic on it.
     */
    private Float totalFee;
    /**
     * Status and creation time are kept as strings exactly as supplied, with no parsing or
     * validation here.
     */
    private String orderStatus;
    private String createTime;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Float getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(Float totalFee) {
        this.totalFee = totalFee;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
