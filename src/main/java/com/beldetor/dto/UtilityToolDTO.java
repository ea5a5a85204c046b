/*
 * Describes one grid tile. The constructor fills in the name, icon resource id, target class and
 * url, and because there are no setters those values stay fixed.
 */
package com.beldetor.dto;

/**
 * 工作台格子：名称、图标、打开的页面和地址
 */
public class UtilityToolDTO {
    private String name;
    private int iconRes;
    /**
     * Raw Class type, so any class is accepted; nothing checks what kind of class it is.
     */
    private Class clazz;
    private String url;
    private String tag;

    public UtilityToolDTO(String name, int iconRes, Class clazz, String url) {
        this.name = name;
        this.iconRes = iconRes;
        this.clazz = clazz;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Class getClazz() {
        return clazz;
    }

    public String getUrl() {
        return url;
    }

    public String getTag() {
        return tag;
    }
}
