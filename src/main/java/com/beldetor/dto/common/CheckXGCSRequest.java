/*
 * Carries one cityCode string with plain accessors and no checks.
 */
package com.beldetor.dto.common;

public class CheckXGCSRequest {
    private String cityCode;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
