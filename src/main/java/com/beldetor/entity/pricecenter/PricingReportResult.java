/*
 * Holds the result of a report request: an int success flag, a message and a report URL, stored as
 * received.
 */
package com.beldetor.entity.pricecenter;

/**
 * 公平价定价报告
 */
public class PricingReportResult {
    /**
     * isSuccess is an int rather than a boolean and reads 0 when unset. The class itself does not
     * define which values mean success.
     */
    private int isSuccess;
    private String returnMessage;
    private String reportUrl;

    public int getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(int isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }
}
