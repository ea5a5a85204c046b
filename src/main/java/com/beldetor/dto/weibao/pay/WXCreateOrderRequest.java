/*
 * Carries the vehicle and member details for creating an order. It holds the creating user,
 * engine, license plate, VIN, membership id, brand id and name, plus an order source value. The
 * class has only fields and accessors, and stores each value without checks.
 */
package com.beldetor.dto.weibao.pay;

public class WXCreateOrderRequest {
    private String createUser;
    private String engine;
    private String licensePlate;
    private String vin;
    private String memberShipID;
    /**
     * Primitive int, so an unset brand id reads 0.
     */
    private int brandID;
    private String brandName;
    /**
     * Boxed Integer, so this one field can be null, which sets an unsupplied source apart from a
     * value of 0.
     */
    private Integer orderSorce;

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getEngine() {
        return engine;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getMemberShipID() {
        return memberShipID;
    }

    public void setMemberShipID(String memberShipID) {
        this.memberShipID = memberShipID;
    }

    public int getBrandID() {
        return brandID;
    }

    public void setBrandID(int brandID) {
        this.brandID = brandID;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Integer getOrderSorce() {
        return orderSorce;
    }

    /**
     * The property name exposed by the accessors is orderSorce, spelled as the field is spelled.
     */
    public void setOrderSorce(Integer orderSorce) {
        this.orderSorce = orderSorce;
    }
}
