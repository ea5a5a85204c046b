// Stands in for xUtils 2: holds the HTTP methods the app sends.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST, DELETE
    }
}
