/*
 * Holds a user id, a time range as the strings time_F and time_T, and a cycle string, none of
 * which are validated.
 */
package com.beldetor.dto.common;

public class HomeChartRequest {
    private String userID;
    /**
     * The range ends are free-form strings. Nothing checks that time_F comes before time_T, or
     * that both are set.
     */
    private String time_F;
    private String time_T;
    private String cycle;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getTime_F() {
        return time_F;
    }

    public void setTime_F(String time_F) {
        this.time_F = time_F;
    }

    public String getTime_T() {
        return time_T;
    }

    public void setTime_T(String time_T) {
        this.time_T = time_T;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }
}
