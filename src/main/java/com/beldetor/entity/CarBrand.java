/*
 * Describes a car brand by id, name, group name and image URL, and is Serializable.
 */
package com.beldetor.entity;

import java.io.Serializable;

public class CarBrand implements Serializable {
    /**
     * Fixed serialization version, so serialized forms stay compatible only while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;
    private String groupName;
    private String imgUrl;

    /**
     * Leaves id at 0 and every String field null.
     */
    public CarBrand() {
    }

    /**
     * Sets only id and name, so groupName and imgUrl stay null.
     */
    public CarBrand(int id, String name) {
        this.id = id;
        this.name = name;
    }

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

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
