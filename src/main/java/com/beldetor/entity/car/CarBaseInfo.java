/*
 * Groups a car's catalogue ids, first-plate date, province, city and mileage in one object. The
 * three catalogue ids are primitive ints that read 0 when unset, while every other field is a
 * String that stays null until set.
 */
package com.beldetor.entity.car;

/**
 * 车辆基本信息（价格查询用）
 */
public class CarBaseInfo {
    private int fldBrandID;
    private int fldSeriesID;
    private int fldModelID;
    /**
     * The date is kept as text, and no format is checked here.
     */
    private String fldPlateFirstDate;
    /**
     * Province and city each come as separate id and name fields, and nothing here keeps a name
     * matching its id.
     */
    private String provinceID;
    private String provinceName;
    private String cityID;
    private String cityName;
    /**
     * Mileage is held as a String, so "12.5" and "12,5" both pass through unchecked and must be
     * parsed by the reader.
     */
    private String fldKM;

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

    public String getFldPlateFirstDate() {
        return fldPlateFirstDate;
    }

    public void setFldPlateFirstDate(String fldPlateFirstDate) {
        this.fldPlateFirstDate = fldPlateFirstDate;
    }

    public String getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getFldKM() {
        return fldKM;
    }

    public void setFldKM(String fldKM) {
        this.fldKM = fldKM;
    }
}
