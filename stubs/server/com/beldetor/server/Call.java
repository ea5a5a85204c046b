// Part of the stand-in for the app's backend (test code, stubs/server).
package com.beldetor.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.beldetor.library.constant.ErrorCode;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** One request to the backend stand-in: its path, JSON body (or multipart fields and files) and session. */
public class Call {
    public final BackendServer server;
    public final String path;
    /** The JSON body, or the multipart text fields; never null. */
    public final JSONObject body;
    /** Multipart files by field name. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Multipart file names by field name. */
    public final Map<String, String> fileNames = new HashMap<>();

    Call(BackendServer server, String path, String contentType, byte[] raw) {
        this.server = server;
        this.path = path;
        if (contentType != null && contentType.startsWith("multipart/")) {
            body = new JSONObject();
            parseMultipart(contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""), raw);
        } else {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            body = text.startsWith("{") ? JSON.parseObject(text) : new JSONObject();
        }
    }

    /** The caller's session; an unknown or missing session gets the session-expired code. */
    public BackendServer.Session session() throws BackendServer.ApiException {
        BackendServer.Session s = server.session(body.getString("sessionId"));
        if (s == null) {
            throw new BackendServer.ApiException(ErrorCode.CWNetErrorCodeSessionExpired, "会话已过期，请重新登录");
        }
        return s;
    }

    /** The body's "model" object when the request wraps its fields in one, else the body itself. */
    public JSONObject model() {
        JSONObject m = body.getJSONObject("model");
        return m != null ? m : body;
    }

    private void parseMultipart(String boundary, byte[] raw) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        String sep = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(sep))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                files.put(name, bytes);
                fileNames.put(name, fileName);
            } else if (name != null) {
                body.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(key + "=\"");
        if (i < 0) {
            return null;
        }
        i += key.length() + 2;
        return head.substring(i, head.indexOf('"', i));
    }
}
