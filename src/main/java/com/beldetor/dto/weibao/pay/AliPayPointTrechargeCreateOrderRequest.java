/*
 * Plain holder for the fields of an Alipay create-order request; each accessor only stores or
 * returns its field.
 */
package com.beldetor.dto.weibao.pay;

public class AliPayPointTrechargeCreateOrderRequest {
    public int getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }

    private int total_fee;
    private String memberShipID;
    private String orderNo;
    /**
     * Both total_fee and orderSorce are ints here, so they read as 0 when unset, while the string
     * fields read null.
     */
    private int orderSorce;

    public String getMemberShipID() {
        return memberShipID;
    }

    public void setMemberShipID(String memberShipID) {
        this.memberShipID = memberShipID;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getOrderSorce() {
        return orderSorce;
    }

    public void setOrderSorce(int orderSorce) {
        this.orderSorce = orderSorce;
    }
}
