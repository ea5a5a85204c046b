/*
 * Carries the data for handling a payment or a receipt. It holds an integer car id, payment
 * number, payer, remark, creator, an isfk string, an action string and a list of OrderPaymentList
 * entries. It has only fields and accessors, with no checks on any value.
 */
package com.beldetor.dto.tax;

import com.beldetor.entity.OrderPaymentList;
import java.util.List;

/**
 * 付款/收款处理
 */
public class PayManageRequest {
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int carId;
    private String payNo;
    private String payer;
    private String payRemark;
    private String creator;
    /**
     * A string flag used as given; its allowed values are set by the code that reads it.
     */
    private String isfk;
    private String opt;
    /**
     * Null until set; the setter stores the caller's list reference, so later changes to that list
     * show through getPaySalePirceList.
     */
    private List<OrderPaymentList> paySalePirceList;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public String getPayer() {
        return payer;
    }

    public void setPayer(String payer) {
        this.payer = payer;
    }

    public String getPayRemark() {
        return payRemark;
    }

    public void setPayRemark(String payRemark) {
        this.payRemark = payRemark;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getIsfk() {
        return isfk;
    }

    public void setIsfk(String isfk) {
        this.isfk = isfk;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public List<OrderPaymentList> getPaySalePirceList() {
        return paySalePirceList;
    }

    public void setPaySalePirceList(List<OrderPaymentList> paySalePirceList) {
        this.paySalePirceList = paySalePirceList;
    }
}
