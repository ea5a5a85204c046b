/*
 * Builds the addresses of the bundled purchase-management, vehicle-inspection, consignment and
 * broker pages. Each method hands the stored Context, a relative page path with %s placeholders
 * and the values for them to HtmlUtils.formatHtmlUrl, and returns whatever that call gives back.
 * Nothing is kept between calls. A few templates also carry a city name read from
 * AmapLocationHelper at call time, so those results follow the device's latest location
 * description rather than anything cached here.
 */
package com.beldetor.util.html.local.impl;

import android.content.Context;

import com.beldetor.library.helper.AmapLocationHelper;
import com.beldetor.library.util.Utils;
import com.beldetor.util.html.HtmlUtils;
import com.beldetor.util.html.local.CWHtmlModelInterface;

public class CWHtmlModel implements CWHtmlModelInterface {

	/**
	 * Passed to every formatHtmlUrl and location call. The constructor stores it without a check,
	 * so a null here reaches those helpers on their first use.
	 */
	private Context context;

	public CWHtmlModel(Context context) {
		this.context = context;
	}

	/**
	 * 线索明细
	 *
	 * @param pid
	 * @return
	 */
	@Override
	public String getWorkPurchaseDetailHtmlUrlWithPID(String pid) {
		String urlStr = HtmlUtils
				.formatHtmlUrl(
						context,
						"Html/PurchaseManage/PurchaseCluesMingxi.html?pid=%s",
						pid);
		return urlStr;
	}

	/**
	 * 任务-待估车-估价明细
	 *
	 * @param fldId
	 * @return
	 */
	@Override
	public String getWorkTaskPriceDetailHtmlURLWithFldId(String fldId) {
		// 城市名称
		String cityName = AmapLocationHelper.getAmapLocationDesc(context);

		// The city name is looked up afresh on each call and passed after fldId, matching the
		// order of the two placeholders.
		String urlStr = HtmlUtils
				.formatHtmlUrl(
						context,
						"Html/PurchaseManage/PurchaseValuationMingxi.html?fldId=%s&cityName=%s",
						fldId, cityName);
		return urlStr;
	}

	/**
	 * 任务-待估车-发起认证工单明细
	 *
	 * @param fldId
	 * @return
	 */
	@Override
	public String getWorkTaskWorkOrderDetailHtmlURLWithFldId(String fldId) {
		// 城市名称
		String cityName = AmapLocationHelper.getAmapLocationDesc(context);

		String urlStr = HtmlUtils
				.formatHtmlUrl(
						context,
						"Html/PurchaseManage/PurchaseEvaluationWorkOrderMingxi.html?fldId=%s&cityName=%s",
						fldId, cityName);
		return urlStr;
	}

	/**
	 * 任务-待认证工单-发起认证工单跟进明细
	 *
	 * @param pid
	 * @return
	 */
	@Override
	public String getWorkTaskWorkOrderFollowUpDetailHtmlURLWithPid(String pid) {
		String urlStr = HtmlUtils
				.formatHtmlUrl(
						context,
						"Html/PurchaseManage/PurchaseFollowUpDetail.html?pid=%s",
						pid);
		return urlStr;
	}

	/**
	 * 任务-待申请单-收购单详情
	 *
	 * @param carId
	 * @return
	 */
	@Override
	public String getWorkPurchaseOrderDetailHtmlURLWithCarId(String carId) {
		String urlStr = HtmlUtils
				.formatHtmlUrl(
						context,
						"Html/PurchaseManage/PurchaseOrderMingxi.html?carId=%s",
						carId);
		return urlStr;
	}

	/**
	 * 任务-待验车-外观检测
	 *
	 * @param pid
	 * @return
	 */
	@Override
	public String getWorkTaskExternalTestingManageHtmlURLWithTaskId(
			String pid, int type) {
		// The int type is turned into text with Utils.toString before formatting, as in the other
		// inspection templates, and pid fills the taskId slot.
		String urlStr = HtmlUtils
				.formatHtmlUrl(
						context,
						"Html/PurchaseManage/CarTesting/ExternalTestingManage.html?taskId=%s&type=%s",
						pid, Utils.toString(type));
		return urlStr;
	}

