/*
 * Bean for the logged-in user as stored in the local table. Its session id, user id and group id
 * feed the common request parameters built in CommonNetworksHelper, where a missing account turns
 * them into empty strings, and the personal merchant id is sent as the member id in
 * LogisticsFragment requests. The remaining fields hold region, store, profile and permission data
 * that are only stored and returned here.
 */
package com.beldetor.library.entity;

/**
 * 登录的用户（本地表，只保存当前用户一条）
 */
public class Account {

    /**
     * 本地主键
     */
    private int id;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 姓名
     */
    private String userName;

    /**
     * Sent with every request through CommonNetworksInfo.
     */
    private String sessionId;

    /**
     * 签名密钥
     */
    private String sessionKey;

    /**
     * 云通讯账号
     */
    private String voip;

    /**
     * 集团ID
     */
    private Integer groupID;

    /**
     * 业务类别
     */
    private String businessCategory;

    /**
     * 区域ID
     */
    private String regionId;

    /**
     * Display name kept next to regionId.
     */
    private String regionName;

    /**
     * 门店ID
     */
    private String subId;

    /**
     * Display name kept next to subId.
     */
    private String subName;

    /**
     * 手机微店地址
     */
    private String mobileUrl;

    /**
     * 个人商户ID
     */
    private String beldetorPersonMerchantID;

    /**
     * 头像地址
     */
    private String portrait;

    /**
     * 是否允许帮卖，1允许
     */
    private int isEnquiryPrice;

    /**
     * The local key is separate from userId and has no meaning on the server.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getVoip() {
        return voip;
    }

    public void setVoip(String voip) {
        this.voip = voip;
    }

    /**
     * Boxed type, so it may be null; callers unboxing it to int must check first.
     */
    public Integer getGroupID() {
        return groupID;
    }

    public void setGroupID(Integer groupID) {
        this.groupID = groupID;
    }

    public String getBusinessCategory() {
        return businessCategory;
    }

    public void setBusinessCategory(String businessCategory) {
        this.businessCategory = businessCategory;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public void setMobileUrl(String mobileUrl) {
        this.mobileUrl = mobileUrl;
    }

    public String getBeldetorPersonMerchantID() {
        return beldetorPersonMerchantID;
    }

    public void setBeldetorPersonMerchantID(String beldetorPersonMerchantID) {
        this.beldetorPersonMerchantID = beldetorPersonMerchantID;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    /**
     * An int field, so an account never set from data reads 0, that is not allowed.
     */
    public int getIsEnquiryPrice() {
        return isEnquiryPrice;
    }

    public void setIsEnquiryPrice(int isEnquiryPrice) {
        this.isEnquiryPrice = isEnquiryPrice;
    }
}
