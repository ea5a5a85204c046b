/*
 * Serializable record of a pinned contact that xUtils DbUtils can store. contactsVoIP is the
 * table's primary key, and the caller supplies it because of @NoAutoIncrement; voip is a plain
 * column.
 */
package com.beldetor.yuntongxun.contacts.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;

import java.io.Serializable;

public class ContactsListTopUserList implements Serializable {
	
	/**
	 * 联系人VoIP
	 */
	@Id
	@NoAutoIncrement
	private String contactsVoIP;
	
	@Column
	private String voip;

	public String getContactsVoIP() {
		return contactsVoIP;
	}

	public void setContactsVoIP(String contactsVoIP) {
		this.contactsVoIP = contactsVoIP;
	}

	public String getVoip() {
		return voip;
	}

	public void setVoip(String voip) {
		this.voip = voip;
	}
}
