/*
 * Holds the detail of a sales work order: lead origin and contact fields; brand, series and model
 * names; a follow-up person name and id; a car id list string; a retained price; a status; int
 * brand, series, model, fld_ND and catalog ids; a content type; region and sub fields; and a pid.
 * Numeric ids are primitive ints that read 0 when unset, while the follow-up person id and the
 * region and sub ids are strings that read null. Each field has a plain getter and setter, with no
 * logic linking one field to another.
 */
package com.beldetor.entity.sale;

/**
 * 销售工单
 */
public class SaleWorkByIdCarMsg {
    private int incomingT;
    private String incomingTName;
    private String networkSources;
    private String webFrom;
    private String userName;
    private String phone;
    /**
     * carModel is free text held next to separate brand, series and model names and their int ids,
     * and nothing keeps the text, names and ids consistent.
     */
    private String carModel;
    private String brandName;
    private String seriesName;
    private String modelName;
    /**
     * The follow-up person name and id are set separately, so changing the id does not update the
     * name.
     */
    private String accessFollowUpPeopleName;
    private String accessFollowUpPeopleID;
    /**
     * carIdList is a single String, not a collection. Splitting it into separate ids is left to
     * callers, and the class imposes no format.
     */
    private String carIdList;
    /**
     * retainPrice is text, so it must be parsed before use in arithmetic, and non-numeric input is
     * not rejected.
     */
    private String retainPrice;
    private String accessNewStatus;
    /**
     * These int ids read 0 when never set, which callers cannot tell apart from an explicit 0.
     */
    private int fldBrandID;
    private int fldSeriesID;
    private int fldModelID;
    private int fld_ND;
    private int fldCatalogID;
    private int contentType;
    /**
     * Both the id and the name here use the fldReion spelling, unlike SaleClue, whose name field
     * is fldRegionName. Property-based mappings must match each class as written.
     */
    private String fldReionId;
    private String fldReionName;
    private String fldSubId;
    private String fldSubName;
    /**
     * pid is a primitive int that reads 0 until set, and the class gives it no further meaning.
     */
    private int pid;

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

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getAccessFollowUpPeopleName() {
        return accessFollowUpPeopleName;
    }

    public void setAccessFollowUpPeopleName(String accessFollowUpPeopleName) {
        this.accessFollowUpPeopleName = accessFollowUpPeopleName;
    }

    public String getAccessFollowUpPeopleID() {
        return accessFollowUpPeopleID;
    }

    public void setAccessFollowUpPeopleID(String accessFollowUpPeopleID) {
        this.accessFollowUpPeopleID = accessFollowUpPeopleID;
    }

    public String getCarIdList() {
        return carIdList;
    }

    public void setCarIdList(String carIdList) {
        this.carIdList = carIdList;
    }

    public String getRetainPrice() {
        return retainPrice;
    }

    public void setRetainPrice(String retainPrice) {
        this.retainPrice = retainPrice;
    }

    public String getAccessNewStatus() {
        return accessNewStatus;
    }

    public void setAccessNewStatus(String accessNewStatus) {
        this.accessNewStatus = accessNewStatus;
    }

    public int getFldBrandID() {
        return fldBrandID;
    }

    public void setFldBrandID(int fldBrandID) {
        this.fldBrandID = fldBrandID;
    }

    public int getFldSeriesID() {
        return fldSeriesID;
    }

    public void setFldSeriesID(int fldSeriesID) {
        this.fldSeriesID = fldSeriesID;
    }

    public int getFldModelID() {
        return fldModelID;
    }

    public void setFldModelID(int fldModelID) {
        this.fldModelID = fldModelID;
    }

    public int getFld_ND() {
        return fld_ND;
    }

    public void setFld_ND(int fld_ND) {
        this.fld_ND = fld_ND;
    }

    public int getFldCatalogID() {
        return fldCatalogID;
    }

    public void setFldCatalogID(int fldCatalogID) {
        this.fldCatalogID = fldCatalogID;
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

    public String getFldReionName() {
        return fldReionName;
    }

    public void setFldReionName(String fldReionName) {
        this.fldReionName = fldReionName;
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

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
