/*
 * Builds a cost record for creation by copying the cost type id, amount and date out of a
 * CarCostRecordDetailDataModel.
 */
package com.beldetor.entity.sale.neworder;

public class CarCostRecordCreateModel {
    private int costTypeId;
    private String costMoney;
    private String costDate;

    /**
     * This is the only constructor, so no no-arg form exists, and a null detail throws
     * NullPointerException at the first getter call. The values are copied once, so later changes
     * to detail do not reach this object.
     */
    public CarCostRecordCreateModel(CarCostRecordDetailDataModel detail) {
        this.costTypeId = detail.getCostTypeId();
        this.costMoney = detail.getCostMoney();
        this.costDate = detail.getCostDate();
    }

    public int getCostTypeId() {
        return costTypeId;
    }

    public void setCostTypeId(int costTypeId) {
        this.costTypeId = costTypeId;
    }

    public String getCostMoney() {
        return costMoney;
    }

    public void setCostMoney(String costMoney) {
        this.costMoney = costMoney;
    }

    public String getCostDate() {
        return costDate;
    }

    public void setCostDate(String costDate) {
        this.costDate = costDate;
    }
}
