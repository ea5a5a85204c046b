/*
 * Wraps a single int car id; the empty constructor leaves it at 0.
 */
package com.beldetor.dto.common;

public class CarIdRequest {
    private int carId;

    public CarIdRequest() {
    }

    public CarIdRequest(int carId) {
        this.carId = carId;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }
}
