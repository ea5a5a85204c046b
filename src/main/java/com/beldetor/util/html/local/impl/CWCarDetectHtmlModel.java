/*
 * Builds the web addresses of car inspection pages from a Context, using HtmlUtils.formatHtmlUrl.
 */
package com.beldetor.util.html.local.impl;

import android.content.Context;

import com.beldetor.library.util.Utils;
import com.beldetor.util.html.HtmlUtils;

/**
 * 车辆检测页面地址
 */
public class CWCarDetectHtmlModel {
	private Context context;

	public CWCarDetectHtmlModel(Context context) {
		this.context = context;
	}

	/**
	 * 检测报告
	 */
	public String getPurchaseDetectDetails(String taskId, int type) {
		// type is turned into a string first. For example, taskId "T1" and type 2 give
		// "...PurchaseDetectDetails.html?taskId=T1&type=2".
		return HtmlUtils.formatHtmlUrl(context, "Html/PurchaseManage/CarTesting/PurchaseDetectDetails.html?taskId=%s&type=%s", taskId, Utils.toString(type));
	}

	/**
	 * 集团同款车辆
	 */
	public String getGroupSameVehicle(String brandName, String seriesName, String listType) {
		// The three arguments are placed into the query in order.
		return HtmlUtils.formatHtmlUrl(context, "Html/CarManage/GroupSameVehicle.html?brandName=%s&seriesName=%s&listType=%s", brandName, seriesName, listType);
	}
}
