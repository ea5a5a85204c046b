/*
 * Paging request adding one string field, memberShipID, which stays null until set.
 */
package com.beldetor.dto.treasure;

import com.beldetor.dto.PageRequest;

public class MyHistoryRequest extends PageRequest {

    public String getMemberShipID() {
        return memberShipID;
    }

    public void setMemberShipID(String memberShipID) {
        this.memberShipID = memberShipID;
    }

    private String memberShipID;

}
