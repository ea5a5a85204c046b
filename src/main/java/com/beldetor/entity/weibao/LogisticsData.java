/*
 * Row bean for one logistics order: order number, origin and destination cities, car name, status
 * and creation time, all strings stored as set; LogisticsFragment receives lists of it from the
 * logistics history call and shows them through LogisticsAdapter.
 */
package com.beldetor.entity.weibao;

/**
 * 物流订单
 */
public class LogisticsData {
    private String orderNo;
    private String fromCity;
    private String toCity;
    private String carName;
    /**
     * Status is kept as the text it was given, with no mapping to fixed values.
     */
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

    public String getFromCity() {
        return fromCity;
    }

    public void setFromCity(String fromCity) {
        this.fromCity = fromCity;
    }

    public String getToCity() {
        return toCity;
    }

    public void setToCity(String toCity) {
        this.toCity = toCity;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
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
