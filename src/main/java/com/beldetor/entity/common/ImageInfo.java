/*
 * Names one image slot and records its server address and its local path.
 */
package com.beldetor.entity.common;

import java.io.Serializable;

/**
 * 一个图片位置：名称、服务器地址和本地路径
 */
public class ImageInfo implements Serializable {
    private String name;
    private String url;
    private String sdPath;

    /**
     * The only constructor sets just the name; url and sdPath stay null until set, so either may
     * be missing.
     */
    public ImageInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSdPath() {
        return sdPath;
    }

    public void setSdPath(String sdPath) {
        this.sdPath = sdPath;
    }
}
