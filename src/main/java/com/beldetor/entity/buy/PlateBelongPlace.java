/*
 * Stores a province and a city, each as a code string and a name string, plus an isxgcs string.
 * All five are set independently, and none is checked against the others.
 */
package com.beldetor.entity.buy;

/**
 * 车牌所属地
 */
public class PlateBelongPlace {
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    /**
     * A String here, whereas CarBean holds isXGCS as a boxed Integer, so moving the value between
     * the two needs parsing and a null check.
     */
    private String isxgcs;

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getIsxgcs() {
        return isxgcs;
    }

    public void setIsxgcs(String isxgcs) {
        this.isxgcs = isxgcs;
    }
}
