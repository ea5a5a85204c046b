/*
 * Bean holding one id; it can be built empty or with the id.
 */
package com.beldetor.dto;

public class FldIdRequest {
    private int fldId;

    public FldIdRequest() {
    }

    public FldIdRequest(int fldId) {
        this.fldId = fldId;
    }

    public int getFldId() {
        return fldId;
    }

    public void setFldId(int fldId) {
        this.fldId = fldId;
    }
}
