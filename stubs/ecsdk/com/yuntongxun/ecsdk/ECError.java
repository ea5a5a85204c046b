// Stands in for the Yuntongxun IM SDK (its cloud can't be had): the result of an SDK call.
package com.yuntongxun.ecsdk;

public class ECError {

    public int errorCode;
    public String errorMsg;

    public ECError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return errorCode == SdkErrorCode.REQUEST_SUCCESS;
    }
}
