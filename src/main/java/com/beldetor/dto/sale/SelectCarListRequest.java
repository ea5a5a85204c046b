/*
 * Extends PageRequest with a single string car id, fldCarID.
 */
package com.beldetor.dto.sale;

import com.beldetor.dto.PageRequest;

public class SelectCarListRequest extends PageRequest {
    /**
     * Null unless set; the inherited PageRequest state is not touched here.
     */
    private String fldCarID;

    public String getFldCarID() {
        return fldCarID;
    }

    public void setFldCarID(String fldCarID) {
        this.fldCarID = fldCarID;
    }
}
