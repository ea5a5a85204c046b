/*
 * Wraps one integer car id that is set through the only constructor, so there is no no-argument
 * form.
 */
package com.beldetor.entity;

public class CarInstallmentPaymentByCarId {
    private int carId;

    public CarInstallmentPaymentByCarId(int carId) {
        this.carId = carId;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }
}
