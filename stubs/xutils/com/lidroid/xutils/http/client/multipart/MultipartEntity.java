// Stands in for xUtils 2: a multipart/form-data body, built by httpmime; its Content-Type names only the boundary.
package com.lidroid.xutils.http.client.multipart;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.util.UUID;

public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {

    private final String boundary;

    public MultipartEntity(HttpMultipartMode mode) {
        this(mode, UUID.randomUUID().toString().replace("-", ""));
    }

    private MultipartEntity(HttpMultipartMode mode, String boundary) {
        super(org.apache.http.entity.mime.HttpMultipartMode.valueOf(mode.name()), boundary, null);
        this.boundary = boundary;
    }

    @Override
    public Header getContentType() {
        return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
    }
}
