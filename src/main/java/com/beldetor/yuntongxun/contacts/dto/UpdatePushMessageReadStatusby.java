/*
 * Request bean that pairs a push message category with a receiver user ID, so that user's messages
 * in that category can be marked as read.
 */
package com.beldetor.yuntongxun.contacts.dto;

public class UpdatePushMessageReadStatusby {
	/**
	 * 推送消息分类
	 */
	private String pushMessageClass;
	/**
	 * 接收人ID
	 */
	private String userID;

	public String getPushMessageClass() {
		return pushMessageClass;
	}

	public void setPushMessageClass(String pushMessageClass) {
		this.pushMessageClass = pushMessageClass;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	/**
	 * Sets both fields at once; the no-argument form leaves both null until the setters are
	 * called.
	 */
	public UpdatePushMessageReadStatusby(String pushMessageClass, String userID) {
		this.pushMessageClass = pushMessageClass;
		this.userID = userID;
	}
	public UpdatePushMessageReadStatusby() {
	}

	@Override
	public String toString() {
		// Wraps each value in single quotes, so a null field prints as 'null'.
		return "UpdatePushMessageReadStatusby{" +
				"pushMessageClass='" + pushMessageClass + '\'' +
				", userID='" + userID + '\'' +
				'}';
	}
}
