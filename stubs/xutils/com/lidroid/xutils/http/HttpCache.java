// Stands in for xUtils 2: the HTTP cache switch; this replacement caches nothing.
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

public class HttpCache {

    public void setEnabled(HttpMethod method, boolean enabled) {
    }
}
