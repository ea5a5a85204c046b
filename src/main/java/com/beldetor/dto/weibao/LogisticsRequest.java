/*
 * Holds a membership id, a status, a keyword and paging values for a paged logistics lookup; the
 * keyword is the one field that HistoryRequest lacks.
 */
package com.beldetor.dto.weibao;

public class LogisticsRequest {
    private String memberShipID;
    private String status;
    /**
     * Null unless set; nothing here trims it or checks it.
     */
    private String keyword;
    /**
     * Paging ints default to 0, and accept any int value.
     */
    private int pageNo;
    private int pageSize;

    public String getMemberShipID() {
        return memberShipID;
    }

    public void setMemberShipID(String memberShipID) {
        this.memberShipID = memberShipID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
