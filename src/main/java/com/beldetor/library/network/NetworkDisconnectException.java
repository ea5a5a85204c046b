/*
 * An HttpException for a request that was never sent, always carrying -1009 as its exception code.
 */
package com.beldetor.library.network;

import com.lidroid.xutils.exception.HttpException;

/**
 * 网络未连接，请求没有发出
 */
public class NetworkDisconnectException extends HttpException {

    /**
     * 网络未连接的错误码
     */
    private static final int NETWORK_DISCONNECT = -1009;

    public NetworkDisconnectException(String detailMessage) {
        super(NETWORK_DISCONNECT, detailMessage);
    }
}
