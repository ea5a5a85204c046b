/*
 * Pairs an int count with a string of VINs; nothing here checks that the count matches what the
 * string holds.
 */
package com.beldetor.entity.common;

public class CheckVINData {
    private int checkNum;
    private String vins;

    public int getCheckNum() {
        return checkNum;
    }

    public void setCheckNum(int checkNum) {
        this.checkNum = checkNum;
    }

    public String getVins() {
        return vins;
    }

    public void setVins(String vins) {
        this.vins = vins;
    }
}
