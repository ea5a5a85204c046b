/*
 * Lists purchase-payment records to handle. A tapped row opens PayManageActivity with the row's
 * car id as the id extra.
 */
package com.beldetor.activity.tax.newtax;

import android.content.Intent;

import com.beldetor.activity.tax.PayManageActivity;
import com.beldetor.entity.tax.AuditData;

/**
 * 收购付款
 */
public class BuyPayActivity extends AuditListActivity {

	@Override
	protected String getHeaderTitle() {
		return "收购付款";
	}

	@Override
	protected Intent getItemIntent(AuditData item) {
		return new Intent(this, PayManageActivity.class).putExtra("id", item.getCarId());
	}
}
