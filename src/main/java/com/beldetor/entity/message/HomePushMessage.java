/*
 * Holds one row of a per-category push summary: the category as an int, a time string, a message
 * text and a count, each with a plain getter and setter.
 */
package com.beldetor.entity.message;

/**
 * 各分类推送消息：最新一条内容、时间及条数
 */
public class HomePushMessage {

	/**
	 * Category and count are primitive ints, so an unset instance reports category 0 and count 0
	 * rather than null.
	 */
	private int pushMessageClass;
	private String pushTime;
	private String longMessage;
	private int messageCount;

	public int getPushMessageClass() {
		return pushMessageClass;
	}

	public void setPushMessageClass(int pushMessageClass) {
		this.pushMessageClass = pushMessageClass;
	}

	public String getPushTime() {
		return pushTime;
	}

	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}

	public String getLongMessage() {
		return longMessage;
	}

	public void setLongMessage(String longMessage) {
		this.longMessage = longMessage;
	}

	public int getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}
}
