/*
 * Receipt items reuse the payment mapping unchanged, including priceTypeIds.
 */
package com.beldetor.adapter.tax;

import android.content.Context;

/**
 * 收款项目
 */
public class TaxSaleIncomingsAdapter extends TaxBuyIncomingsAdapter {

    public TaxSaleIncomingsAdapter(Context context) {
        super(context);
    }
}
