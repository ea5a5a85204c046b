/*
 * Mutable holder for a payment application on one car: the int car id, the creator, a float buy
 * price and a list of OrderPaymentList entries, each with plain accessors.
 */
package com.beldetor.dto.buy;

import com.beldetor.entity.OrderPaymentList;
import java.util.List;

/**
 * 申请付款
 */
public class ApplyPaymentRequest {
    /**
     * Primitive int, so an unset car id reads as 0.
     */
    private int carId;
    private String creator;
    private float buyPrice;
    /**
     * The list reference is stored and returned exactly as given, without a copy. Changes made
     * through the caller's list or through the getter therefore show up here, and null stays null.
     */
    private List<OrderPaymentList> paySalePirceLogList;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public float getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(float buyPrice) {
        this.buyPrice = buyPrice;
    }

    public List<OrderPaymentList> getPaySalePirceLogList() {
        return paySalePirceLogList;
    }

    public void setPaySalePirceLogList(List<OrderPaymentList> paySalePirceLogList) {
        this.paySalePirceLogList = paySalePirceLogList;
    }
}
