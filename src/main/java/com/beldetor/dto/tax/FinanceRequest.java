/*
 * Pairs an integer car id with an action string for a finance request; carId reads 0 until set.
 */
package com.beldetor.dto.tax;

public class FinanceRequest {
    private int carId;
    private String opt;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getOpt() {
        return opt;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }
}
