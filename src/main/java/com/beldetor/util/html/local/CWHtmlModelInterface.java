/*
 * Declares builders for the addresses of purchase, task, inspection and car-configuration pages.
 * Each method takes the ids of one record and returns that record's page address as a string.
 */
package com.beldetor.util.html.local;

/**
 * 采购管理页面地址
 */
public interface CWHtmlModelInterface {
	String getWorkPurchaseDetailHtmlUrlWithPID(String pid);

	String getWorkTaskPriceDetailHtmlURLWithFldId(String fldId);

	String getWorkTaskWorkOrderDetailHtmlURLWithFldId(String fldId);

	String getWorkTaskWorkOrderFollowUpDetailHtmlURLWithPid(String pid);

	String getWorkPurchaseOrderDetailHtmlURLWithCarId(String carId);

	/**
	 * The pid and int type pair is repeated across the testing and management task pages that
	 * follow.
	 */
	String getWorkTaskExternalTestingManageHtmlURLWithTaskId(String pid, int type);

	String getWorkTaskFrameworkManageHtmlURLWithTaskId(String pid, int type);

	String getWorkTaskInPlaceStartManageHtmlURLWithTaskId(String pid, int type);

	String getWorkTaskInsideTestingManageHtmlURLWithTaskId(String pid, int type);

	String getWorkTaskWholeCarAbrasionTestingManageHtmlURLWithTaskId(String pid, int type);

	String getWorkTaskWholeCarPaintTestingManageHtmlURLWithTaskId(String pid, int type);

	/**
	 * Takes a task id and type like the task pages above, for the purchase inspection report.
	 */
	String getWorkTaskPurchaseDetectReportHtmlURLWithTaskId(String taskId, int type);

	/**
	 * The three car configuration pages each take the same four ids: business, user, model and
	 * business type.
	 */
	String getCarManualConfig(String businessId, String userId, String modelId, String businessType);

	String getCarStandardConfig(String businessId, String userId, String modelId, String businessType);

	String getCarOptionsConfig(String businessId, String userId, String modelId, String businessType);

	/**
	 * Takes a primary key, user id and inspection type rather than the pid and type pair.
	 */
	String getWorkTaskWholeCarRemarkManageHtmlURLWithTaskId(String primarykey, String userId, String carDetectType);
}
