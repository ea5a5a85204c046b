/*
 * Paging request carrying six optional string filters for fetching audit data, with no logic
 * beyond getters and setters over the fields declared below.
 */
package com.beldetor.dto.tax.newtax;

import com.beldetor.dto.PageRequest;

/**
 * 获取审核资料request
 */
public class AuditDataRequest extends PageRequest {

    /**
     * 审核类型
     */
    private String auditingType;

    /**
     * 分类数据ID
     */
    private String carCostType;

    /**
     * 属地代码
     */
    private String regionID;

    /**
     * 分店代号
     */
    private String subID;

    /**
     * 搜索关键字
     */
    private String keyWord;

    /**
     * 申请日期
     */
    private String applyDate;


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

    public String getAuditingType() {
        return auditingType;
    }

    public void setAuditingType(String auditingType) {
        this.auditingType = auditingType;
    }

    public String getCarCostType() {
        return carCostType;
    }

    public void setCarCostType(String carCostType) {
        this.carCostType = carCostType;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * applyDate is kept as a raw string with no parsing, so its format is whatever the caller
     * supplies; like every field here it stays null when never set, and the inherited paging
     * fields are handled by PageRequest.
     */
    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }
}
