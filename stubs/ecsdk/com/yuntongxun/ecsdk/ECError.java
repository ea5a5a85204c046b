// Stands in for the Yuntongxun IM SDK (its cloud can't be had): the result of an SDK call.
package com.yuntongxun.ecsdk;

public class ECError {

    public int errorCode;

    public ECError(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean isSuccess() {
        return errorCode == SdkErrorCode.REQUEST_SUCCESS;
    }
}
