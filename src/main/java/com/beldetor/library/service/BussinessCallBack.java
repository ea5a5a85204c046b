/*
 * Base callback for business requests, built on the xUtils request callback. Failure and finish
 * get empty defaults, so a subclass has to supply only success and business-error handling.
 */
package com.beldetor.library.service;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 业务请求回调
 * <p/>
 * onSuccess 返回data转换后的结果，onBussinessException 返回业务错误，onFinish 在请求结束时调用
 */
public abstract class BussinessCallBack<T> extends RequestCallBack<T> {

    public abstract void onBussinessException(int errorCode, String errorMessage);

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    public void onFinish() {
    }

    /**
     * 子类声明的 BussinessCallBack&lt;T&gt; 类型，用于把data转换为T
     */
    public Type getGenericType() {
        // Walks from the runtime class up toward this class and returns the first generic
        // superclass whose raw type is BussinessCallBack. For A extends B, where B extends
        // BussinessCallBack<X>, the step at A finds only B, and the step at B returns
        // BussinessCallBack<X>.
        for (Class<?> c = getClass(); c != null && c != BussinessCallBack.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == BussinessCallBack.class) {
                return type;
            }
        }
        // Raw subclasses end up here and get their direct superclass type, which carries no type
        // argument.
        return getClass().getGenericSuperclass();
    }
}
