package com.beldetor.activity.tax.newtax;

import com.beldetor.activity.buy.order.PayAmountActivity;

/**
 * 付款/收款金额（财务处理）
 */
public class TaxIncomingsAmountActivity extends PayAmountActivity {
}
