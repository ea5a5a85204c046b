/*
 * Pairs a backlog type with a pending count, both as strings, so the count must be parsed before
 * any arithmetic on it.
 */
package com.beldetor.entity.common;

public class HomeChartBacklog {
    private String upcomingType;
    private String willHandleNum;

    public String getUpcomingType() {
        return upcomingType;
    }

    public void setUpcomingType(String upcomingType) {
        this.upcomingType = upcomingType;
    }

    public String getWillHandleNum() {
        return willHandleNum;
    }

    public void setWillHandleNum(String willHandleNum) {
        this.willHandleNum = willHandleNum;
    }
}
