/*
 * Lists sale-collection records to handle. A tapped row opens SaleManageActivity with the row's
 * car id as the id extra.
 */
package com.beldetor.activity.tax.newtax;

import android.content.Intent;

import com.beldetor.activity.tax.SaleManageActivity;
import com.beldetor.entity.tax.AuditData;

/**
 * 销售收款
 */
public class SalePayActivity extends AuditListActivity {

	@Override
	protected String getHeaderTitle() {
		return "销售收款";
	}

	@Override
	protected Intent getItemIntent(AuditData item) {
		return new Intent(this, SaleManageActivity.class).putExtra("id", item.getCarId());
	}
}
