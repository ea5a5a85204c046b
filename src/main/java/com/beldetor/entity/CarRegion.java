/*
 * Pairs a user id with one region's id and name, plus an int id. The three-argument constructor
 * leaves id at 0, so an object built that way has no id until setId is called.
 */
package com.beldetor.entity;

public class CarRegion {
    private int id;
    private String userId;
    private String regionId;
    private String regionName;

    /**
     * Leaves every string null and id at 0, for callers that fill the object through setters.
     */
    public CarRegion() {
    }

    public CarRegion(String userId, String regionId, String regionName) {
        this.userId = userId;
        this.regionId = regionId;
        this.regionName = regionName;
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
}
