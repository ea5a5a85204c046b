/*
 * Serializable record of an int id, a name, a phone, a nullable commission and a URL.
 * AddBrokerUser extends it without adding members, so both share these accessors.
 */
package com.beldetor.entity.marketingtool;

import java.io.Serializable;

/**
 * 经济人
 */
public class BrokerUserModel implements Serializable {
    /**
     * id is a primitive int, so an unset id reads as 0 rather than null.
     */
    private int id;
    private String brokerUserName;
    private String brokerPhone;
    /**
     * commission is a boxed Float that stays null until set, so unboxing it before then throws
     * NullPointerException.
     */
    private Float commission;
    private String exclusiveUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBrokerUserName() {
        return brokerUserName;
    }

    public void setBrokerUserName(String brokerUserName) {
        this.brokerUserName = brokerUserName;
    }

    public String getBrokerPhone() {
        return brokerPhone;
    }

    public void setBrokerPhone(String brokerPhone) {
        this.brokerPhone = brokerPhone;
    }

    public Float getCommission() {
        return commission;
    }

    public void setCommission(Float commission) {
        this.commission = commission;
    }

    public String getExclusiveUrl() {
        return exclusiveUrl;
    }

    public void setExclusiveUrl(String exclusiveUrl) {
        this.exclusiveUrl = exclusiveUrl;
    }
}
