/*
 * Edits one payment or income line and hands it back to the calling screen. Intent extras supply
 * an optional existing entry, its list position, the type ids already used, and an opt mode that
 * switches the labels and the item-type source between paying and receiving. Three form items are
 * built on the LinearLayout rows and prefilled from the entry. save copies the valid values back
 * into the entry. For a new entry it rejects a type id that is already in the caller's list, and
 * otherwise returns the entry and position with RESULT_OK.
 */
package com.beldetor.activity.buy.order;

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
import com.beldetor.entity.OrderPaymentList;
import com.beldetor.library.db.Databases;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;
import java.util.List;

/*付款金额*/
public class PayAmountActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * The caller reads the result back under this key, along with the "position" extra.
	 */
	public static final String KEY_COST_INFO = "cost_info";
	public static final String KEY_PRICE_TYPE_IDS = "price_type_ids";
	
	private LinearLayout layoutBody;
	private DbUtils dbUtils;
	
	private Intent intent;
	private String[] itemNames;

	private List<View> views =new ArrayList<View>();
	private CommonInputItem commonItem;
	private List<CommonInputItem> items = new ArrayList<CommonInputItem>();

	private OrderPaymentList costInfo = null;
	/**
	 * Type ids the caller already holds; save uses them only to reject a duplicate new entry.
	 */
	private ArrayList<Integer> priceTypeIds = new ArrayList<Integer>();
	/**
	 * -1 marks a new entry. Any other value is passed back unchanged so that the caller can
	 * replace that row.
	 */
	private int position = -1;
	/**
	 * "pay" selects payment wording and types. Any other value selects the income wording (收款) and
	 * SALE_INCOMINGS_TYPE.
	 */
	private String opt = "pay";
	private String payOrSaleDesc = "付款";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_pay_amount);

		dbUtils  = Databases.create(this);
		
		init();
	}

	private void init() {
		
		intent = getIntent();
		if(intent != null){
			
			if(intent.hasExtra(KEY_COST_INFO)){
				costInfo = (OrderPaymentList)intent.getSerializableExtra(KEY_COST_INFO);
			}
			if(intent.hasExtra("position")){
				position = intent.getIntExtra("position", -1);
			}
			
			if(intent.hasExtra(KEY_PRICE_TYPE_IDS)){
				priceTypeIds = intent.getIntegerArrayListExtra(KEY_PRICE_TYPE_IDS);
			}
			
			if(intent.hasExtra("opt")){
				opt = intent.getStringExtra("opt");
			}
			
			payOrSaleDesc = "pay".equals(opt) ? "付款" : "收款";
			  
			// Index 0 is the item type, 1 the amount and 2 the date; save's switch depends on this
			// order.
			itemNames = new String[] { payOrSaleDesc+"项目名称", payOrSaleDesc+"金额", payOrSaleDesc+"日期" };
		}

		initLayout();

		updateViewByData(costInfo);
	}

	private void initLayout() {
		

		ActivityHeaderHelper helper = new ActivityHeaderHelper(this);
		helper.initHeader(payOrSaleDesc+"金额", true, "确认", true,  this);
		
		layoutBody = (LinearLayout) findViewById(R.id.layoutBody);
		
		View view = null;
		int count = layoutBody.getChildCount();
		for (int i = 0; i < count; i++) {
			view = layoutBody.getChildAt(i);
			if (view instanceof LinearLayout) {
				views.add(view);
			}
		}

		NetworkInput.NetworkInputType inputType ;
		if ("pay".equals(opt)) {
			inputType = NetworkInput.NetworkInputType.ORDER_PAYMENT_TYPE;
		}else{
			inputType = NetworkInput.NetworkInputType.SALE_INCOMINGS_TYPE;
		}
		commonItem = new NetworkInput(itemNames[0], true, inputType);
		items.add(commonItem);

		commonItem = new EditInput(itemNames[1], true, 20,
				InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		items.add(commonItem);

		commonItem = new DateInput(itemNames[2], true);
		items.add(commonItem);

		// Pairing by index requires at least three LinearLayout rows in layoutBody.
		int i = 0;
		for (CommonInputItem item : items) {
			item.setLayoutView(views.get(i));
			item.initCtrlView(this);
			i++;
		}

		// In pay mode the date defaults to today. updateViewByData runs afterwards, so an existing
		// entry's date replaces it.
		if ("pay".equals(opt)) {
			commonItem = items.get(2);
			commonItem.setText(Utils.currentDate());
			commonItem.initTextAndTag(this);
		}
	}

	private void updateViewByData(OrderPaymentList costInfo){
		if (costInfo != null) {
			commonItem = items.get(0);
			commonItem.setInitTag(costInfo.getPriceTypeId());
			commonItem.setText(costInfo.getPriceName());
			commonItem.initTextAndTag(this);

			commonItem = items.get(1);
			commonItem.setText(costInfo.getPriceValue());
			commonItem.initTextAndTag(this);

			commonItem = items.get(2);
			// Keeps only the text before the first space, dropping a time part if the stored value
			// has one.
			commonItem.setText(Utils.toString(costInfo.getPriceDate()).split(" ")[0]);
			commonItem.initTextAndTag(this);
		}
	}
	
	@Override
	public void onClick(View v) {
		save();
	}

	private void save() {
		// A new entry is created only when none was passed in, so editing updates the received
		// object in place.
		if(costInfo == null){
			costInfo = new OrderPaymentList();
		}
		costInfo.setOpt(opt);
		
		for (int i = 0; i < items.size(); i++) {
			
			commonItem = items.get(i);
			
			InputResult value =  commonItem.getValue(this);
			if(value.getType() == EnumConst.ResultType.ERROR){
				return;
			}else if(value.getType() == EnumConst.ResultType.DEFAULT){
				// A DEFAULT result skips the field, so an edited entry keeps its earlier value for
				// that field.
				continue;
			}
			
			switch (i) {
			case 0:
				costInfo.setPriceTypeId(Utils.toNumeric(value.getResult()));
				// The id comes from the item's value, while the name is read from the visible text
				// of the control.
				costInfo.setPriceName(commonItem.getCtrlView().getText().toString().trim());
				break;
			case 1:
				costInfo.setPriceValue(Utils.toString(value.getResult()));
				break;
			case 2:
				costInfo.setPriceDate(Utils.toString(value.getResult()));
				break;
			default:
				break;
			}
		}
		
		//判断是否重复添加了付款项目名称, 如果已经添加过了，就不再添加
		//新增的记录
		if(position < 0 && priceTypeIds.contains(costInfo.getPriceTypeId())){
			// The screen stays open so that another type can be picked. Entries being edited
			// (position of 0 or more) skip this check.
			Utils.toast(this, "亲，你已经添加了"+costInfo.getPriceName());
		}else{
			// A fresh result intent replaces the launch intent, carrying the filled entry and the
			// original position.
			intent = new Intent();
			intent.putExtra(KEY_COST_INFO, costInfo);
			intent.putExtra("position", position);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

}
