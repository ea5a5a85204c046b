/*
 * Holds a region id and a sub id, both strings that stay null when unset, with plain accessors and
 * no checks.
 */
package com.beldetor.dto.car;

/**
 * 库存统计查询
 */
public class CWInventoryRequest {
    private String regionID;
    private String subID;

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
