// Stands in for the Yuntongxun IM SDK (its cloud can't be had): the result codes it reports.
package com.yuntongxun.ecsdk;

public class SdkErrorCode {
    public static final int REQUEST_SUCCESS = 200;
    public static final int SDK_NOT_INIT = 171003;
    public static final int APPKEY_EMPTY = 520001;
    public static final int ACCOUNT_EMPTY = 520002;
    public static final int APPTOKEN_EMPTY = 520005;
    public static final int PASSWORD_EMPTY = 520018;
    public static final int SDK_KICKED_OFF = 175004;
}
