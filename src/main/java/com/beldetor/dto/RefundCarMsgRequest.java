/*
 * Mutable holder for a car return application: a car id, two float money amounts, and free-text
 * strings for the date, applicant, problems, reason, remark, type and creator. Every field is
 * private with a plain getter and setter, and nothing is validated, so numeric fields start at
 * zero and string fields at null until they are set.
 */
package com.beldetor.dto;

/**
 * 退车申请
 */
public class RefundCarMsgRequest {
    /**
     * Primitive int, so an id that was never set reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int carId;
    private String defaulting;
    /**
     * Money is held as float, which keeps only about seven significant digits; for example,
     * 123456.78 is stored as 123456.78125.
     */
    private float payMoney;
    private float defaultingMoney;
    /**
     * The date stays an unparsed string, and no format is enforced here.
     */
    private String retDate;
    private String applyer;
    private String carProblems;
    private String retReason;
    private String retRemark;
    private String applyType;
    private String creator;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getDefaulting() {
        return defaulting;
    }

    public void setDefaulting(String defaulting) {
        this.defaulting = defaulting;
    }

    public float getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(float payMoney) {
        this.payMoney = payMoney;
    }

    public float getDefaultingMoney() {
        return defaultingMoney;
    }

    public void setDefaultingMoney(float defaultingMoney) {
        this.defaultingMoney = defaultingMoney;
    }

    public String getRetDate() {
        return retDate;
    }

    public void setRetDate(String retDate) {
        this.retDate = retDate;
    }

    public String getApplyer() {
        return applyer;
    }

    public void setApplyer(String applyer) {
        this.applyer = applyer;
    }

    public String getCarProblems() {
        return carProblems;
    }

    public void setCarProblems(String carProblems) {
        this.carProblems = carProblems;
    }

    public String getRetReason() {
        return retReason;
    }

    public void setRetReason(String retReason) {
        this.retReason = retReason;
    }

    public String getRetRemark() {
        return retRemark;
    }

    public void setRetRemark(String retRemark) {
        this.retRemark = retRemark;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }
}
