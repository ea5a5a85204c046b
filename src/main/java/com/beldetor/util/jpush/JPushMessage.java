/*
 * Serializable holder for a push message: its text, an int class value and a URL, each with a
 * getter and setter. It has no logic of its own.
 */
package com.beldetor.util.jpush;

import java.io.Serializable;

public class JPushMessage implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String msg;
    /**
     * Plain int, so it stays 0 until set.
     */
    private int pushMessageClass;
    private String url;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getPushMessageClass() {
        return pushMessageClass;
    }

    public void setPushMessageClass(int pushMessageClass) {
        this.pushMessageClass = pushMessageClass;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
