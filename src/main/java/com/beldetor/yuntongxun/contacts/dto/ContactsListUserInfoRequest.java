/*
 * Request bean that names one contact by VoIP ID for a user info lookup.
 */
package com.beldetor.yuntongxun.contacts.dto;

public class ContactsListUserInfoRequest {
	
	/**
	 * 联系人VoIP
	 */
	private String voip;

	public String getVoip() {
		return voip;
	}

	public void setVoip(String voip) {
		this.voip = voip;
	}

}
