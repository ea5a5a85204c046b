// Stands in for xUtils 2: the multipart mode, handed on to httpmime.
package com.lidroid.xutils.http.client.multipart;

public enum HttpMultipartMode {
    STRICT
}
