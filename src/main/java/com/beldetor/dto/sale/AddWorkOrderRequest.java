/*
 * Collects the input for a new sales work order. It holds contact details, car brand, series and
 * model names plus their integer ids, a location, a follow-up person, car references, a retain
 * price and an operator. EditSaleWorkRequest extends it, adding a pid. The class has only fields
 * and accessors, and stores values without checks.
 */
package com.beldetor.dto.sale;

/**
 * 新增销售工单
 */
public class AddWorkOrderRequest {
    /**
     * A string code used as given; this class gives it no meaning.
     */
    private String fldLYLB;
    private String userName;
    private String phone;
    private String carModel;
    private String brandName;
    private String modelName;
    private String seriesName;
    private String models;
    private String contentType;
    private String fldRegionId;
    private String fldSubId;
    private String accessFollowUpPeopleID;
    /**
     * Holds a single String, not a collection, so any list encoding inside it belongs to the code
     * that builds or reads it; it sits beside the single carID value.
     */
    private String carIdList;
    private String carID;
    /**
     * The price is text, and is parsed, if at all, by whatever reads it.
     */
    private String retainPrice;
    private String operatorID;
    /**
     * year and the four id ints are primitives, so each reads 0 when never set, and a 0 can't be
     * told apart from an explicit zero.
     */
    private int year;
    private int brandID;
    private int seriesID;
    private int catalogID;
    private int modelID;

    public String getFldLYLB() {
        return fldLYLB;
    }

    public void setFldLYLB(String fldLYLB) {
        this.fldLYLB = fldLYLB;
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

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getModels() {
        return models;
    }

    public void setModels(String models) {
        this.models = models;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getFldRegionId() {
        return fldRegionId;
    }

    public void setFldRegionId(String fldRegionId) {
        this.fldRegionId = fldRegionId;
    }

    public String getFldSubId() {
        return fldSubId;
    }

    public void setFldSubId(String fldSubId) {
        this.fldSubId = fldSubId;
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

    public String getCarID() {
        return carID;
    }

    public void setCarID(String carID) {
        this.carID = carID;
    }

    public String getRetainPrice() {
        return retainPrice;
    }

    public void setRetainPrice(String retainPrice) {
        this.retainPrice = retainPrice;
    }

    public String getOperatorID() {
        return operatorID;
    }

    public void setOperatorID(String operatorID) {
        this.operatorID = operatorID;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getBrandID() {
        return brandID;
    }

    public void setBrandID(int brandID) {
        this.brandID = brandID;
    }

    public int getSeriesID() {
        return seriesID;
    }

    public void setSeriesID(int seriesID) {
        this.seriesID = seriesID;
    }

    public int getCatalogID() {
        return catalogID;
    }

    public void setCatalogID(int catalogID) {
        this.catalogID = catalogID;
    }

    public int getModelID() {
        return modelID;
    }

    public void setModelID(int modelID) {
        this.modelID = modelID;
    }
}
