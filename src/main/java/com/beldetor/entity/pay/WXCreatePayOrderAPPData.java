/*
 * Wraps the single order number of a created order, which stays null until set.
 */
package com.beldetor.entity.pay;

/**
 * 生成的订单
 */
public class WXCreatePayOrderAPPData {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
