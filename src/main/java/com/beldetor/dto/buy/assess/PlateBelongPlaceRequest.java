/*
 * Wraps a single plate string, set either through the one-argument constructor or through the
 * setter.
 */
package com.beldetor.dto.buy.assess;

/**
 * 车牌所属地请求
 */
public class PlateBelongPlaceRequest {
    private String plate;

    /**
     * The empty constructor leaves plate null.
     */
    public PlateBelongPlaceRequest() {
    }

    public PlateBelongPlaceRequest(String plate) {
        this.plate = plate;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }
}
