/*
 * Declares asynchronous vehicle-inventory calls, each bound through @Api to a path under api/Car
 * and answering through its BussinessCallBack. CarBean works in both directions: addCarMobile and
 * updateCarMobile send one, while getCarMobile and getCarList deliver them, so a loaded car can be
 * changed and passed back to updateCarMobile. addCarMobile, updateCarMobile, updatePicByCarId and
 * salePrice report an Integer.
 */
package com.beldetor.service.car;

import com.beldetor.dto.CarIDRequest;
import com.beldetor.dto.CarModelsGetModelsListRequest;
import com.beldetor.dto.FldCarIDRequest;
import com.beldetor.dto.car.CWInventoryRequest;
import com.beldetor.dto.car.CarBaseInfoRequest;
import com.beldetor.dto.car.CarListRequest;
import com.beldetor.dto.car.CarPricingRequest;
import com.beldetor.dto.car.CarSameInfoRequest;
import com.beldetor.dto.car.PicCarIdRequest;
import com.beldetor.dto.car.SubsidiaryRegionByKeywordRequest;
import com.beldetor.dto.common.CarIdRequest;
import com.beldetor.entity.CarModelsModel;
import com.beldetor.entity.car.CWInventoryData;
import com.beldetor.entity.car.CarBaseInfo;
import com.beldetor.entity.car.CarBean;
import com.beldetor.entity.car.CarDetail;
import com.beldetor.entity.car.CarSameInfo;
import com.beldetor.entity.car.SubsidiaryRegionByKeyword;
import com.beldetor.entity.pricecenter.CarSalePriceV1;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * Three distinct id request types appear and cannot be swapped: CarIdRequest from dto.common for
 * getCarMobile, CarIDRequest from dto for appGetSalePriceDate, and FldCarIDRequest for
 * getCarDetail. getCarYearModelListAPP delivers one CarModelsModel rather than a list. The price
 * saved by salePrice from a CarPricingRequest is fetched by appGetSalePriceDate as a
 * CarSalePriceV1.
 */
public interface CarService {

	/**
	 * 新增车辆
	 */
	@Api("api/Car/AddCarMobile")
	public void addCarMobile(CarBean request, final BussinessCallBack<Integer> bussinessCallBack);

	/**
	 * 修改车辆基础信息
	 */
	@Api("api/Car/UpdateCarMobile")
	public void updateCarMobile(CarBean request, final BussinessCallBack<Integer> bussinessCallBack);

	/**
	 * 根据车辆ID获取车辆详细信息
	 */
	@Api("api/Car/GetCarMobile")
	public void getCarMobile(CarIdRequest request, final BussinessCallBack<CarBean> bussinessCallBack);

	/**
	 * 库存车辆列表（按状态、大区与门店筛选，分页）
	 */
	@Api("api/Car/GetCarList")
	public void getCarList(CarListRequest request, final BussinessCallBack<List<CarBean>> bussinessCallBack);

	/**
	 * 保存车辆照片
	 */
	@Api("api/Car/UpdatePicByCarId")
	public void updatePicByCarId(PicCarIdRequest request, final BussinessCallBack<Integer> bussinessCallBack);

	/**
	 * 按状态统计大区、门店的库存车辆
	 */
	@Api("api/Car/GetCarStorageModelList")
	public void getCarStorageModelList(CWInventoryRequest request, final BussinessCallBack<List<CWInventoryData>> bussinessCallBack);

	/**
	 * 按关键字查询大区专卖店
	 */
	@Api("api/Car/GetSubsidiaryRegionByKeyword")
	public void getSubsidiaryRegionByKeyword(SubsidiaryRegionByKeywordRequest request, final BussinessCallBack<List<SubsidiaryRegionByKeyword>> bussinessCallBack);

	/**
	 * 保存销售定价
	 */
	@Api("api/Car/SalePrice")
	public void salePrice(CarPricingRequest request, final BussinessCallBack<Integer> bussinessCallBack);

	/**
	 * 获取车辆销售定价
	 */
	@Api("api/Car/AppGetSalePriceDate")
	public void appGetSalePriceDate(CarIDRequest request, final BussinessCallBack<CarSalePriceV1> bussinessCallBack);

	/**
	 * 获取车辆基本信息
	 */
	@Api("api/Car/GetCarBaseInfo")
	public void getCarBaseInfo(CarBaseInfoRequest request, final BussinessCallBack<CarBaseInfo> bussinessCallBack);

	/**
	 * 同款车辆的收购价区间与在售、已售数量
	 */
	@Api("api/Car/GetCarSameInfo")
	public void getCarSameInfo(CarSameInfoRequest request, final BussinessCallBack<CarSameInfo> bussinessCallBack);

	/**
	 * 按年款与配置筛选车型
	 */
	@Api("api/Car/GetCarYearModelListAPP")
	public void getCarYearModelListAPP(CarModelsGetModelsListRequest request, final BussinessCallBack<CarModelsModel> bussinessCallBack);

	/**
	 * 车辆详情（分享用）
	 */
	@Api("api/Car/GetCarDetail")
	public void getCarDetail(FldCarIDRequest request, final BussinessCallBack<CarDetail> bussinessCallBack);
}
