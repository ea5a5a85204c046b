/*
 * Shows a vehicle-return application form for one car and submits it. onCreate reads the car id
 * from the intent, binds the header text views and two speech text inputs, and fetches the order
 * details when the id is positive. It then builds six form items on the row layouts. When the
 * header submit button is tapped, onClick collects the visible item values into a request by
 * matching item names against configNames, checks that a return reason was entered, and sends the
 * request through OrderService. A success toast closes the screen.
 */
package com.beldetor.activity.buy.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.activity.help.form.CommonInputItem;
import com.beldetor.activity.help.form.DateInput;
import com.beldetor.activity.help.form.EditInput;
import com.beldetor.activity.help.form.InputResult;
import com.beldetor.activity.help.form.SingleChoiceInput;
import com.beldetor.constant.EnumConst;
import com.beldetor.dto.OrderInfoRequest;
import com.beldetor.dto.RefundCarMsgRequest;
import com.beldetor.entity.OrderInfo;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.buy.OrderService;
import com.beldetor.util.speech.SpecchEditTextInput;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 退车申请
 * */
public class OrderRefundCarActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout layoutBody, layoutLog, layoutRemark;
	private SpecchEditTextInput logEditTextInput, remarkEditTextInput;
	private TextView tvBuyMan,tvBuyDate,tvBuyPrice;
	/**
	 * Holds the LinearLayout children of layoutBody in layout order, and position i becomes the
	 * row of the i-th entry in items.
	 */
	private List<View> views =new ArrayList<View>();
	private CommonInputItem commonItem;
	private List<CommonInputItem> items = new ArrayList<CommonInputItem>();
	/**
	 * Each name must equal the label given to an item in initLayout, because onClick routes a
	 * value to a request setter by comparing the item name with these entries; index k selects the
	 * k-th branch.
	 */
	private String [] configNames = new String []{"违约方","付款金额","违约金","退车日期","申请人","车辆问题"};
	
	private OrderService orderService;
	/**
	 * Stays 0 when the intent has no "carId" extra; the order lookup is then skipped, but onClick
	 * still sends 0 as the car id.
	 */
	private int carId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_order_refund_car);
		
		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("carId")) {
			carId = intent.getIntExtra("carId", 0);
		}
		
		// The text views bound here must exist before getOrderData's callback calls setTextVal,
		// and orderService must be assigned before getOrderData runs.
		init();
		
		orderService = ServiceUtils.getService(this, OrderService.class);
		
		if(carId > 0){
			getOrderData(carId);
		}
		
		initLayout();
		
		new ActivityHeaderHelper(this).initHeader(getString(R.string.order_refund_car), true, getString(R.string.submit), true,  this);
	}
	
	private void init(){
		tvBuyMan = (TextView) findViewById(R.id.tvBuyMan);
		tvBuyDate = (TextView) findViewById(R.id.tvBuyDate);
		tvBuyPrice = (TextView) findViewById(R.id.tvBuyPrice);
		
		layoutBody = (LinearLayout) findViewById(R.id.layoutBody);
		layoutLog = (LinearLayout) findViewById(R.id.layoutLog);
		layoutRemark = (LinearLayout) findViewById(R.id.layoutRemark);
		
		logEditTextInput = new SpecchEditTextInput("退车原因：", true);
		logEditTextInput.setLinearLayout(layoutLog);
		logEditTextInput.initView(this);
		
		remarkEditTextInput = new SpecchEditTextInput("退车备注：", false);
		remarkEditTextInput.setLinearLayout(layoutRemark);
		remarkEditTextInput.initView(this);
	}
	
	/**
	 * 加载布局
	 * */
	private void initLayout(){
		View view = null;
		int count = layoutBody.getChildCount();
		for (int i = 0; i<count; i++) {
			view = layoutBody.getChildAt(i);
			// Other child types are skipped so that indexes in views line up only with the form
			// rows.
			if(view instanceof LinearLayout){
				views.add(view);
			}
		}
		// The labels here must match configNames, or onClick silently drops the value.
		commonItem  = new SingleChoiceInput("违约方", true, getResources().getStringArray(R.array.order_default), true);
		items.add(commonItem);
		commonItem = new EditInput("付款金额", true, 30, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		items.add(commonItem);
		commonItem = new EditInput("违约金", false, 30, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		items.add(commonItem);
		commonItem = new DateInput("退车日期", true);
		items.add(commonItem);
		commonItem = new EditInput("申请人", true);
		items.add(commonItem);
		commonItem = new SingleChoiceInput("车辆问题", true, getResources().getStringArray(R.array.order_car_problem), true);
		items.add(commonItem);
		
		int i = 0;
		// Items pair with views by index, so layoutBody needs at least six LinearLayout children;
		// otherwise views.get throws IndexOutOfBoundsException.
		for (CommonInputItem item : items) {
			item.setLayoutView(views.get(i));
			item.initCtrlView(this);
			i++;
		}
	}

	private void getOrderData(int carId){
		// One non-cancelable dialog is created lazily and shared with onClick; this request's
		// onFinish dismisses it.
		if(progressDialog == null){
			progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
		}
		progressDialog.show();
		
		OrderInfoRequest refundRequest = new OrderInfoRequest();
		refundRequest.setCarId(carId);
		orderService.getOrderInfo(refundRequest, new BussinessCallBack<OrderInfo>() {

			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(OrderRefundCarActivity.this, errorMessage);
			}

			@Override
			public void onSuccess(ResponseInfo<OrderInfo> responseInfo) {
				// A null result leaves the three header lines with their layout text.
				if (responseInfo.result != null) {
					setTextVal(responseInfo.result);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressDialog.dismiss();
			}
		});
	}
	/**
	 * 数据填充
	 * */
	private void setTextVal(OrderInfo orderAll){
		tvBuyMan.setText("收购业务员："+Utils.toString(orderAll.getFldBuyMan()));
		// The price is formatted by Utils.floatPrice and shown with a 万 suffix.
		tvBuyPrice.setText("采购价格："+Utils.floatPrice(orderAll.getFldBuyPrice())+"万");
		tvBuyDate.setText("采购日期："+IsNullString.dateSplit(Utils.toString(orderAll.getFldBuyDate())));
	}

	@Override
	public void onClick(View v) {
		
		// This is also needed here because, when carId is 0, getOrderData never ran and the dialog
		// was never created.
		if(progressDialog == null){
			progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
		}

		RefundCarMsgRequest refundCarMsgRequest = new RefundCarMsgRequest();
		int i = 0;
		InputResult value;
		for (; i<items.size(); i++) {
			commonItem = items.get(i);
			// Hidden rows are skipped completely, so their request fields stay unset.
			if(commonItem.getLayoutView().getVisibility() != View.VISIBLE){
				continue;
			}
			value =  commonItem.getValue(this);
			// For items that are not ActivityInput, ERROR aborts the whole submission and DEFAULT
			// skips the field. ActivityInput items go on to the name mapping whatever their result
			// type.
			if(commonItem instanceof ActivityInput != true && value.getType() == EnumConst.ResultType.ERROR){
				return;
			}
			if(commonItem instanceof ActivityInput != true && value.getType() == EnumConst.ResultType.DEFAULT){
				continue;
			}
			if(configNames[0].equals(commonItem.getName())){
				refundCarMsgRequest.setDefaulting(String.valueOf(value.getResult()));
			}else if(configNames[1].equals(commonItem.getName())){
				refundCarMsgRequest.setPayMoney(Utils.toFloat(value.getResult()));
			}else if(configNames[2].equals(commonItem.getName())){
				refundCarMsgRequest.setDefaultingMoney(Utils.toFloat(value.getResult()));
			}else if(configNames[3].equals(commonItem.getName())){
				refundCarMsgRequest.setRetDate(String.valueOf(value.getResult()));
			}else if(configNames[4].equals(commonItem.getName())){
				refundCarMsgRequest.setApplyer(String.valueOf(value.getResult()));
			}else if(configNames[5].equals(commonItem.getName())){
				refundCarMsgRequest.setCarProblems(String.valueOf(value.getResult()));
			}
		}
		
		// The reason is checked after the form items, so a form error is reported first. The
		// remark may be empty.
		String reasonLog = Utils.toString(logEditTextInput.getEtLog().getText()).trim();
		String remark = Utils.toString(remarkEditTextInput.getEtLog().getText()).trim();
		if(TextUtils.isEmpty(reasonLog)){
			Utils.toast(this, "退车原因不能为空");
			return;
		}
		
		refundCarMsgRequest.setCarId(carId);
		refundCarMsgRequest.setRetReason(reasonLog);
		refundCarMsgRequest.setRetRemark(remark);
		refundCarMsgRequest.setApplyType("Pay");
		refundCarMsgRequest.setCreator(LoginService.getCurrUser(this).getUserId());
		
		// The dialog is shown only after every check passes, so the early returns never leave it
		// on screen.
		progressDialog.show();
		orderService.refundCar(refundCarMsgRequest, new BussinessCallBack<Integer>() {

			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(OrderRefundCarActivity.this, errorMessage);
			}

			@Override
			public void onSuccess(ResponseInfo<Integer> responseInfo) {
				
				Utils.toast(OrderRefundCarActivity.this, "申请退车成功！");
				// Closing the screen happens only on success; on a business error the toast shows
				// and the form stays open for another try.
				finish();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressDialog.dismiss();
			}
		});
	}

}
