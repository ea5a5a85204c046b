/*
 * Holds one retail lead: an int incoming type with its name, source fields, the contact's name and
 * phone, a free-text car model, an int content type, region and sub ids with names, a status and a
 * follow-up person id. Each field has a plain getter and setter. All ids are strings except
 * incomingT and contentType, which read 0 when unset.
 */
package com.beldetor.entity.sale;

/**
 * 零售线索
 */
public class SaleClue {
    /**
     * incomingT and incomingTName are separate fields, and nothing keeps the name consistent with
     * the number.
     */
    private int incomingT;
    private String incomingTName;
    private String networkSources;
    private String webFrom;
    private String userName;
    private String phone;
    private String carModel;
    private int contentType;
    /**
     * The id field and its accessors use the fldReionId spelling, while the name field beside it
     * is fldRegionName. Mappings that rely on property names must use each spelling as it stands.
     */
    private String fldReionId;
    private String fldRegionName;
    private String fldSubId;
    private String fldSubName;
    private String newStatus;
    /**
     * followUpPeopleID is a String id that is null when no value has been set.
     */
    private String followUpPeopleID;

    public int getIncomingT() {
        return incomingT;
    }

    public void setIncomingT(int incomingT) {
        this.incomingT = incomingT;
    }

    public String getIncomingTName() {
        return incomingTName;
    }

    public void setIncomingTName(String incomingTName) {
        this.incomingTName = incomingTName;
    }

    public String getNetworkSources() {
        return networkSources;
    }

    public void setNetworkSources(String networkSources) {
        this.networkSources = networkSources;
    }

    public String getWebFrom() {
        return webFrom;
    }

    public void setWebFrom(String webFrom) {
        this.webFrom = webFrom;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getFldReionId() {
        return fldReionId;
    }

    public void setFldReionId(String fldReionId) {
        this.fldReionId = fldReionId;
    }

    public String getFldRegionName() {
        return fldRegionName;
    }

    public void setFldRegionName(String fldRegionName) {
        this.fldRegionName = fldRegionName;
    }

    public String getFldSubId() {
        return fldSubId;
    }

    public void setFldSubId(String fldSubId) {
        this.fldSubId = fldSubId;
    }

    public String getFldSubName() {
        return fldSubName;
    }

    public void setFldSubName(String fldSubName) {
        this.fldSubName = fldSubName;
    }

    public String getNewStatus() {
        return newStatus;
    }

    public void setNewStatus(String newStatus) {
        this.newStatus = newStatus;
    }

    public String getFollowUpPeopleID() {
        return followUpPeopleID;
    }

    public void setFollowUpPeopleID(String followUpPeopleID) {
        this.followUpPeopleID = followUpPeopleID;
    }
}