	/**
	 * 任务-待验车-钢架检测
	 *
	 * @param pid
	 * @return
	 */
	@Override
	public String getWorkTaskFrameworkManageHtmlURLWithTaskId(String pid,
															  int type) {
		String urlStr = HtmlUtils
				.formatHtmlUrl(
						context,
						"Html/PurchaseManage/CarTesting/FrameworkManage.html?taskId=%s&type=%s",
						pid, Utils.toString(type));
		return urlStr;
	}

	/**
	 * 任务-待验车-启车检测
	 *
	 * @param pid
	 * @return
	 */
	@Override
	public String getWorkTaskInPlaceStartManageHtmlURLWithTaskId(String pid,
																 int type) {
		String urlStr = HtmlUtils
				.formatHtmlUrl(
						context,
						"Html/PurchaseManage/CarTesting/InPlaceStartManage.html?taskId=%s&type=%s",
						pid, Utils.toString(type));
		return urlStr;
	}

	/**
	 * 任务-待验车-内饰检测
	 *
	 * @param pid
	 * @return
	 */
	@Override
	public String getWorkTaskInsideTestingManageHtmlURLWithTaskId(String pid,
																  int type) {
		String urlStr = HtmlUtils
				.formatHtmlUrl(
						context,
						"Html/PurchaseManage/CarTesting/InsideTestingManage.html?taskId=%s&type=%s",
						pid, Utils.toString(type));
		return urlStr;
	}

	/**
	 * 任务-待验车-整车磨损检测
	 *
	 * @param pid
	 * @return
	 */
	@Override
	public String getWorkTaskWholeCarAbrasionTestingManageHtmlURLWithTaskId(
			String pid, int type) {
		String urlStr = HtmlUtils
				.formatHtmlUrl(
						context,
						"Html/PurchaseManage/CarTesting/WholeCarAbrasionTestingManage.html?taskId=%s&type=%s",
						pid, Utils.toString(type));
		return urlStr;
	}

	/**
	 * 任务-待验车-整车漆面检测
	 *
	 * @param pid
	 * @return
	 */
	@Override
	public String getWorkTaskWholeCarPaintTestingManageHtmlURLWithTaskId(
			String pid, int type) {
		String urlStr = HtmlUtils
				.formatHtmlUrl(
						context,
						"Html/PurchaseManage/CarTesting/WholeCarPaintTestingManage.html?taskId=%s&type=%s",
						pid, Utils.toString(type));
		return urlStr;
	}

	/**
	 * 任务-检测报告表查询
	 *
	 * @param taskId
	 * @param type
	 * @return
	 */
	@Override
	public String getWorkTaskPurchaseDetectReportHtmlURLWithTaskId(
			String taskId, int type) {
		String urlStr = HtmlUtils
				.formatHtmlUrl(
						context,
						"Html/PurchaseManage/CarTesting/PurchaseDetectReport.html?taskId=%s&type=%s",
						taskId, Utils.toString(type));
		return urlStr;
	}


	/**
	 * 任务-待验车-查看汽车参数配置
	 */
	@Override
	public String getCarManualConfig(String businessId, String userId, String modelId, String businessType) {
		// The four identifiers go through unchanged in the order businessId, userId, modelId,
		// businessType. The standard-config variant below differs only by page and a trailing
		// cityName.
		String urlStr = HtmlUtils.formatHtmlUrl(context, "Html/PurchaseManage/CarManualConfig.html?businessId=%s&userId=%s&modelId=%s&businessType=%s",businessId, userId, modelId, businessType);
		return urlStr;
	}

	/**
	 * 任务-待验车-查看汽车参数配置
	 */
	@Override
	public String getCarStandardConfig(String businessId, String userId, String modelId, String businessType) {
		//城市名称
		String cityName = AmapLocationHelper.getAmapLocationDesc(context);

		// cityName is the fifth and last argument, after the four identifiers it shares with the
		// manual and options config pages.
		String urlStr = HtmlUtils.formatHtmlUrl(context, "Html/PurchaseManage/CarStandardConfig.html?businessId=%s&userId=%s&modelId=%s&businessType=%s&cityName=%s",businessId, userId, modelId, businessType, cityName);
		return urlStr;
	}

