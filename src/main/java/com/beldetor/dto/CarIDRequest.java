/*
 * Holds a car id; the id must be given at construction, since there is no no-argument constructor.
 */
package com.beldetor.dto;

public class CarIDRequest {
    private int carId;

    public CarIDRequest(int carId) {
        this.carId = carId;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }
}
