/*
 * Bean holding a car id; it can be built empty or with the id.
 */
package com.beldetor.dto;

public class OrderInfoRequest {
    private int carId;

    public OrderInfoRequest() {
    }

    public OrderInfoRequest(int carId) {
        this.carId = carId;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }
}
