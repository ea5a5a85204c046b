/*
 * Data holder for one entry of the conversation list, filled through setters; only isPushMessage
 * derives anything, from the type string.
 */
package com.beldetor.yuntongxun.im.pojo;

/**
 * 会话列表中的一个会话
 */
public class Conversation {

    private String sessionId;
    private String content;
    /**
     * readCount is a String while unreadCount is an int, and nothing here relates the two.
     */
    private String readCount;
    private long dateTime;
    private String type;
    private int unreadCount;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReadCount() {
        return readCount;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    /**
     * 系统推送消息的会话（类型为10000加消息分类）
     */
    public boolean isPushMessage() {
        // Matches any type beginning with "1000": "10001" and "1000" itself give true, "2000"
        // gives false, and a null type gives false.
        return type != null && type.startsWith("1000");
    }
}
