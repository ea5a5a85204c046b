/*
 * Plain holder for five string fields identifying an order and its payment context; each accessor
 * only stores or returns its value.
 */
package com.beldetor.dto.weibao.pay;

public class WXUnionOrderStrByOrderNoRequest {

    private String appid;
    private String orderNo;
    private String memberShipID;
    /**
     * orderSorce is a String here but an int in the two create-order requests, so copying between
     * them needs an explicit conversion.
     */
    private String orderSorce;
    private String payType;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getMemberShipID() {
        return memberShipID;
    }

    public void setMemberShipID(String memberShipID) {
        this.memberShipID = memberShipID;
    }

    public String getOrderSorce() {
        return orderSorce;
    }

    public void setOrderSorce(String orderSorce) {
        this.orderSorce = orderSorce;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }
}
