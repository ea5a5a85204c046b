/*
 * Holds a pricing submission for one car: the car id, the creating user, a sale type id, a contact
 * phone, the car address, three whole-number prices and a remark. All fields have plain accessors,
 * and none are validated.
 */
package com.beldetor.dto.car;

/**
 * 保存销售定价
 */
public class CarPricingRequest {
    /**
     * The car and sale type ids are primitive ints, so they read 0 when not set.
     */
    private int fldCarId;
    private String createUser;
    private int fldSaleTypeId;
    private String fldContactTel;
    private String fldCarAddress;
    /**
     * The prices are Integer, not int, so each may be null to mean not given, and they hold whole
     * units only. Nothing checks how the three prices relate, so a fldMinPrice of 90000 above a
     * fldSalesPrice of 80000 is accepted as is.
     */
    private Integer fldSalesPrice;
    private Integer fldMinPrice;
    private Integer fldReservedPrice;
    private String remark;

    public int getFldCarId() {
        return fldCarId;
    }

    public void setFldCarId(int fldCarId) {
        this.fldCarId = fldCarId;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public int getFldSaleTypeId() {
        return fldSaleTypeId;
    }

    public void setFldSaleTypeId(int fldSaleTypeId) {
        this.fldSaleTypeId = fldSaleTypeId;
    }

    public String getFldContactTel() {
        return fldContactTel;
    }

    public void setFldContactTel(String fldContactTel) {
        this.fldContactTel = fldContactTel;
    }

    public String getFldCarAddress() {
        return fldCarAddress;
    }

    public void setFldCarAddress(String fldCarAddress) {
        this.fldCarAddress = fldCarAddress;
    }

    public Integer getFldSalesPrice() {
        return fldSalesPrice;
    }

    public void setFldSalesPrice(Integer fldSalesPrice) {
        this.fldSalesPrice = fldSalesPrice;
    }

    public Integer getFldMinPrice() {
        return fldMinPrice;
    }

    public void setFldMinPrice(Integer fldMinPrice) {
        this.fldMinPrice = fldMinPrice;
    }

    public Integer getFldReservedPrice() {
        return fldReservedPrice;
    }

    public void setFldReservedPrice(Integer fldReservedPrice) {
        this.fldReservedPrice = fldReservedPrice;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
