/*
 * Carries one subID string with plain accessors and nothing else.
 */
package com.beldetor.dto.buy.neworder;

public class BankInfoByCarIdRequest {
    private String subID;

    public String getSubID() {
        return subID;
    }

    public void setSubID(String subID) {
        this.subID = subID;
    }
}
