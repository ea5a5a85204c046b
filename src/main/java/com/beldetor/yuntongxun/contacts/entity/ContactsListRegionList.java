/*
 * Region row of the contact directory, stored locally through xUtils database annotations and
 * Serializable so it can travel in an intent or bundle. regionID is the primary key and is never
 * generated, so the caller must set it before saving.
 */
package com.beldetor.yuntongxun.contacts.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.io.Serializable;

/**
 * 通讯录区域
 */
public class ContactsListRegionList implements Serializable {

	/**
	 * 区域ID
	 */
	@Id
	@NoAutoIncrement
	private String regionID;

	@Column
	private String regionName;

	/**
	 * 区域下人数
	 */
	@Column
	private int userNum;

	public String getRegionID() {
		return regionID;
	}

	public void setRegionID(String regionID) {
		this.regionID = regionID;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public int getUserNum() {
		return userNum;
	}

	public void setUserNum(int userNum) {
		this.userNum = userNum;
	}
}
