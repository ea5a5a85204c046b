/*
 * Adds an int car id to the eight photo fields inherited from CarPhotos.
 */
package com.beldetor.dto.car;

import com.beldetor.dto.common.CarPhotos;

/**
 * 保存车辆照片
 */
public class PicCarIdRequest extends CarPhotos {
    private int carId;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }
}
