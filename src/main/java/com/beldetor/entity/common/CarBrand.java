/*
 * Holds one brand row as an int ID, a name and an image address.
 */
package com.beldetor.entity.common;

import java.io.Serializable;

/**
 * 品牌（本地数据库表）
 */
public class CarBrand implements Serializable {
    /**
     * Fixed at 1L so serialized instances stay readable across builds as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;
    private String imgUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
