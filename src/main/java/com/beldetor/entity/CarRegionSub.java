/*
 * Repeats CarRegion's user and region fields, adds a sub id and a sub name, and implements
 * Serializable so instances can be written as a byte stream. The two constructors differ only in
 * whether regionName is given, and neither one sets id, which stays 0 until setId is called.
 */
package com.beldetor.entity;

import java.io.Serializable;

public class CarRegionSub implements Serializable {
    /**
     * Fixed at 1 so that serialized copies stay readable after compatible edits to the class.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String userId;
    private String regionId;
    private String regionName;
    private String subId;
    private String subName;

    public CarRegionSub() {
    }

    public CarRegionSub(String userId, String regionId, String regionName, String subId, String subName) {
        this.userId = userId;
        this.regionId = regionId;
        this.regionName = regionName;
        this.subId = subId;
        this.subName = subName;
    }

    /**
     * Delegates to the five-argument constructor with regionName null. For example, new
     * CarRegionSub("u", "r", "s", "n") returns null from getRegionName until setRegionName is
     * called.
     */
    public CarRegionSub(String userId, String regionId, String subId, String subName) {
        this(userId, regionId, null, subId, subName);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }
}
