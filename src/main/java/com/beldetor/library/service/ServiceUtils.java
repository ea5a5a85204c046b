/*
 * Builds a client for a service interface through a dynamic proxy. Each call reads the method's
 * @Api address and sends a POST through Networks.send, carrying the request object and the
 * callback. Results arrive only through the callback; the call itself returns null.
 */
package com.beldetor.library.service;

import android.content.Context;

import com.beldetor.library.network.Networks;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 接口服务：按接口方法的 @Api 地址，经 Networks 以 POST 发送
 * <p/>
 * 方法参数为 (请求, 回调) 或只有回调
 */
public class ServiceUtils {

    @SuppressWarnings("unchecked")
    public static <T> T getService(final Context ctx, final Class<T> serviceClass) {
        return (T) Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class<?>[]{serviceClass},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        // Object methods are answered locally, so a proxy acts as an
                        // identity-based object in maps and logs.
                        if (method.getDeclaringClass() == Object.class) {
                            if ("equals".equals(method.getName())) {
                                return proxy == args[0];
                            } else if ("hashCode".equals(method.getName())) {
                                return System.identityHashCode(proxy);
                            }
                            return serviceClass.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                        }
                        // Every service method must carry @Api, or api is null here.
                        Api api = method.getAnnotation(Api.class);
                        // The callback is always taken from the last argument.
                        BussinessCallBack<?> callback = (BussinessCallBack<?>) args[args.length - 1];
                        // When the only argument is the callback, an empty Object is sent as the
                        // request.
                        Object request = args.length > 1 ? args[0] : new Object();
                        Networks.send(ctx, HttpMethod.POST, api.value(), request, callback);
                        // Because null is returned, service methods should be declared void.
                        return null;
                    }
                });
    }
}