	/**
	 * 任务-待验车-查看汽车参数配置
	 */
	@Override
	public String getCarOptionsConfig(String businessId, String userId, String modelId, String businessType) {
		String urlStr = HtmlUtils.formatHtmlUrl(context, "Html/PurchaseManage/CarOptionsConfig.html?businessId=%s&userId=%s&modelId=%s&businessType=%s",businessId, userId, modelId, businessType);
		return urlStr;
	}

	/**
	 * 任务-待验车-补充备注
	 */
	@Override
	public String getWorkTaskWholeCarRemarkManageHtmlURLWithTaskId(String primarykey, String userId, String carDetectType) {
		// This page sits under Group_GuangHui_Html rather than Html, and the key is sent as
		// primarykey alongside userId and carDetectType.
		String urlStr = HtmlUtils.formatHtmlUrl(context, "Group_GuangHui_Html/CarManage/CarTestingDescribe.html?primarykey=%s&userId=%s&carDetectType=%s",primarykey, userId, carDetectType);
		return urlStr;
	}
	
	/**
	 * 任务-综合描述
	 */
	public String geComprehensiveDescriptionHtmlURL(String taskId, int type) {
		// Unlike the inspection builders, type is passed as a raw int rather than through
		// Utils.toString, and the key is spelled taskid in lower case.
		String urlStr = HtmlUtils.formatHtmlUrl(context, "Html/PurchaseManage/CarDescription.html?taskid=%s&type=%s",taskId, type);
		return urlStr;
	}
	
	/**
	 * 任务-待跟进-寄卖车源-卖车处理
	 */
	public String getConsignmentAuditHtmlURL(String userId, String taskId) {
		// The parameters arrive as (userId, taskId) but are passed as taskId then userId to follow
		// the template's order. For example, taskId 7 and userId 3 fill taskid with 7 and userId
		// with 3.
		String urlStr = HtmlUtils.formatHtmlUrl(context, "Html/PurchaseManage/ConsignmentAudit.html?taskid=%s&userId=%s",taskId, userId);
		return urlStr;
	}
	
	/**
	 * 任务-待跟进-寄卖车源-收车管理
	 */
	public String getConsignmentBuyingHtmlURL(String userId, String taskId) {
		// The arguments are swapped in the same way as on the sale-handling page: taskId first,
		// then userId.
		String urlStr = HtmlUtils.formatHtmlUrl(context, "Html/PurchaseManage/ConsignmentBuying.html?taskid=%s&userId=%s",taskId, userId);
		return urlStr;
	}
	
	/**
	 * 任务-待跟进-查看复检信息
	 */
	public String geAuctionDetectionListHtmlURL(String carId) {
		String urlStr = HtmlUtils.formatHtmlUrl(context, "Html/AuctionDetection/AuctionDetectionList.html?carid=%s",carId);
		return urlStr;
	}
	
	/**
	 * 任务-待跟进-寄卖车源-发起复检
	 */
	/**
	 * @param userId
	 * @param carId
	 * @return
	 */
	public String getRecheckHtmlURL(String userId, String carId) {
		// carId is passed before userId to match the template, even though the method takes userId
		// first.
		String urlStr = HtmlUtils.formatHtmlUrl(context, "Html/PurchaseManage/VehicleReviewList.html?carid=%s&userId=%s",carId, userId);
		return urlStr;
	}
	
	/**
	 * 经纪人-车源
	 * @return
	 */
	public String getAgentHelpSell() {
		// The only template with no placeholders, so no values follow the path.
		String urlStr = HtmlUtils.formatHtmlUrl(context, "Html/AgentHelpSell/AgentHelpSell.html");
		return urlStr;
	}
	
	/**
	 * 经纪人-我的车源
	 * @return
	 */
	public String getMyBrokerStatistics(String brokerUserId, String brokerUserName) {
		// The broker id and name fill the two placeholders in declaration order.
		String urlStr = HtmlUtils.formatHtmlUrl(context, "Html/AgentHelpSell/MyBrokerStatistics.html?brokerUserId=%s&brokerUserName=%s", brokerUserId, brokerUserName);
		return urlStr;
	}
}
