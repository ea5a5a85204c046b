/*
 * Carries a VIN and an ip string together. The setters store values unchecked, and unset fields
 * stay null.
 */
package com.beldetor.entity.common;

public class VinCodeRequest {
    private String vin;
    private String ip;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
