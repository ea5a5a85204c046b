/*
 * Pairs a region, given as ID and name, with a store, also given as ID and name; all four are
 * strings with plain accessors.
 */
package com.beldetor.entity.car;

import java.io.Serializable;

/**
 * 大区专卖店
 */
public class SubsidiaryRegionByKeyword implements Serializable {
    private String regionID;
    private String regionName;
    /**
     * Nothing here ties subID to regionID, so keeping the pair consistent is up to whoever fills
     * the object.
     */
    private String subID;
    private String subName;

    public String getRegionID() {
        return regionID;
    }

    public void setRegionID(String regionID) {
        this.regionID = regionID;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getSubID() {
        return subID;
    }

    public void setSubID(String subID) {
        this.subID = subID;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }
}
