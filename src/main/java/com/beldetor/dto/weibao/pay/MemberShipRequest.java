/*
 * Wraps one memberShipID string; with only the one-argument constructor, an instance cannot be
 * made without passing a value, though null is accepted.
 */
package com.beldetor.dto.weibao.pay;

public class MemberShipRequest {

    private String memberShipID;

    public MemberShipRequest(String memberShipID) {
        this.memberShipID = memberShipID;
    }

    public String getMemberShipID() {
        return memberShipID;
    }

    public void setMemberShipID(String memberShipID) {
        this.memberShipID = memberShipID;
    }
}
