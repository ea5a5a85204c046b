/*
 * Bean holding one voip string.
 */
package com.beldetor.dto;

public class AuctivityRequest {
    private String voip;

    public String getVoip() {
        return voip;
    }

    public void setVoip(String voip) {
        this.voip = voip;
    }
}
