/*
 * Declares shared asynchronous calls for home-page data, VIN checks, region and store lists,
 * dictionary entries and image upload, each bound through @Api and answering through its
 * BussinessCallBack. All paths sit under api/Common except uploadFile, which goes to api/File.
 */
package com.beldetor.service.common;

import com.beldetor.dto.common.CarCheckVinExistsRequest;
import com.beldetor.dto.common.HomeBacklogRequest;
import com.beldetor.dto.common.HomeChartRequest;
import com.beldetor.dto.common.IndexPicRequest;
import com.beldetor.dto.common.PurchaseDetailTypeRequest;
import com.beldetor.entity.CarRegionSub;
import com.beldetor.entity.common.DataType;
import com.beldetor.entity.common.HomeChart;
import com.beldetor.entity.common.HomeChartBacklog;
import com.beldetor.entity.common.IndexPicList;
import com.beldetor.entity.common.VinCodeInfo;
import com.beldetor.entity.common.VinCodeRequest;
import com.beldetor.library.entity.FileUploadRequest;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * Go by the types rather than the names: getIndexChartData takes a HomeBacklogRequest and delivers
 * HomeChartBacklog entries, while the chart figures come from getHomeChartData as a single
 * HomeChart. getRegionSubList accepts any object as its request, and vincodeIsExisted and
 * uploadFile report a String instead of an entity.
 */
public interface CommonService {

	/**
	 * 首页轮播图
	 */
	@Api("api/Common/GetIndexPicList")
	public void getIndexPicList(IndexPicRequest request, final BussinessCallBack<List<IndexPicList>> bussinessCallBack);

	/**
	 * 首页指定日期范围的统计数据
	 */
	@Api("api/Common/GetHomeChartData")
	public void getHomeChartData(HomeChartRequest request, final BussinessCallBack<HomeChart> bussinessCallBack);

	/**
	 * 首页待办事项
	 */
	@Api("api/Common/GetIndexChartData")
	public void getIndexChartData(HomeBacklogRequest request, final BussinessCallBack<List<HomeChartBacklog>> bussinessCallBack);

	/**
	 * VIN码是否已存在，返回整个报文（code 大于0表示已存在）
	 */
	@Api("api/Common/VincodeIsExisted")
	public void vincodeIsExisted(CarCheckVinExistsRequest request, final BussinessCallBack<String> bussinessCallBack);

	/**
	 * 解析VIN码
	 */
	@Api("api/Common/VincodeResolve")
	public void vincodeResolve(VinCodeRequest request, final BussinessCallBack<VinCodeInfo> bussinessCallBack);

	/**
	 * 全部大区专卖店，当前用户所属的带 userId
	 */
	@Api("api/Common/GetRegionSubList")
	public void getRegionSubList(Object request, final BussinessCallBack<List<CarRegionSub>> bussinessCallBack);

	/**
	 * 数据字典明细
	 */
	@Api("api/Common/GetDataDetailTypes")
	public void getDataDetailTypes(PurchaseDetailTypeRequest request, final BussinessCallBack<List<DataType>> bussinessCallBack);

	/**
	 * 上传图片（base64），返回整个报文，data 为图片路径
	 */
	@Api("api/File/UploadFile")
	public void uploadFile(FileUploadRequest request, final BussinessCallBack<String> bussinessCallBack);
}
