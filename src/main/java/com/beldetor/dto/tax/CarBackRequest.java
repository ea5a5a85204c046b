/*
 * Carries the data for handling a returned car: payment type, number, date and remark, an action
 * string, the cashier, plus integer car and finance ids. It has only fields and accessors. No
 * value is checked.
 */
package com.beldetor.dto.tax;

/**
 * 退车处理
 */
public class CarBackRequest {
    /**
     * The payment fields, including the date, are kept as unparsed strings.
     */
    private String payType;
    private String payNo;
    private String payDate;
    private String payRemark;
    private String opt;
    private String cashier;
    /**
     * Both ids are primitive ints, so each reads 0 until set.
     */
    private int fldCarID;
    /**
     * The property name exposed by the accessors is finaceId, spelled as the field is spelled.
     */
    private int finaceId;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public String getPayRemark() {
        return payRemark;
    }

    public void setPayRemark(String payRemark) {
        this.payRemark = payRemark;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public String getCashier() {
        return cashier;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    public int getFldCarID() {
        return fldCarID;
    }

    public void setFldCarID(int fldCarID) {
        this.fldCarID = fldCarID;
    }

    public int getFinaceId() {
        return finaceId;
    }

    public void setFinaceId(int finaceId) {
        this.finaceId = finaceId;
    }
}
