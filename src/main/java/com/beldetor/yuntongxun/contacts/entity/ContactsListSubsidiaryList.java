/*
 * Store row of the contact directory, persisted through xUtils, with subID as a caller-supplied
 * primary key. regionID ties the store to a ContactsListRegionList row by value only; no relation
 * is declared, so finding a region's stores means querying that column.
 */
package com.beldetor.yuntongxun.contacts.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.io.Serializable;

/**
 * 通讯录门店（子公司）
 */
public class ContactsListSubsidiaryList implements Serializable {

	/**
	 * 门店ID
	 */
	@Id
	@NoAutoIncrement
	private String subID;

	@Column
	private String subName;

	/**
	 * 所属区域ID
	 */
	@Column
	private String regionID;

	/**
	 * 门店人数
	 */
	@Column
	private int userNum;

	public String getSubID() {
		return subID;
	}

	public void setSubID(String subID) {
		this.subID = subID;
	}

	public String getSubName() {
		return subName;
	}

	public void setSubName(String subName) {
		this.subName = subName;
	}

	public String getRegionID() {
		return regionID;
	}

	public void setRegionID(String regionID) {
		this.regionID = regionID;
	}

	public int getUserNum() {
		return userNum;
	}

	public void setUserNum(int userNum) {
		this.userNum = userNum;
	}
}
