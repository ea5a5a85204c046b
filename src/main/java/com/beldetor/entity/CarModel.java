/*
 * Describes a car model by id, name, year, series id and group name, and is Serializable. Each of
 * the two multi-argument constructors fills a different subset of the fields.
 */
package com.beldetor.entity;

import java.io.Serializable;

public class CarModel implements Serializable {
    /**
     * Fixed serialization version, so serialized forms stay compatible only while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;
    private int id;
    private String name;
    private int year;
    private int seriesId;
    private String groupName;

    /**
     * Leaves the int fields at 0 and name and groupName null.
     */
    public CarModel() {
    }

    /**
     * Sets id, name and year, so seriesId stays 0 and groupName stays null.
     */
    public CarModel(int id, String name, int year) {
        this.id = id;
        this.name = name;
        this.year = year;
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

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    /**
     * Sets id, name, seriesId and groupName, so year stays 0; unlike the three-argument form, this
     * one carries no year.
     */
    public CarModel(int id, String name, int seriesId, String groupName) {
        this.id = id;
        this.name = name;
        this.seriesId = seriesId;
        this.groupName = groupName;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
