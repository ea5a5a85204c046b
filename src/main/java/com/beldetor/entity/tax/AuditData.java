/*
 * Plain row bean for one pending finance item in an audit list: an item id, the car it concerns
 * with name and plate, a payment number and an apply type, all stored and read through setters and
 * getters with no validation.
 */
package com.beldetor.entity.tax;

/**
 * 待处理的财务记录（收购付款/销售收款/退车审核列表的一行）
 */
public class AuditData {
    /** 付款/收款记录或退车申请的ID */
    private int id;
    /**
     * Identifies the car, separately from id, which identifies the record or application itself.
     */
    private int carId;
    private String carName;
    private String plate;
    private String payNo;
    /**
     * Free text; the bean places no limit on its values.
     */
    private String applyType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }
}
