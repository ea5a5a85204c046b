/*
 * Carries the filters for a contacts list query: region ID, subsidiary ID, the employee's company
 * position, and an int that tells which requesting role is asking. It is a plain mutable bean with
 * only getters and setters.
 */
package com.beldetor.yuntongxun.contacts.dto;

public class ContactsListRequest {
	
	/**
	 * 区域ID
	 */
	private String regionID;
	
	/**
	 * 子公司ID
	 */
	private String subID;
	
	/**
	 * 员工职位
	 */
	private String userCompanyPosition;
	
	/**
	 * 区分请求角色
	 */
	private int contactsType;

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

	public String getUserCompanyPosition() {
		return userCompanyPosition;
	}

	public void setUserCompanyPosition(String userCompanyPosition) {
		this.userCompanyPosition = userCompanyPosition;
	}

	/**
	 * Returns 0 when never set, because the field is a primitive int.
	 */
	public int getContactsType() {
		return contactsType;
	}

	public void setContactsType(int contactsType) {
		this.contactsType = contactsType;
	}
	
	
}
