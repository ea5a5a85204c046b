/*
 * One person in the company directory, persisted through xUtils annotations. userID is the primary
 * key and is never generated, so two objects with the same userID refer to the same row. Every
 * other field is a plain column with a getter and setter and no checks. Region and store are each
 * kept both as an ID and as a name in separate columns. Serializable lets a contact be put into an
 * intent or bundle.
 */
package com.beldetor.yuntongxun.contacts.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.io.Serializable;

/**
 * Contact of the company directory, kept locally with one row per userID.
 */
public class ContactsListUserList implements Serializable {

	/**
	 * 用户ID
	 */
	@Id
	@NoAutoIncrement
	private String userID;

	@Column
	private String userName;

	/**
	 * 区域ID，总部为 ZB000
	 */
	@Column
	private String regionID;

	@Column
	private String regionName;

	/**
	 * 门店ID
	 */
	@Column
	private String subID;

	@Column
	private String subName;

	/**
	 * 所有者VoIP
	 */
	@Column
	private String voip;

	/**
	 * 联系人VoIP
	 */
	@Column
	private String contactsVoIP;

	/**
	 * Stored as given; nothing here derives it from userName.
	 */
	@Column
	private String firstLetter;

	@Column
	private String portrait;

	/**
	 * 是否激活 1:激活
	 */
	@Column
	private int isActivity;

	@Column
	private String userCompanyPositionName;

	@Column
	private String userEmail;

	/**
	 * userMobile and phoneNumber are separate columns, and nothing here prefers one over the
	 * other.
	 */
	@Column
	private String userMobile;

	@Column
	private String phoneNumber;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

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

	public String getVoip() {
		return voip;
	}

	public void setVoip(String voip) {
		this.voip = voip;
	}

	public String getContactsVoIP() {
		return contactsVoIP;
	}

	public void setContactsVoIP(String contactsVoIP) {
		this.contactsVoIP = contactsVoIP;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	/**
	 * Returns 0 for a contact whose value was never set, which does not count as active.
	 */
	public int getIsActivity() {
		return isActivity;
	}

	public void setIsActivity(int isActivity) {
		this.isActivity = isActivity;
	}

	public String getUserCompanyPositionName() {
		return userCompanyPositionName;
	}

	public void setUserCompanyPositionName(String userCompanyPositionName) {
		this.userCompanyPositionName = userCompanyPositionName;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
