/*
 * Holds sale pricing input for one vehicle: brand, series, model and sale type as int ids, a
 * contact phone, a composite address string and three integer prices. Every numeric field is a
 * primitive int, so any left unset reads as 0 and cannot be told apart from an explicit 0.
 */
package com.beldetor.entity.pricecenter;

/**
 * 车辆销售定价
 */
public class CarSalePriceV1 {
    private int brandID;
    private int seriesID;
    private int modelID;
    private int saleTypeId;
    private String contactTel;
    /**
     * setCarAddress stores the string as given, and nothing here splits it on the separator or
     * checks that all four parts are present.
     */
    private String carAddress; // 省$市$区$详细地址
    /**
     * Prices are whole-number ints, so fractional amounts cannot be held. The class does not
     * enforce any order among salesPrice, minPrice and reservedPrice.
     */
    private int salesPrice;
    private int minPrice;
    private int reservedPrice;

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

    public int getModelID() {
        return modelID;
    }

    public void setModelID(int modelID) {
        this.modelID = modelID;
    }

    public int getSaleTypeId() {
        return saleTypeId;
    }

    public void setSaleTypeId(int saleTypeId) {
        this.saleTypeId = saleTypeId;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public String getCarAddress() {
        return carAddress;
    }

    public void setCarAddress(String carAddress) {
        this.carAddress = carAddress;
    }

    public int getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(int salesPrice) {
        this.salesPrice = salesPrice;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public int getReservedPrice() {
        return reservedPrice;
    }

    public void setReservedPrice(int reservedPrice) {
        this.reservedPrice = reservedPrice;
    }
}
