/*
 * Declares one asynchronous call, bound through @Api to api/VehicleDetection/GetVehicleData, that
 * takes a VehicleQueryRequest and delivers a list of VehicleData to the given callback.
 */
package com.beldetor.service.car;

import com.beldetor.dto.newcar.VehicleQueryRequest;
import com.beldetor.entity.newcar.VehicleData;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

public interface VehicleDetectionService {

	/**
	 * 获取可分享的库存车辆
	 * @param request 参数
	 * @param bussinessCallBack  回调函数
	 */
	@Api("api/VehicleDetection/GetVehicleData")
	public void getVehicleData(VehicleQueryRequest request, final BussinessCallBack<List<VehicleData>> bussinessCallBack);

}
