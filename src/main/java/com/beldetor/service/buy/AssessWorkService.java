/*
 * Declares the asynchronous calls behind creating and editing an assessment work order, each bound
 * through @Api to a path under api/AssessWork. Each result reaches the supplied BussinessCallBack,
 * typed by its argument, never as a return value. The edit form travels as one type:
 * getMobileBaseV2ByTaskId delivers an AssessWorkNewFormRequest, the same type that addMobileBaseV2
 * and updateMobileBaseV2 accept, so a loaded form can be changed and sent back. Vehicle lookups
 * step from brands to series to year models, each keyed by an id from the level above.
 */
package com.beldetor.service.buy;

import com.beldetor.dto.FldIdRequest;
import com.beldetor.dto.buy.AssessWorkNewFormRequest;
import com.beldetor.dto.buy.assess.AssessPhoto;
import com.beldetor.dto.buy.assess.AssessPhotoUpdateRequest;
import com.beldetor.dto.buy.assess.NewCarSalePriceRequest;
import com.beldetor.dto.buy.assess.PlateBelongPlaceRequest;
import com.beldetor.dto.car.CarModelConfigTypeRequest;
import com.beldetor.dto.common.CheckXGCSRequest;
import com.beldetor.dto.common.TaskIdRequest;
import com.beldetor.dto.common.TaskStrRequest;
import com.beldetor.entity.CarBrand;
import com.beldetor.entity.CarSeries;
import com.beldetor.entity.CarYearModels;
import com.beldetor.entity.buy.AssessDrivingLicense;
import com.beldetor.entity.buy.PlateBelongPlace;
import com.beldetor.entity.car.CarConfigItem;
import com.beldetor.entity.common.FollowUpPeople;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * Request types are shared across calls. NewCarSalePriceRequest feeds both price lookups, which
 * report a Float. CarModelConfigTypeRequest feeds both the config-type lookup, which reports an
 * Integer, and the config-item list. FldIdRequest carries a brand id for getCarSeriesList but a
 * series id for getCarYearList, so what fldId means depends on the method called. getCarBrandList
 * and getFollowUpPeople take only the callback. saveAssessPhoto, addMobileBaseV2,
 * updateMobileBaseV2 and checkXGCS report an Integer.
 */
public interface AssessWorkService {

	/**
	 * 评估工单图片
	 */
	@Api("api/AssessWork/GetAssessPhoto")
	public void getAssessPhoto(TaskIdRequest request, final BussinessCallBack<AssessPhoto> bussinessCallBack);

	/**
	 * 保存评估工单图片
	 */
	@Api("api/AssessWork/SaveAssessPhoto")
	public void saveAssessPhoto(AssessPhotoUpdateRequest request, final BussinessCallBack<Integer> bussinessCallBack);

	/**
	 * 获取评估工单(编辑)
	 */
	@Api("api/AssessWork/GetMobileBaseV2ByTaskId")
	public void getMobileBaseV2ByTaskId(TaskIdRequest request, final BussinessCallBack<AssessWorkNewFormRequest> bussinessCallBack);

	/**
	 * 修改评估工单
	 */
	@Api("api/AssessWork/UpdateMobileBaseV2")
	public void updateMobileBaseV2(AssessWorkNewFormRequest request, final BussinessCallBack<Integer> bussinessCallBack);

	/**
	 * 新增评估工单
	 */
	@Api("api/AssessWork/AddMobileBaseV2")
	public void addMobileBaseV2(AssessWorkNewFormRequest request, final BussinessCallBack<Integer> bussinessCallBack);

	/**
	 * 车牌所属地
	 */
	@Api("api/AssessWork/GetPlateBelongPlace")
	public void getPlageBelongPlace(PlateBelongPlaceRequest request, final BussinessCallBack<PlateBelongPlace> bussinessCallBack);

	/**
	 * 是否限购城市
	 */
	@Api("api/AssessWork/CheckXGCS")
	public void checkXGCS(CheckXGCSRequest request, final BussinessCallBack<Integer> bussinessCallBack);

	/**
	 * 行驶证识别
	 */
	@Api("api/AssessWork/GetDrivingLicenseInfo")
	public void getAssessDrivingLicenseInfo(TaskStrRequest request, final BussinessCallBack<AssessDrivingLicense> bussinessCallBack);

	/**
	 * 车型配置类型
	 */
	@Api("api/AssessWork/GetCarModelConfigType")
	public void getCarModelConfigType(CarModelConfigTypeRequest request, final BussinessCallBack<Integer> bussinessCallBack);

	/**
	 * 新车售价
	 */
	@Api("api/AssessWork/GetNewCarSalePrice")
	public void getNewCarSalePrice(NewCarSalePriceRequest request, final BussinessCallBack<Float> bussinessCallBack);

	/**
	 * 厂商指导价
	 */
	@Api("api/AssessWork/GetGuidePrice")
	public void getGuidePrice(NewCarSalePriceRequest request, final BussinessCallBack<Float> bussinessCallBack);

	/**
	 * 品牌列表
	 */
	@Api("api/AssessWork/GetCarBrandList")
	public void getCarBrandList(final BussinessCallBack<List<CarBrand>> bussinessCallBack);

	/**
	 * 品牌下的车系，fldId为品牌Id
	 */
	@Api("api/AssessWork/GetCarSeriesList")
	public void getCarSeriesList(FldIdRequest request, final BussinessCallBack<List<CarSeries>> bussinessCallBack);

	/**
	 * 车系的年款，fldId为车系Id
	 */
	@Api("api/AssessWork/GetCarYearList")
	public void getCarYearList(FldIdRequest request, final BussinessCallBack<List<CarYearModels>> bussinessCallBack);

	/**
	 * 车型的配置项
	 */
	@Api("api/AssessWork/GetCarConfigItems")
	public void getCarConfigItems(CarModelConfigTypeRequest request, final BussinessCallBack<List<CarConfigItem>> bussinessCallBack);

	/**
	 * 可选的评估跟进人（本店的用户）
	 */
	@Api("api/AssessWork/GetFollowUpPeople")
	public void getFollowUpPeople(final BussinessCallBack<List<FollowUpPeople>> bussinessCallBack);
}
