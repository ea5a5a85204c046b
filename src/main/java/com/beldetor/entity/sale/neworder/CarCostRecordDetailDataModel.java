/*
 * Serializable holder for one sale cost item: a cost type kept as a numeric id plus its display
 * name, and an amount and a date, both as plain strings that the setters store without parsing or
 * checks.
 */
package com.beldetor.entity.sale.neworder;

import java.io.Serializable;

/**
 * 销售费用项目
 */
public class CarCostRecordDetailDataModel implements Serializable {
    private int costTypeId;
    private String costTypeName;
    /**
     * The amount is text, so any number formatting or arithmetic is left to callers.
     */
    private String costMoney;
    private String costDate;

    public int getCostTypeId() {
        return costTypeId;
    }

    public void setCostTypeId(int costTypeId) {
        this.costTypeId = costTypeId;
    }

    public String getCostTypeName() {
        return costTypeName;
    }

    public void setCostTypeName(String costTypeName) {
        this.costTypeName = costTypeName;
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
