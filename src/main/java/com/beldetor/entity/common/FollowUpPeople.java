/*
 * Holds a user's ID and name as two strings; serialVersionUID is fixed at 1L so serialized
 * instances stay compatible while the fields do.
 */
package com.beldetor.entity.common;

import java.io.Serializable;

public class FollowUpPeople implements Serializable {
    private static final long serialVersionUID = 1L;
    private String userId;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
