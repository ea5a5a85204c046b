/*
 * Holds the IM login identity and credentials for one user; only userId is set by the constructor,
 * and the auth type starts as NORMAL_AUTH. toString writes all six fields into a fastjson JSON
 * string for storage.
 */
package com.beldetor.yuntongxun.im.core;

import com.alibaba.fastjson.JSONObject;
import com.yuntongxun.ecsdk.ECInitParams;

/**
 * 云通讯登录用户
 */
public class ClientUser {

    private String userId;
    private String userName;
    private String appKey;
    private String appToken;
    private String password;
    /**
     * Stays NORMAL_AUTH unless setLoginAuthType replaces it; null is allowed and is written as
     * null.
     */
    private ECInitParams.LoginAuthType loginAuthType = ECInitParams.LoginAuthType.NORMAL_AUTH;

    public ClientUser(String userId) {
        this.userId = userId;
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

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public ECInitParams.LoginAuthType getLoginAuthType() {
        return loginAuthType;
    }

    public void setLoginAuthType(ECInitParams.LoginAuthType loginAuthType) {
        this.loginAuthType = loginAuthType;
    }

    /**
     * 保存用的JSON形式
     */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        json.put("userId", userId);
        json.put("userName", userName);
        json.put("appKey", appKey);
        json.put("appToken", appToken);
        json.put("password", password);
        // Stored by name, so reading it back means calling ECInitParams.LoginAuthType.valueOf on
        // that string, which fails if the constant is renamed.
        json.put("loginAuthType", loginAuthType == null ? null : loginAuthType.name());
        return json.toJSONString();
    }
}
