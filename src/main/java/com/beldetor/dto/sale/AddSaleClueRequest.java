/*
 * Carries the values for creating or editing a retail sales clue: three integer codes plus
 * contact, car model, user and location strings. It has only fields and accessors. Setters store
 * each value as given, without checks.
 */
package com.beldetor.dto.sale;

/**
 * 新建/编辑零售线索
 */
public class AddSaleClueRequest {
    /**
     * incomingT, contentType and pid are primitive ints, so each one reads 0 when never set and
     * can't be null.
     */
    private int incomingT;
    private int contentType;
    private int pid;
    /**
     * The String fields start as null, and stay null unless their setter is called.
     */
    private String networkSources;
    private String webFrom;
    private String userName;
    private String phone;
    private String carModel;
    private String currentUserID;
    /**
     * The property name that the accessors expose is fldReionId, spelled exactly as the field is
     * spelled.
     */
    private String fldReionId;
    private String fldSubId;

    public int getIncomingT() {
        return incomingT;
    }

    public void setIncomingT(int incomingT) {
        this.incomingT = incomingT;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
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

    public String getCurrentUserID() {
        return currentUserID;
    }

    public void setCurrentUserID(String currentUserID) {
        this.currentUserID = currentUserID;
    }

    public String getFldReionId() {
        return fldReionId;
    }

    public void setFldReionId(String fldReionId) {
        this.fldReionId = fldReionId;
    }

    public String getFldSubId() {
        return fldSubId;
    }

    public void setFldSubId(String fldSubId) {
        this.fldSubId = fldSubId;
    }
}
