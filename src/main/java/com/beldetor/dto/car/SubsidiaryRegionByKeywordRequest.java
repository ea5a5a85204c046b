/*
 * Holds a search keyword plus region and sub ids, all strings that default to null. No trimming or
 * emptiness check is done, so an empty keyword is stored as given.
 */
package com.beldetor.dto.car;

/**
 * 按关键字查询大区专卖店
 */
public class SubsidiaryRegionByKeywordRequest {
    private String keyword;
    private String regionID;
    private String subID;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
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
