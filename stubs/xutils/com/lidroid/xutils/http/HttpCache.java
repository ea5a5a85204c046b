// Stands in for xUtils 2: keeps the last answer per URL for the methods it is enabled for.
package com.lidroid.xutils.http;

import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class HttpCache {

    private final EnumSet<HttpMethod> enabled = EnumSet.of(HttpMethod.GET);
    private final Map<String, String> answers = new HashMap<String, String>();

    public synchronized void setEnabled(HttpMethod method, boolean enabled) {
        if (enabled) {
            this.enabled.add(method);
        } else {
            this.enabled.remove(method);
        }
    }

    public synchronized boolean isEnabled(HttpMethod method) {
        return enabled.contains(method);
    }

    public synchronized String get(String url) {
        return answers.get(url);
    }

    public synchronized void put(String url, String answer) {
        answers.put(url, answer);
    }
}
