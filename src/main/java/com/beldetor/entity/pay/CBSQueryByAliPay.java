/*
 * Pairs an order number with the order string used for payment. Both are stored and returned
 * unchanged, and each is null until set.
 */
package com.beldetor.entity.pay;

/**
 * 支付宝支付参数
 */
public class CBSQueryByAliPay {
    private String orderNo;
    private String orderString;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderString() {
        return orderString;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }
}
