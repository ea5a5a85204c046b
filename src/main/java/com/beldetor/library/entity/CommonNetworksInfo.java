/*
 * Common parameters attached to each request, filled by CommonNetworksHelper.getCommonNetworksInfo
 * from the current account, the device and the last known city; fields without a value are set to
 * empty strings there.
 */
package com.beldetor.library.entity;

/**
 * 每个请求都带上的公共参数
 */
public class CommonNetworksInfo {

    /**
     * Copied from the current account, or an empty string when no one is logged in.
     */
    private String sessionId;

    /**
     * 请求来源
     */
    private String requestSource;

    /**
     * Copied from the current account's userId.
     */
    private String loginUserID;

    /**
     * Taken from DeviceUtils.getLocalHostIp.
     */
    private String clientIP;

    /**
     * 设备唯一标识
     */
    private String endDeviceNumber;

    /**
     * City from the last known location; an empty string when location or geocoding is
     * unavailable.
     */
    private String cityName;

    /**
     * 包名
     */
    private String bundleID;

    /**
     * 集团ID
     */
    private String requestGroupID;

    /**
     * Plain setters and getters follow; no field is checked or changed on the way.
     */
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getRequestSource() {
        return requestSource;
    }

    public void setRequestSource(String requestSource) {
        this.requestSource = requestSource;
    }

    public String getLoginUserID() {
        return loginUserID;
    }

    public void setLoginUserID(String loginUserID) {
        this.loginUserID = loginUserID;
    }

    public String getClientIP() {
        return clientIP;
    }

    public void setClientIP(String clientIP) {
        this.clientIP = clientIP;
    }

    public String getEndDeviceNumber() {
        return endDeviceNumber;
    }

    public void setEndDeviceNumber(String endDeviceNumber) {
        this.endDeviceNumber = endDeviceNumber;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getBundleID() {
        return bundleID;
    }

    public void setBundleID(String bundleID) {
        this.bundleID = bundleID;
    }

    public String getRequestGroupID() {
        return requestGroupID;
    }

    public void setRequestGroupID(String requestGroupID) {
        this.requestGroupID = requestGroupID;
    }
}
