/*
 * Carries the values for a finance rejection: an integer car id, an action string, the user id and
 * a remark.
 */
package com.beldetor.dto.tax;

/**
 * 财务驳回
 */
public class FinceRejectRequest {
    /**
     * Primitive int, so an unset car id reads 0.
     */
    private int carId;
    private String opt;
    /**
     * The user id is a String here, unlike the integer carId.
     */
    private String userID;
    private String payRemark;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getPayRemark() {
        return payRemark;
    }

    public void setPayRemark(String payRemark) {
        this.payRemark = payRemark;
    }
}
