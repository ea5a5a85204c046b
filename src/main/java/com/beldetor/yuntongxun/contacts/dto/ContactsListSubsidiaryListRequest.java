/*
 * Request bean that holds only the region ID for a subsidiary list query.
 */
package com.beldetor.yuntongxun.contacts.dto;

public class ContactsListSubsidiaryListRequest {
	/**
	 * 区域ID
	 */
	private String regionID;

	public String getRegionID() {
		return regionID;
	}

	public void setRegionID(String regionID) {
		this.regionID = regionID;
	}
}
