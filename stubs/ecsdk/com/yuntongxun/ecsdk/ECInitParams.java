// Stands in for the Yuntongxun IM SDK (its cloud can't be had): the log-in parameters.
package com.yuntongxun.ecsdk;

public class ECInitParams {

    public enum LoginAuthType {
        NORMAL_AUTH, PASSWORD_AUTH
    }

    public enum LoginMode {
        AUTO, FORCE_LOGIN
    }

    private String userid;
    private String appKey;
    private String token;
    private String pwd;
    private LoginAuthType authType = LoginAuthType.NORMAL_AUTH;
    private LoginMode mode = LoginMode.AUTO;

    public static ECInitParams createParams() {
        return new ECInitParams();
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setAuthType(LoginAuthType authType) {
        this.authType = authType;
    }

    /**
     * The mode is stored but never read, so AUTO and FORCE_LOGIN log in alike here, unlike the
     * SDK, whose log-in depends on the mode.
     */
    public void setMode(LoginMode mode) {
        this.mode = mode;
    }

    /** The code a log-in with these parameters gets: 200, or the first missing parameter's code. */
    int check() {
        if (isEmpty(appKey)) {
            return SdkErrorCode.APPKEY_EMPTY;
        }
        if (isEmpty(userid)) {
            return SdkErrorCode.ACCOUNT_EMPTY;
        }
        if (authType == LoginAuthType.NORMAL_AUTH && isEmpty(token)) {
            return SdkErrorCode.APPTOKEN_EMPTY;
        }
        if (authType == LoginAuthType.PASSWORD_AUTH && isEmpty(pwd)) {
            return SdkErrorCode.PASSWORD_EMPTY;
        }
        return SdkErrorCode.REQUEST_SUCCESS;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
