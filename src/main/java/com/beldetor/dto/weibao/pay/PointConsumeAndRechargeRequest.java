/*
 * Paging request that adds only a memberShipID string, null until set.
 */
package com.beldetor.dto.weibao.pay;

import com.beldetor.dto.PageRequest;

public class PointConsumeAndRechargeRequest extends PageRequest {

    private String memberShipID;

    public String getMemberShipID() {
        return memberShipID;
    }

    public void setMemberShipID(String memberShipID) {
        this.memberShipID = memberShipID;
    }
}
