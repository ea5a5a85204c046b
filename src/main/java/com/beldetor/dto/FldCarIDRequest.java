/*
 * Bean holding one car id; it can be built empty or with the id.
 */
package com.beldetor.dto;

public class FldCarIDRequest {
    /**
     * 0 when built with the empty constructor.
     */
    private int fldCarID;

    public FldCarIDRequest() {
    }

    public FldCarIDRequest(int fldCarID) {
        this.fldCarID = fldCarID;
    }

    public int getFldCarID() {
        return fldCarID;
    }

    public void setFldCarID(int fldCarID) {
        this.fldCarID = fldCarID;
    }
}
