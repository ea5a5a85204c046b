// Stands in for the Yuntongxun IM SDK (its cloud can't be had): one instant message.
package com.yuntongxun.ecsdk;

public class ECMessage {

    public enum Type {
        TXT, RICH_TEXT
    }

    public enum MessageStatus {
        SENDING, SUCCESS, FAILED, RECEIVE
    }

    private String msgId;
    private String form;
    private String to;
    private Type type;
    private MessageStatus msgStatus = MessageStatus.SENDING;
    private ECMessageBody body;
    private long msgTime;

    private ECMessage(Type type) {
        this.type = type;
    }

    public static ECMessage createECMessage(Type type) {
        return new ECMessage(type);
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** The chat a message belongs to: a group's id ("g" + n) when sent to a group, else the sender. */
    public String getSessionId() {
        return to != null && to.startsWith("g") ? to : form;
    }

    public Type getType() {
        return type;
    }

    public MessageStatus getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(MessageStatus msgStatus) {
        this.msgStatus = msgStatus;
    }

    public ECMessageBody getBody() {
        return body;
    }

    public void setBody(ECMessageBody body) {
        this.body = body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }
}
