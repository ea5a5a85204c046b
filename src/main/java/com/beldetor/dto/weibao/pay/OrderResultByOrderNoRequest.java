/*
 * Holds one localOrderNo string; the no-argument constructor leaves it null for later setting,
 * while the other constructor fills it at once.
 */
package com.beldetor.dto.weibao.pay;

public class OrderResultByOrderNoRequest {
    private String localOrderNo;

    public OrderResultByOrderNoRequest() {
    }

    public OrderResultByOrderNoRequest(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }

    public String getLocalOrderNo() {
        return localOrderNo;
    }

    public void setLocalOrderNo(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }
}
