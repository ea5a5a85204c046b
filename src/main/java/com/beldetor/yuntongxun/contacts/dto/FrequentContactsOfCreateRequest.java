/*
 * Request body pairing an owner's VoIP with one contact's VoIP to add; both fields stay null until
 * set.
 */
package com.beldetor.yuntongxun.contacts.dto;

/**
 * 添加常用联系人
 */
public class FrequentContactsOfCreateRequest {

	/**
	 * 所有者VoIP
	 */
	private String voip;

	/**
	 * 联系人VoIP
	 */
	private String contactsVoIP;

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
}
