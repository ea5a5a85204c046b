/*
 * Paging request that adds a single int identifier, personMerchantID, which reads as 0 until a
 * caller sets it.
 */
package com.beldetor.dto.treasure;

import com.beldetor.dto.PageRequest;

/**
 * 消息
 */
public class MessageRequest extends PageRequest {

    public int getPersonMerchantID() {
        return personMerchantID;
    }

    public void setPersonMerchantID(int personMerchantID) {
        this.personMerchantID = personMerchantID;
    }

    private int personMerchantID;
}
