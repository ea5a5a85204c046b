/*
 * Carries an id, a broker user name and phone, and a commission for a request that adds a broker
 * user; the class has no explicit constructor, so every field starts at its default.
 */
package com.beldetor.dto.marketingtool;

public class AddBrokerUserRequest {
    private int id;
    private String brokerUserName;
    private String brokerPhone;
    /**
     * Boxed Float, so an unset commission is null, while the int id starts at 0.
     */
    private Float commission;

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
}
