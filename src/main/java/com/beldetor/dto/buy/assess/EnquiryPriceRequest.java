/*
 * Holds fldId and userId, which can be filled in through the two-argument constructor or through
 * the setters.
 */
package com.beldetor.dto.buy.assess;

/**
 * 帮卖询价请求
 */
public class EnquiryPriceRequest {
    private int fldId;
    private String userId;

    /**
     * The no-argument constructor leaves fldId at 0 and userId null, for code that fills the
     * fields by setters or reflection.
     */
    public EnquiryPriceRequest() {
    }

    public EnquiryPriceRequest(int fldId, String userId) {
        this.fldId = fldId;
        this.userId = userId;
    }

    public int getFldId() {
        return fldId;
    }

    public void setFldId(int fldId) {
        this.fldId = fldId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
