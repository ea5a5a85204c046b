/*
 * Holds a membership id, a query status and paging values for a paged lookup of payment orders.
 */
package com.beldetor.dto.weibao.pay;

public class PaymentOrderPageListRequest {
    private String memberShipID;
    /**
     * A status string used as given, and null unless set.
     */
    private String queryStatus;
    /**
     * Both paging ints start at 0, and are stored without range checks.
     */
    private int pageNo;
    private int pageSize;

    public String getMemberShipID() {
        return memberShipID;
    }

    public void setMemberShipID(String memberShipID) {
        this.memberShipID = memberShipID;
    }

    public String getQueryStatus() {
        return queryStatus;
    }

    public void setQueryStatus(String queryStatus) {
        this.queryStatus = queryStatus;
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
