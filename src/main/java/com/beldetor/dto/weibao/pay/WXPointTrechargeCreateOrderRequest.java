/*
 * Plain holder for a WX create-order request; it has the same fields as the Alipay counterpart
 * plus appid, and a toString that prints every field.
 */
package com.beldetor.dto.weibao.pay;

public class WXPointTrechargeCreateOrderRequest {
    public int getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }

    private int total_fee;

    public String getMemberShipID() {
        return memberShipID;
    }

    public void setMemberShipID(String memberShipID) {
        this.memberShipID = memberShipID;
    }

    private String memberShipID;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    private String orderNo;


    public int getOrderSorce() {
        return orderSorce;
    }

    public void setOrderSorce(int orderSorce) {
        this.orderSorce = orderSorce;
    }

    private int orderSorce;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    private String appid;

    /**
     * Lists all five fields in declaration order; string values are wrapped in single quotes and
     * ints are not, so a null string prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "WXPointTrechargeCreateOrderRequest{" +
                "total_fee=" + total_fee +
                ", memberShipID='" + memberShipID + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", orderSorce=" + orderSorce +
                ", appid='" + appid + '\'' +
                '}';
    }
}
