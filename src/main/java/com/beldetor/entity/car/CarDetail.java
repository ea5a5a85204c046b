/*
 * Pairs a numeric car ID with a car name; carId is a primitive int, so an unset ID reads as 0
 * rather than null.
 */
package com.beldetor.entity.car;

import java.io.Serializable;

/**
 * 车辆详情(分享用)
 */
public class CarDetail implements Serializable {
    private int carId;
    private String carName;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }
}
