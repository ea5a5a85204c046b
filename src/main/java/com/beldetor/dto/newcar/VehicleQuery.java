/*
 * Plain holder for stock vehicle filter values, which is nested as the query part of
 * VehicleQueryRequest. It has only fields and accessors, and no logic of its own. Each getter
 * returns exactly what the matching setter stored, so any value the caller leaves unset stays
 * null. The status and sales-type fields are typed Object, so their values keep whatever runtime
 * type the setter received.
 */
package com.beldetor.dto.newcar;

/**
 * 库存车辆查询条件
 */
public class VehicleQuery {

	private String currentUserID;
	private String keyWord;
	/**
	 * Object-typed filters such as this one accept any value, so code that reads them must check
	 * or cast the runtime type itself.
	 */
	private Object salesType;
	/**
	 * The stock-age bounds are kept as text; nothing here parses them, or checks that the start
	 * does not exceed the end.
	 */
	private String stockAgeStart;
	private String stockAgeEnd;
	private Object commonStatus;
	private Object moveCarStatus;
	private Object priceStatus;
	private Object maintenanceStatus;
	private Object purchaseTransferStatus;
	private Object salesTransferStatus;
	private Object costPaidStatus;
	private Object stockStatus;
	/**
	 * Region and sub ids are strings, and stay null unless set.
	 */
	private String regionID;
	private String subID;

	public String getCurrentUserID() {
		return currentUserID;
	}

	public void setCurrentUserID(String currentUserID) {
		this.currentUserID = currentUserID;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public Object getSalesType() {
		return salesType;
	}

	public void setSalesType(Object salesType) {
		this.salesType = salesType;
	}

	public String getStockAgeStart() {
		return stockAgeStart;
	}

	public void setStockAgeStart(String stockAgeStart) {
		this.stockAgeStart = stockAgeStart;
	}

	public String getStockAgeEnd() {
		return stockAgeEnd;
	}

	public void setStockAgeEnd(String stockAgeEnd) {
		this.stockAgeEnd = stockAgeEnd;
	}

	public Object getCommonStatus() {
		return commonStatus;
	}

	public void setCommonStatus(Object commonStatus) {
		this.commonStatus = commonStatus;
	}

	public Object getMoveCarStatus() {
		return moveCarStatus;
	}

	public void setMoveCarStatus(Object moveCarStatus) {
		this.moveCarStatus = moveCarStatus;
	}

	public Object getPriceStatus() {
		return priceStatus;
	}

	public void setPriceStatus(Object priceStatus) {
		this.priceStatus = priceStatus;
	}

	public Object getMaintenanceStatus() {
		return maintenanceStatus;
	}

	public void setMaintenanceStatus(Object maintenanceStatus) {
		this.maintenanceStatus = maintenanceStatus;
	}

	public Object getPurchaseTransferStatus() {
		return purchaseTransferStatus;
	}

	public void setPurchaseTransferStatus(Object purchaseTransferStatus) {
		this.purchaseTransferStatus = purchaseTransferStatus;
	}

	public Object getSalesTransferStatus() {
		return salesTransferStatus;
	}

	public void setSalesTransferStatus(Object salesTransferStatus) {
		this.salesTransferStatus = salesTransferStatus;
	}

	public Object getCostPaidStatus() {
		return costPaidStatus;
	}

	public void setCostPaidStatus(Object costPaidStatus) {
		this.costPaidStatus = costPaidStatus;
	}

	public Object getStockStatus() {
		return stockStatus;
	}

	public void setStockStatus(Object stockStatus) {
		this.stockStatus = stockStatus;
	}

	public String getRegionID() {
		return regionID;
	}

	public void setRegionID(String regionID) {
		this.regionID = regionID;
	}

	public String getSubID() {
		return subID;
	}

	public void setSubID(String subID) {
		this.subID = subID;
	}
}
