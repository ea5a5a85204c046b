/*
 * Fits payment items into AmountRowsAdapter by mapping the price name, value, date and type id to
 * the four hooks that the base class reads.
 */
package com.beldetor.adapter.tax;

import android.content.Context;

import com.beldetor.adapter.AmountRowsAdapter;
import com.beldetor.entity.OrderPaymentList;

import java.util.ArrayList;

/**
 * 付款项目
 */
public class TaxBuyIncomingsAdapter extends AmountRowsAdapter<OrderPaymentList> {
    /**
     * Another name for the base class's typeIds, bound when the field initialiser runs right after
     * the super constructor.
     */
    public ArrayList<Integer> priceTypeIds = typeIds;

    public TaxBuyIncomingsAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getName(OrderPaymentList item) {
        return item.getPriceName();
    }

    @Override
    protected String getAmount(OrderPaymentList item) {
        return item.getPriceValue();
    }

    @Override
    protected String getDate(OrderPaymentList item) {
        return item.getPriceDate();
    }

    @Override
    protected int getTypeId(OrderPaymentList item) {
        return item.getPriceTypeId();
    }
}
