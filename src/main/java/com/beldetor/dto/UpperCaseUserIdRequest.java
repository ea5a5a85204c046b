/*
 * Carries a single user id string, exposed as the userID property.
 */
package com.beldetor.dto;

public class UpperCaseUserIdRequest {
    private String userID;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }
}
