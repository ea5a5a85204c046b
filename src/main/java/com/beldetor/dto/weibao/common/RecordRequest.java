/*
 * Paging request adding a string queryUserID and an int groupID; when unset, the first reads null
 * and the second reads 0.
 */
package com.beldetor.dto.weibao.common;

import com.beldetor.dto.PageRequest;

public class RecordRequest extends PageRequest {
    public String getQueryUserID() {
        return queryUserID;
    }

    public void setQueryUserID(String queryUserID) {
        this.queryUserID = queryUserID;
    }

    private String queryUserID;

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    private int groupID;
}
