/*
 * A serializable bean for one series, holding an int id, a name and a string groupId. An object is
 * either built empty and filled by setters, or fully set by the three-argument constructor; no
 * field is checked.
 */
package com.beldetor.entity;

import java.io.Serializable;

public class CarSeries implements Serializable {
    /**
     * The explicit version keeps serialized copies compatible across compatible class changes.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;
    private String groupId;

    public CarSeries() {
    }

    public CarSeries(int id, String name, String groupId) {
        this.id = id;
        this.name = name;
        this.groupId = groupId;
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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
