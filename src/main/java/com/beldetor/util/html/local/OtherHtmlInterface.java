/*
 * Declares builders for the car price page address, with and without a car's base info.
 */
package com.beldetor.util.html.local;

import com.beldetor.entity.car.CarBaseInfo;

/**
 * 车价页面地址
 */
public interface OtherHtmlInterface {
	String getCarPriceUrl();

	String getCarPriceUrl(CarBaseInfo carBaseInfo);
}
