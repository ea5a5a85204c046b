/*
 * Business error codes returned by the server, each a negative number with a display message.
 */
package com.beldetor.library.constant;

/**
 * 服务端返回的业务错误码（负数）
 */
public enum ErrorCode {

    UNKNOWN(-1, "未知错误"),
    CWNetErrorCodeSignatureFailure(-2, "签名验证失败，请重新登录"),
    CWNetErrorCodeSessionExpired(-3, "登录已过期，请重新登录"),
    CWNetErrorCodeDataCheckException(-4, "数据校验失败");

    private final int code;
    private final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * 根据错误码获取错误，不在定义范围内时返回null
     */
    public static ErrorCode valueOf(int code) {
        // Linear scan over the four constants; an unknown code, positive ones included, gives
        // null, so callers must check before calling getMessage.
        for (ErrorCode errorCode : values()) {
            if (errorCode.code == code) {
                return errorCode;
            }
        }
        return null;
    }
}
