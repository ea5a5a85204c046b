/*
 * Request body for one page of an owner's frequent contacts; pageNo and pageSize stay 0 until set,
 * and nothing here checks them.
 */
package com.beldetor.yuntongxun.contacts.dto;

/**
 * 常用联系人分页请求
 */
public class FrequentContactsListRequest {

	/**
	 * 所有者VoIP
	 */
	private String voip;

	private int pageNo;

	private int pageSize;

	public String getVoip() {
		return voip;
	}

	public void setVoip(String voip) {
		this.voip = voip;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
