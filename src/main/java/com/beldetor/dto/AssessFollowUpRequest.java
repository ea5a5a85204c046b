/*
 * Serializable bean with getters and setters for the result of an assessment follow-up: the task
 * and its status, a purchase price and date, failure reason and remarks, and a price difference.
 * It has no logic of its own.
 */
package com.beldetor.dto;

import java.io.Serializable;

public class AssessFollowUpRequest implements Serializable {
    /**
     * A fixed value keeps earlier serialized instances readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    private int taskId;
    private int status;
    /**
     * A primitive float defaults to 0 and is never null, so an unset price cannot be told apart
     * from zero; taskId and status behave the same way.
     */
    private float purchareprice;
    private String purchareDate;
    private String defeatRemark;
    private String defeatReason;
    /**
     * An Integer, so it can stay null when no difference is given, unlike the float price.
     */
    private Integer differencePrice;
    private String otherRemark;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getPurchareprice() {
        return purchareprice;
    }

    public void setPurchareprice(float purchareprice) {
        this.purchareprice = purchareprice;
    }

    public String getPurchareDate() {
        return purchareDate;
    }

    public void setPurchareDate(String purchareDate) {
        this.purchareDate = purchareDate;
    }

    public String getDefeatRemark() {
        return defeatRemark;
    }

    public void setDefeatRemark(String defeatRemark) {
        this.defeatRemark = defeatRemark;
    }

    public String getDefeatReason() {
        return defeatReason;
    }

    public void setDefeatReason(String defeatReason) {
        this.defeatReason = defeatReason;
    }

    public Integer getDifferencePrice() {
        return differencePrice;
    }

    public void setDifferencePrice(Integer differencePrice) {
        this.differencePrice = differencePrice;
    }

    public String getOtherRemark() {
        return otherRemark;
    }

    public void setOtherRemark(String otherRemark) {
        this.otherRemark = otherRemark;
    }
}
