/*
 * Lists car-return records to review. A tapped row opens TaxCarBackActivity with the car id as pid
 * and the record id as finaceId, both converted to strings, plus the row's apply type.
 */
package com.beldetor.activity.tax.newtax;

import android.content.Intent;

import com.beldetor.activity.tax.TaxCarBackActivity;
import com.beldetor.entity.tax.AuditData;

/**
 * 退车审核
 */
public class VehicleBackActivity extends AuditListActivity {

	@Override
	protected String getHeaderTitle() {
		return "退车审核";
	}

	@Override
	protected Intent getItemIntent(AuditData item) {
		return new Intent(this, TaxCarBackActivity.class).putExtra("pid", String.valueOf(item.getCarId()))
				.putExtra("finaceId", String.valueOf(item.getId())).putExtra("applyType", item.getApplyType());
	}
}
