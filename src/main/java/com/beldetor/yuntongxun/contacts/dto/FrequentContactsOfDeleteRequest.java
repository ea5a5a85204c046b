/*
 * Request body naming an owner's VoIP and the contacts' VoIPs to remove in one call.
 */
package com.beldetor.yuntongxun.contacts.dto;

import java.util.List;

/**
 * 删除常用联系人
 */
public class FrequentContactsOfDeleteRequest {

	/**
	 * 所有者VoIP
	 */
	private String voip;

	/**
	 * 要删除的联系人VoIP
	 */
	private List<String> userFrequentContactList;

	public String getVoip() {
		return voip;
	}

	public void setVoip(String voip) {
		this.voip = voip;
	}

	/**
	 * Returns the stored list itself, which is null until setUserFrequentContactList is called.
	 */
	public List<String> getUserFrequentContactList() {
		return userFrequentContactList;
	}

	public void setUserFrequentContactList(List<String> userFrequentContactList) {
		this.userFrequentContactList = userFrequentContactList;
	}
}
