/*
 * Holds one contacts listing response as three independent lists: regions, users and subsidiaries.
 * Any of them may be null, so callers check each one before use.
 */
package com.beldetor.yuntongxun.contacts.entity;

import java.util.List;

public class ContactsList {
	
	/**
	 * The region fragment adds these rows to its adapter before the user rows, so regions show
	 * above users.
	 */
	private List<ContactsListRegionList> regionList;
	
	private List<ContactsListUserList> userList;
	
	private List<ContactsListSubsidiaryList> subsidiaryList;

	public List<ContactsListRegionList> getRegionList() {
		return regionList;
	}

	public void setRegionList(List<ContactsListRegionList> regionList) {
		this.regionList = regionList;
	}

	public List<ContactsListUserList> getUserList() {
		return userList;
	}

	public void setUserList(List<ContactsListUserList> userList) {
		this.userList = userList;
	}

	public List<ContactsListSubsidiaryList> getSubsidiaryList() {
		return subsidiaryList;
	}

	public void setSubsidiaryList(
			List<ContactsListSubsidiaryList> subsidiaryList) {
		this.subsidiaryList = subsidiaryList;
	}
	
}
