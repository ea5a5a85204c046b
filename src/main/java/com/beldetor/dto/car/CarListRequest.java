/*
 * A paging request extended with six string filters: publicStatus, publish2WEB, commonStatus,
 * purchaseType, regionID and subID. The paging fields come from PageRequest, and this class adds
 * only the filters with plain accessors. Each filter stays null until it is set.
 */
package com.beldetor.dto.car;

import com.beldetor.dto.PageRequest;

/**
 * 库存车辆列表查询（分页）
 */
public class CarListRequest extends PageRequest {
    /**
     * Every filter is a string, including the status flags, so values are carried as text and no
     * allowed set is enforced.
     */
    private String publicStatus;
    private String publish2WEB;
    private String commonStatus;
    private String purchaseType;
    private String regionID;
    private String subID;

    public String getPublicStatus() {
        return publicStatus;
    }

    public void setPublicStatus(String publicStatus) {
        this.publicStatus = publicStatus;
    }

    public String getPublish2WEB() {
        return publish2WEB;
    }

    public void setPublish2WEB(String publish2WEB) {
        this.publish2WEB = publish2WEB;
    }

    public String getCommonStatus() {
        return commonStatus;
    }

    public void setCommonStatus(String commonStatus) {
        this.commonStatus = commonStatus;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getRegionID() {
        return regionID;
    }

    public void setRegionID(String regionID) {
        this.regionID = regionID;
    }

    public String getSubID() {
        return subID;
    }

    public void setSubID(String subID) {
        this.subID = subID;
    }
}
