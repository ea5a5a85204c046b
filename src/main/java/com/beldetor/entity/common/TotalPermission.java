/*
 * Holds a user ID together with that user's permission list and role list.
 */
package com.beldetor.entity.common;

import java.util.List;

public class TotalPermission {
    private String userID;
    private List<String> permissions;
    private List<String> roles;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public List<String> getPermissions() {
        return permissions;
    }

    /**
     * Stores the given list itself, and the getter returns that same list, so changes made outside
     * show through here.
     */
    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public List<String> getRoles() {
        return roles;
    }

    public void setRoles(List<String> roles) {
        this.roles = roles;
    }
}
