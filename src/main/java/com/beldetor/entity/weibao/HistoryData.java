/*
 * Row bean for one CBS history order: order number, VIN, brand, status and creation time, all kept
 * as strings and stored exactly as set.
 */
package com.beldetor.entity.weibao;

/**
 * CBS历史订单
 */
public class HistoryData {
    private String orderNo;
    private String vin;
    private String brandName;
    private String status;
    /**
     * The time is text; no date parsing or format check happens here.
     */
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
