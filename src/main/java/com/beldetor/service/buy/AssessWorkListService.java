/*
 * Declares asynchronous calls for assessment work orders, each bound through @Api to a path under
 * api/AssessWork and answering through the BussinessCallBack it is given rather than a return
 * value.
 */
package com.beldetor.service.buy;

import com.beldetor.dto.AssessFollowUpRequest;
import com.beldetor.dto.FldIdRequest;
import com.beldetor.dto.PageRequest;
import com.beldetor.dto.buy.assess.EnquiryPriceRequest;
import com.beldetor.dto.common.TaskIdRequest;
import com.beldetor.dto.pricecenter.PricingReportRequest;
import com.beldetor.entity.buy.AssessWorkOrder;
import com.beldetor.entity.car.ShareSingleData;
import com.beldetor.entity.pricecenter.PricingReportResult;
import com.beldetor.library.service.Api;
import com.beldetor.library.service.BussinessCallBack;

import java.util.List;

/**
 * deleteAssessWorkById, createEnquiryPrice and addAssessFollowUp report an Integer, while the
 * others deliver an entity or a list. Single orders are addressed by a TaskIdRequest, except
 * deletion, which takes an FldIdRequest. The order list is paged by a PageRequest.
 */
public interface AssessWorkListService {

	/**
	 * 获取评估工单
	 */
	@Api("api/AssessWork/GetAssessOrderById")
	public void getAssessOrderById(TaskIdRequest request, final BussinessCallBack<AssessWorkOrder> bussinessCallBack);

	/**
	 * 删除评估工单
	 */
	@Api("api/AssessWork/DeleteAssessWorkById")
	public void deleteAssessWorkById(FldIdRequest request, final BussinessCallBack<Integer> bussinessCallBack);

	/**
	 * 发起帮卖(询价)
	 */
	@Api("api/AssessWork/CreateEnquiryPrice")
	public void createEnquiryPrice(EnquiryPriceRequest request, final BussinessCallBack<Integer> bussinessCallBack);

	/**
	 * 评估跟进
	 */
	@Api("api/AssessWork/AddAssessFollowUp")
	public void addAssessFollowUp(AssessFollowUpRequest request, final BussinessCallBack<Integer> bussinessCallBack);

	/**
	 * 帮卖分享数据
	 */
	@Api("api/AssessWork/GetShareBuyHelpAssess")
	public void getShareBuyHelpAssess(TaskIdRequest request, final BussinessCallBack<ShareSingleData> bussinessCallBack);

	/**
	 * 定价报告
	 */
	@Api("api/AssessWork/GetPricingReportByID")
	public void getPricingReportByID(PricingReportRequest request, final BussinessCallBack<PricingReportResult> bussinessCallBack);

	/**
	 * 评估工单列表
	 */
	@Api("api/AssessWork/GetAssessWorkList")
	public void getAssessWorkList(PageRequest request, final BussinessCallBack<List<AssessWorkOrder>> bussinessCallBack);
}
