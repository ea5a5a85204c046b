/*
 * Edits one cost line (type, amount and date) for a car and hands it back to the caller. The
 * extras supply an existing record, its position in the caller's list, and the type ids already in
 * that list. The three form items are bound in order to the layout's first three children. On
 * confirm, each value is validated and copied into the record. A new entry whose type is already
 * used gets a toast instead of being returned.
 */
package com.beldetor.activity.sale.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.activity.help.form.CommonInputItem;
import com.beldetor.activity.help.form.DateInput;
import com.beldetor.activity.help.form.EditInput;
import com.beldetor.activity.help.form.InputResult;
import com.beldetor.activity.help.form.NetworkInput;
import com.beldetor.constant.EnumConst;
import com.beldetor.entity.sale.neworder.CarCostRecordDetailDataModel;
import com.beldetor.library.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 销售费用项目
 */
public class SaleOrderSingleCostActivity extends BaseActivity implements View.OnClickListener {
	private List<CommonInputItem> items = new ArrayList<CommonInputItem>();
	private CarCostRecordDetailDataModel carCost;
	private ArrayList<Integer> carCostCatagorys = new ArrayList<Integer>();
	/**
	 * A value of -1 means a new entry. Any other position skips the duplicate-type check, so an
	 * edited row may keep its own type.
	 */
	private int position = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_amount);

		Intent intent = getIntent();
		if (intent.hasExtra("car_cost")) {
			carCost = (CarCostRecordDetailDataModel) intent.getSerializableExtra("car_cost");
		}
		if (intent.hasExtra("position")) {
			position = intent.getIntExtra("position", -1);
		}
		if (intent.hasExtra("carCostCatagorys")) {
			carCostCatagorys = (ArrayList<Integer>) intent.getSerializableExtra("carCostCatagorys");
		}

		new ActivityHeaderHelper(this).initHeader("费用项目", true, "确认", true, this);

		LinearLayout layoutBody = (LinearLayout) findViewById(R.id.layoutBody);
		items.add(new NetworkInput("费用项目", true, NetworkInput.NetworkInputType.FYSR_TYPE));
		items.add(new EditInput("费用金额", true, 20, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL));
		items.add(new DateInput("费用日期", true));
		// Item i is bound to child i of layoutBody, so the layout's child order must be type,
		// amount, date.
		for (int i = 0; i < items.size(); i++) {
			items.get(i).setLayoutView(layoutBody.getChildAt(i));
			items.get(i).initCtrlView(this);
		}

		if (carCost != null) {
			items.get(0).setInitTag(carCost.getCostTypeId());
			items.get(0).setText(carCost.getCostTypeName());
			items.get(1).setText(carCost.getCostMoney());
			// Keeps only the text before the first space, so a "day time" value shows just its day
			// part.
			items.get(2).setText(Utils.toString(carCost.getCostDate()).split(" ")[0]);
		} else {
			// A fresh record is created so onClick always has one to fill. Only the date gets a
			// default, today.
			carCost = new CarCostRecordDetailDataModel();
			items.get(2).setText(Utils.currentDate());
		}
		for (CommonInputItem item : items) {
			item.initTextAndTag(this);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < items.size(); i++) {
			InputResult value = items.get(i).getValue(this);
			// An ERROR result stops the save with nothing returned, though fields copied before it
			// stay set on carCost. A DEFAULT result leaves that field of the record unchanged.
			if (value.getType() == EnumConst.ResultType.ERROR) {
				return;
			} else if (value.getType() == EnumConst.ResultType.DEFAULT) {
				continue;
			}
			if (i == 0) {
				carCost.setCostTypeId(Utils.toNumeric(value.getResult()));
				// The name is read from the control's visible text, because the result value is
				// converted to the numeric type id.
				carCost.setCostTypeName(items.get(0).getCtrlView().getText().toString().trim());
			} else if (i == 1) {
				carCost.setCostMoney(Utils.toString(value.getResult()));
			} else {
				carCost.setCostDate(Utils.toString(value.getResult()));
			}
		}

		// Example: if the list already holds types [3, 5], a new entry (position -1) of type 5
		// shows the toast and the screen stays open. The same type while editing position 1 is
		// returned.
		if (position < 0 && carCostCatagorys != null && carCostCatagorys.contains(carCost.getCostTypeId())) {
			Utils.toast(this, "亲，你已经添加了" + carCost.getCostTypeName());
		} else {
			setResult(RESULT_OK, new Intent().putExtra("car_cost", carCost).putExtra("position", position));
			finish();
		}
	}
}
