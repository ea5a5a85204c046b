/*
 * Holds the vehicle details tied to one VIN as plain strings, with a getter and setter per field
 * and no logic between them. Every field is a String, including identifiers, the year and both
 * prices, so a caller that needs numbers must parse them. Any field left unset stays null.
 */
package com.beldetor.entity.common;

public class VinCodeInfo {
    private String vin;
    private String brandID;
    private String brandName;
    private String seriesID;
    private String carSession;
    private String catalogID;
    private String modelID;
    private String modelName;
    /**
     * Year is kept as text, so comparing years needs a parse first, and a null or non-numeric
     * value passes through unchecked.
     */
    private String year;
    /**
     * Both price fields are stored exactly as given, and nothing ties newCarSalePrice to
     * guidePrice or checks that either is numeric.
     */
    private String newCarSalePrice;
    private String guidePrice;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getBrandID() {
        return brandID;
    }

    public void setBrandID(String brandID) {
        this.brandID = brandID;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSeriesID() {
        return seriesID;
    }

    public void setSeriesID(String seriesID) {
        this.seriesID = seriesID;
    }

    public String getCarSession() {
        return carSession;
    }

    public void setCarSession(String carSession) {
        this.carSession = carSession;
    }

    public String getCatalogID() {
        return catalogID;
    }

    public void setCatalogID(String catalogID) {
        this.catalogID = catalogID;
    }

    public String getModelID() {
        return modelID;
    }

    public void setModelID(String modelID) {
        this.modelID = modelID;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getNewCarSalePrice() {
        return newCarSalePrice;
    }

    public void setNewCarSalePrice(String newCarSalePrice) {
        this.newCarSalePrice = newCarSalePrice;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }
}
