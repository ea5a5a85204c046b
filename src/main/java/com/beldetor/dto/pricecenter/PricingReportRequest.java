/*
 * Names the business record whose pricing report is wanted, as an integer type code paired with an
 * integer id.
 */
package com.beldetor.dto.pricecenter;

/**
 * 查询公平价定价报告
 */
public class PricingReportRequest {
    private int businessType; // 1=车辆
    /**
     * Defaults to 0 when never set.
     */
    private int businessID;

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public int getBusinessID() {
        return businessID;
    }

    public void setBusinessID(int businessID) {
        this.businessID = businessID;
    }
}
