/*
 * Holds a member id, a service price and a point balance. None of these is a primitive, so each
 * reads null until set.
 */
package com.beldetor.entity.pay;

/**
 * 会员卡: 积分与查询价格
 */
public class MemberShip {
    private String memberID;
    /**
     * servicePrice is a Float and currentPoint an Integer, so unboxing either before it is set
     * throws NullPointerException.
     */
    private Float servicePrice;
    private Integer currentPoint;

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public Float getServicePrice() {
        return servicePrice;
    }

    public void setServicePrice(Float servicePrice) {
        this.servicePrice = servicePrice;
    }

    public Integer getCurrentPoint() {
        return currentPoint;
    }

    public void setCurrentPoint(Integer currentPoint) {
        this.currentPoint = currentPoint;
    }
}
