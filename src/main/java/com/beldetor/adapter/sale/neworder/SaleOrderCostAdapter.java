/*
 * Fits cost records into AmountRowsAdapter by mapping each record's type name, amount, date and
 * type id to the four hooks that the base class reads.
 */
package com.beldetor.adapter.sale.neworder;

import android.content.Context;

import com.beldetor.adapter.AmountRowsAdapter;
import com.beldetor.entity.sale.neworder.CarCostRecordDetailDataModel;

import java.util.ArrayList;

/**
 * 销售费用项目
 */
public class SaleOrderCostAdapter extends AmountRowsAdapter<CarCostRecordDetailDataModel> {
    /**
     * 已添加的费用项目
     */
    public ArrayList<Integer> carCostCatagorys = typeIds;

    /**
     * The carCostCatagorys field gets its value from typeIds just after this super call returns,
     * so both names hold the same object that typeIds holds at that moment.
     */
    public SaleOrderCostAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getName(CarCostRecordDetailDataModel item) {
        return item.getCostTypeName();
    }

    @Override
    protected String getAmount(CarCostRecordDetailDataModel item) {
        return item.getCostMoney();
    }

    @Override
    protected String getDate(CarCostRecordDetailDataModel item) {
        return item.getCostDate();
    }

    @Override
    protected int getTypeId(CarCostRecordDetailDataModel item) {
        // Returns the record's cost type id as an int for the base class.
        return item.getCostTypeId();
    }
}
