/*
 * Serializable record of one stocked vehicle, holding names, plate, dates, mileage, prices and
 * several status strings, each behind a plain getter and setter. Dates are held as strings,
 * mileage as a nullable Double and the two prices as nullable Floats, so unset numeric fields read
 * as null and must be checked before unboxing. Raw status values and their display names are kept
 * in separate fields, and nothing in the class keeps them in step.
 */
package com.beldetor.entity.newcar;

import java.io.Serializable;

/**
 * 库存车辆
 */
public class VehicleData implements Serializable {

	private String fldCarName;
	private String fldPlate;
	/**
	 * Date fields are stored as text with no format check, so any parsing is left to the caller.
	 */
	private String fldPlateFirstDate;
	/**
	 * fldKM is a boxed Double, so null means not set, which is distinct from 0.0.
	 */
	private Double fldKM;
	private String fldStorageDate;
	private String fldRegionName;
	private String fldSubName;
	private String assessmentId;
	/**
	 * Sale and buy prices are independent Floats, so a caller computing a margin must null-check
	 * both first.
	 */
	private Float fldSalesPrice;
	private Float fldBuyPrice;
	/**
	 * This field holds the raw status, while addSellPriceStatusName holds a name. Setting one does
	 * not update the other.
	 */
	private String fldAddSellPriceStatus;
	private String commonStatusName;
	private String addSellPriceStatusName;
	private String reorganizeStatusName;
	private String moveCarStatus;
	private String realStatus;
	/**
	 * picture is an opaque string, stored and returned unchanged.
	 */
	private String picture;

	public String getFldCarName() {
		return fldCarName;
	}

	public void setFldCarName(String fldCarName) {
		this.fldCarName = fldCarName;
	}

	public String getFldPlate() {
		return fldPlate;
	}

	public void setFldPlate(String fldPlate) {
		this.fldPlate = fldPlate;
	}

	public String getFldPlateFirstDate() {
		return fldPlateFirstDate;
	}

	public void setFldPlateFirstDate(String fldPlateFirstDate) {
		this.fldPlateFirstDate = fldPlateFirstDate;
	}

	public Double getFldKM() {
		return fldKM;
	}

	public void setFldKM(Double fldKM) {
		this.fldKM = fldKM;
	}

	public String getFldStorageDate() {
		return fldStorageDate;
	}

	public void setFldStorageDate(String fldStorageDate) {
		this.fldStorageDate = fldStorageDate;
	}

	public String getFldRegionName() {
		return fldRegionName;
	}

	public void setFldRegionName(String fldRegionName) {
		this.fldRegionName = fldRegionName;
	}

	public String getFldSubName() {
		return fldSubName;
	}

	public void setFldSubName(String fldSubName) {
		this.fldSubName = fldSubName;
	}

	public String getAssessmentId() {
		return assessmentId;
	}

	public void setAssessmentId(String assessmentId) {
		this.assessmentId = assessmentId;
	}

	public Float getFldSalesPrice() {
		return fldSalesPrice;
	}

	public void setFldSalesPrice(Float fldSalesPrice) {
		this.fldSalesPrice = fldSalesPrice;
	}

	public Float getFldBuyPrice() {
		return fldBuyPrice;
	}

	public void setFldBuyPrice(Float fldBuyPrice) {
		this.fldBuyPrice = fldBuyPrice;
	}

	public String getFldAddSellPriceStatus() {
		return fldAddSellPriceStatus;
	}

	public void setFldAddSellPriceStatus(String fldAddSellPriceStatus) {
		this.fldAddSellPriceStatus = fldAddSellPriceStatus;
	}

	public String getCommonStatusName() {
		return commonStatusName;
	}

	public void setCommonStatusName(String commonStatusName) {
		this.commonStatusName = commonStatusName;
	}

	public String getAddSellPriceStatusName() {
		return addSellPriceStatusName;
	}

	public void setAddSellPriceStatusName(String addSellPriceStatusName) {
		this.addSellPriceStatusName = addSellPriceStatusName;
	}

	public String getReorganizeStatusName() {
		return reorganizeStatusName;
	}

	public void setReorganizeStatusName(String reorganizeStatusName) {
		this.reorganizeStatusName = reorganizeStatusName;
	}

	public String getMoveCarStatus() {
		return moveCarStatus;
	}

	public void setMoveCarStatus(String moveCarStatus) {
		this.moveCarStatus = moveCarStatus;
	}

	public String getRealStatus() {
		return realStatus;
	}

	public void setRealStatus(String realStatus) {
		this.realStatus = realStatus;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}
}
