/*
 * Finance record of a car: a payment number and its creator, plus two separate lists of
 * OrderPaymentList entries that are held side by side and never merged or compared here.
 */
package com.beldetor.entity.tax;

import com.beldetor.entity.OrderPaymentList;
import java.util.List;

/**
 * 车辆财务记录
 */
public class TaxBuyFinance {
    private String payNo;
    private String creator;
    /**
     * Both lists stay null until set, and the getters return the same list references the setters
     * received, so a caller's later changes to those lists show up here.
     */
    private List<OrderPaymentList> paySalePirceLogList;
    private List<OrderPaymentList> factPaySalePirceLogList;

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public List<OrderPaymentList> getPaySalePirceLogList() {
        return paySalePirceLogList;
    }

    public void setPaySalePirceLogList(List<OrderPaymentList> paySalePirceLogList) {
        this.paySalePirceLogList = paySalePirceLogList;
    }

    public List<OrderPaymentList> getFactPaySalePirceLogList() {
        return factPaySalePirceLogList;
    }

    public void setFactPaySalePirceLogList(List<OrderPaymentList> factPaySalePirceLogList) {
        this.factPaySalePirceLogList = factPaySalePirceLogList;
    }
}
