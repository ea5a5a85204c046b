/*
 * Holds one userID string, which HomeBacklogRequest wraps as its model field.
 */
package com.beldetor.dto.common;

public class HomeBacklog {
    private String userID;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
