/*
 * Bean with the user id, password and ip for login; it is built empty or with all three values at
 * once.
 */
package com.beldetor.dto;

public class LoginRequest {
    private String userID;
    private String password;
    /**
     * Set only by the caller; nothing here fills it in.
     */
    private String ip;

    public LoginRequest() {
    }

    /**
     * Argument order is user id, password, ip; all three are Strings, so swapping two of them
     * still compiles.
     */
    public LoginRequest(String userID, String password, String ip) {
        this.userID = userID;
        this.password = password;
        this.ip = ip;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
