/*
 * Screen for creating a sale order or editing an existing one. init reads the launch extras. When
 * "id" is positive it fetches the stored order through getCarMsg, and updateViewByData then copies
 * it into the form. initLayout builds fifteen input items and binds each to a LinearLayout in
 * layoutBody by position. save reads the visible items by index into an AddSaleOrderRequest, adds
 * cost rows, data photos and the remark, and submits it. onActivityResult brings back the chosen
 * car (result code 113), added or edited cost rows (ACTION_ADD_COST) and the data photos (125).
 * All of these share carId, ziliaoPhotos and the items list.
 */
package com.beldetor.activity.sale.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.activity.help.form.CommonInputItem;
import com.beldetor.activity.help.form.DateInput;
import com.beldetor.activity.help.form.EditInput;
import com.beldetor.activity.help.form.InputResult;
import com.beldetor.activity.help.form.NetworkInput;
import com.beldetor.activity.help.form.SingleChoiceInput;
import com.beldetor.activity.help.form.ToDoInput;
import com.beldetor.activity.sale.workorder.SelectCarActivity;
import com.beldetor.adapter.sale.AddOrderSaleCarAdapter;
import com.beldetor.adapter.sale.neworder.SaleOrderCostAdapter;
import com.beldetor.constant.EnumConst;
import com.beldetor.constant.ValueConst;
import com.beldetor.dto.CarIDRequest;
import com.beldetor.dto.sale.AddSaleOrderRequest;
import com.beldetor.dto.sale.SaveCarInsuranceRequest;
import com.beldetor.entity.CarInstallmentPaymentByCarId;
import com.beldetor.entity.CarRegionSub;
import com.beldetor.entity.common.DataType;
import com.beldetor.entity.sale.SaleOrderCarList;
import com.beldetor.entity.sale.SaleWorkSelectCar;
import com.beldetor.entity.sale.neworder.CarCostRecordCreateModel;
import com.beldetor.entity.sale.neworder.CarCostRecordDetailDataModel;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.swipemenulistview.SwipeMenu;
import com.beldetor.library.view.swipemenulistview.SwipeMenuCreator;
import com.beldetor.library.view.swipemenulistview.SwipeMenuItem;
import com.beldetor.library.view.swipemenulistview.SwipeMenuListView;
import com.beldetor.library.view.swipemenulistview.SwipeMenuNoScrollListView;
import com.beldetor.service.sale.SaleManageService;
import com.beldetor.service.sale.SaleOrderManageService;
import com.beldetor.util.AllSettingDataUtil;
import com.beldetor.util.AppUtils;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.UserInfoUtils;
import com.beldetor.util.speech.SpecchEditTextInput;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 新建-编辑销售单
 */
public class AddSaleOrderActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Used by getCarMsg to load an order and by save to submit it.
	 */
	private SaleOrderManageService soService;

	private ListView lvCarList;
	private LinearLayout llCar, layoutAddCost;
	private SwipeMenuNoScrollListView listViewCosts;
	/**
	 * Shows saleWorkSelectCars, the same list instance the activity clears and refills, so
	 * notifyDataSetChanged is enough to refresh it; the list only ever holds one car.
	 */
	private AddOrderSaleCarAdapter adapter;
	private SaleWorkSelectCar saleWorkSelectCar;
	private List<SaleWorkSelectCar> saleWorkSelectCars = new ArrayList<>();

	private ImageView ivPic;
	private SaleOrderCarList saleOrderItem;
	private TextView tvLine, tvBrand, tvPlate, tvVin, tvPrice, tvSaleRegionName, tvState;
	private SpecchEditTextInput specchEditTextInput;
	private LinearLayout layoutLog, layoutBody, layoutSaleOrderZiliaoPics;
	private ScrollView scrollView;
	private Account account;
	private AsyncImageLoader imageLoader;

	/**
	 * id comes from the "id" extra and, when positive, means an existing order is being edited.
	 * carId is the car the order refers to; it stays 0 until a car is picked or the order is
	 * loaded, and save refuses to submit while it is 0.
	 */
	private int id, carId;
	private AddSaleOrderRequest request;
	private SaleOrderCostAdapter carCostAdapter;
	/**
	 * Used both to add a cost row and to edit an existing one; onItemClick adds a "position" extra
	 * to tell the two apart.
	 */
	public final int ACTION_ADD_COST = 100;

	/**
	 * Decides only whether save sends opt "update" or "Add". The header title and the result
	 * dialog go by id > 0 instead.
	 */
	private boolean isEditing = false;
	/**
	 * items positions 0 to 14 follow the order of the adds in initLayout, and the switch in save
	 * depends on that same order. views holds the LinearLayout children of layoutBody in layout
	 * order, and item i is bound to views.get(i).
	 */
	private List<CommonInputItem> items = new ArrayList();
	private List<View> views = new ArrayList();
	/**
	 * Scratch reference reused by initLayout, save, onActivityResult and updateViewByData; it
	 * holds no lasting meaning between calls.
	 */
	private CommonInputItem commonItem;
	/**
	 * Car selection id returned by the car picker; it is put back into the picker intent so the
	 * next launch carries it.
	 */
	private int selectId = -1;
	/**
	 * Sent as the "type" extra to SelectCarActivity. The other two strings come from the launch
	 * extras and are read only by showGuideDialogByResult.
	 */
	private String carSelectParameter = "saleorder", applicationSellStatus, stockStatus;
	private AllSettingDataUtil allSettingDataUtil;
	/**
	 * flag is passed through to AppUtils.cancel. When isNecessaryOfZiliaoPhotos is true, save
	 * requires photos and the success dialog checks the upload status.
	 */
	private boolean flag = false, isNecessaryOfZiliaoPhotos = false;

	private CommonInputItem ziliaoInputItem;
	/**
	 * The three slots hold, in order, owner certificate 1, owner certificate 2 and the sell
	 * agreement, matching the request setters in save. The array is sent to the photo screen and
	 * replaced by what that screen returns.
	 */
	private String[] ziliaoPhotos = new String[3], configNames = {
			"车辆挑选", "过户方式", "销售方式", "网拍佣金(元)", "销售日期", "成交金额(元)", "成交商户",
			"商户联系电话", "大区专卖店", "是否分期", "贷款", "延保", "保险",
			"是否选择保险", "装饰"};
	/**
	 * A value of 1 marks the data photo upload as complete. It comes from the photo screen result
	 * or from the loaded order.
	 */
	private int updateLoadImgStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init must run before initLayout, because initLayout reads id and layoutBody. The
		// getCarMsg request that init may start answers later through its callback.
		// updateViewByData uses items, specchEditTextInput and adapter, which exist only once
		// onCreate has finished.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_add_saleorder);
		saleWorkSelectCar = new SaleWorkSelectCar();
		account = LoginService.getCurrentUser(AddSaleOrderActivity.this);

		this.soService = ServiceUtils.getService(AddSaleOrderActivity.this, SaleOrderManageService.class);
		allSettingDataUtil = new AllSettingDataUtil(this);
		imageLoader = AsyncImageLoaderFactory.getImageLoader(AddSaleOrderActivity.this);

		init();
		initLayout();

		// The speech-enabled remark box is placed inside layoutLog; its text becomes CommitRemark
		// in save.
		specchEditTextInput = new SpecchEditTextInput("成交说明：", false);
		specchEditTextInput.setLinearLayout(layoutLog);
		specchEditTextInput.initView(AddSaleOrderActivity.this);

		adapter = new AddOrderSaleCarAdapter(AddSaleOrderActivity.this, R.layout.item_add_order_sale_car, saleWorkSelectCars);
		lvCarList.setAdapter(adapter);
	}

	/**
	 * Finds the views and reads the launch extras. It picks the header title from id, starts
	 * loading the order when editing, and sets up the swipeable cost list.
	 */
	private void init() {
		lvCarList = (ListView) findViewById(R.id.lvCarList);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		ivPic = (ImageView) findViewById(R.id.ivPic);
		tvBrand = (TextView) findViewById(R.id.tvBrand);
		tvPlate = (TextView) findViewById(R.id.tvPlate);
		tvSaleRegionName = (TextView) findViewById(R.id.tvSaleRegionName);
		tvVin = (TextView) findViewById(R.id.tvVin);
		tvPrice = (TextView) findViewById(R.id.tvPrice);
		tvState = (TextView) findViewById(R.id.tvState);
		layoutLog = (LinearLayout) findViewById(R.id.layoutLog);
		llCar = (LinearLayout) findViewById(R.id.llCar);
		tvLine = (TextView) findViewById(R.id.tvLine);
		layoutBody = (LinearLayout) findViewById(R.id.layoutBody);

		// Each extra is read only if present, so missing ones keep their field defaults (id 0,
		// both booleans false, both strings null).
		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("id")) {
				id = intent.getIntExtra("id", 0);
			}
			if (intent.hasExtra("isEditing")) {
				isEditing = intent.getBooleanExtra("isEditing", false);
			}
			if (intent.hasExtra("applicationSellStatus")) {
				applicationSellStatus = intent.getStringExtra("applicationSellStatus");
			}
			if (intent.hasExtra("stockStatus")) {
				stockStatus = intent.getStringExtra("stockStatus");
			}
			if (intent.hasExtra("flag")) {
				flag = intent.getBooleanExtra("flag", false);
			}
		}
		// A positive id means edit mode, so the stored order is fetched and the header reads as an
		// edit; otherwise the header reads as a new order.
		if (Utils.toNumeric(id) > 0) {
			getCarMsg();
			new ActivityHeaderHelper(AddSaleOrderActivity.this, true).initHeader("编辑销售订单", true, "保存", true, this);
		} else {
			new ActivityHeaderHelper(AddSaleOrderActivity.this, true).initHeader("新建销售订单", true, "保存", true, this);
		}

		layoutAddCost = (LinearLayout) findViewById(R.id.layoutAddCost);
		layoutAddCost.setOnClickListener(this);
		listViewCosts = (SwipeMenuNoScrollListView) findViewById(R.id.listViewCosts);
		// The header row takes list position 0, so list position p maps to adapter row p - 1 in
		// onItemClick and in the cost result handling.
		View costHeaderView = LayoutInflater.from(this).inflate(R.layout.item_sale_order_cost, null);
		listViewCosts.addHeaderView(costHeaderView);
		carCostAdapter = new SaleOrderCostAdapter(AddSaleOrderActivity.this);
		listViewCosts.setAdapter(carCostAdapter);
		listViewCosts.setOnItemClickListener(AddSaleOrderActivity.this);

		// Each row gets a single swipe button, the delete item, which arrives as index 0 in the
		// menu click listener.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				deleteItem.setWidth(dp2px(50));
				deleteItem.setIcon(R.mipmap.ic_delete);
				menu.addMenuItem(deleteItem);
			}
		};

		listViewCosts.setMenuCreator(creator);
		// Deleting a row changes only the adapter; nothing is sent until save collects the
		// remaining rows.
		listViewCosts.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
					case 0:
						carCostAdapter.remove(position);
						carCostAdapter.notifyDataSetChanged();
						break;
				}
				// false : close the menu; true : not close the menu
				return false;
			}
		});
		// While a gesture is in progress the outer ScrollView is stopped from intercepting it, so
		// the nested list can scroll and swipe. On ACTION_UP interception is allowed again.
		// Returning false lets the list still handle the event itself.
		listViewCosts.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Allow ScrollView to intercept touch events.
					scrollView
							.requestDisallowInterceptTouchEvent(false);
				} else {
					// Disallow ScrollView to intercept touch events.
					scrollView
							.requestDisallowInterceptTouchEvent(true);
				}
				return false;
			}
		});
	}

	/**
	 * Converts density-independent pixels to pixels and truncates the result; for example 50 dp at
	 * density 3.0 gives 150 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * Builds the fifteen form inputs in the order the save switch expects. It binds each to its
	 * layout row, hides rows by mode or by resource flag, and wires up the sales-type watcher and
	 * the installment and insurance buttons.
	 */
	private void initLayout() {
		// Only LinearLayout children count, so other views in layoutBody do not shift the pairing.
		// layoutBody needs at least fifteen of them, or views.get throws in the binding loop.
		for (int i = 0, count = layoutBody.getChildCount(); i < count; i++) {
			View view = layoutBody.getChildAt(i);
			if (view instanceof LinearLayout) {
				views.add(view);
			}
		}

		// In edit mode the car is fixed, so the selection input gets no intent and its row is
		// hidden further down.
		if (id > 0) {
			commonItem = new ActivityInput(AddSaleOrderActivity.this, "车辆挑选", true, null, 113);
		} else {
			Intent intent = new Intent(AddSaleOrderActivity.this, SelectCarActivity.class)
					.putExtra("type", carSelectParameter);
			// The picker is expected to answer with result code 113, which onActivityResult checks
			// without looking at the request code.
			commonItem = new ActivityInput(AddSaleOrderActivity.this, "车辆挑选", true, intent, 113);
		}
		items.add(commonItem);

		String[] data = ValueConst.CHANGE_NAME;
		// Parallel to CHANGE_NAME: the label at position k has the value valData[k].
		String[] valData = {"0", "1"};
		commonItem = new SingleChoiceInput("过户方式", true, data, valData);
		items.add(commonItem);

		commonItem = new NetworkInput("销售方式", true, NetworkInput.NetworkInputType.XSFS_TYPE);
		items.add(commonItem);

		// Index 3, the commission. It starts hidden and is shown only for matching sales types.
		commonItem = new EditInput("拍卖佣金(元)", true, 15, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		items.add(commonItem);

		commonItem = new DateInput("销售日期", true);
		items.add(commonItem);

		commonItem = new EditInput("成交金额(元)", true, 15, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		items.add(commonItem);

		commonItem = new EditInput("成交商户", true, 15);
		items.add(commonItem);

		// The phone input is checked against mobilePattern when save reads it.
		commonItem = new EditInput("商户联系电话", true, 15, InputType.TYPE_CLASS_PHONE, new Pattern[]{ValueConst.mobilePattern});
		items.add(commonItem);

		commonItem = new NetworkInput("大区专卖店", true, NetworkInput.NetworkInputType.REGION_PICKER_USERID);
		items.add(commonItem);

		// Index 9. Its click listener is replaced further down with one that needs carId and opens
		// the screen with the car id.
		commonItem = new ActivityInput(AddSaleOrderActivity.this, "是否分期", false,
				new Intent(AddSaleOrderActivity.this, CWWhetherInstallmentActivity.class), 1011);
		items.add(commonItem);

		// Whether each of these four inputs is required comes from a settings key in
		// AllSettingDataUtil.
		commonItem = new NetworkInput("贷款", allSettingDataUtil.requiredDetermine2("XSDDDaiKuanIsRequired"), NetworkInput.NetworkInputType.LOAN_TYPE);
		items.add(commonItem);

		commonItem = new SingleChoiceInput("延保", allSettingDataUtil.requiredDetermine2("XSDDYanBaoIsRequired"), ValueConst.WHETHER, false);
		items.add(commonItem);

		commonItem = new SingleChoiceInput("保险", allSettingDataUtil.requiredDetermine2("XSDDBaoXianIsRequired"), ValueConst.WHETHER, false);
		items.add(commonItem);

		commonItem = new ActivityInput(AddSaleOrderActivity.this, "是否选择保险", false,
				new Intent(AddSaleOrderActivity.this, CWWhetherInstallmentActivity.class), 1012);
		items.add(commonItem);


		commonItem = new SingleChoiceInput("装饰", allSettingDataUtil.requiredDetermine2("XSDDZhuangShiIsRequired"), ValueConst.WHETHER, false);
		items.add(commonItem);

		// Pairs item i with the i-th LinearLayout row and lets it build its control view.
		int i = 0;
		for (CommonInputItem item : items) {
			item.setLayoutView(views.get(i));
			item.initCtrlView(AddSaleOrderActivity.this);
			i++;
		}

		// Because save skips invisible rows, in edit mode case 0 never runs and carId comes from
		// updateViewByData instead.
		items.get(0).getLayoutView().setVisibility(id > 0 ? View.GONE : View.VISIBLE);
		// Watches the sales-type control (index 2) and shows the commission row only when the
		// chosen DataType tag has parent key "17" or a data key starting with "17". For example,
		// parent key "17" or data key "1702" shows it; a null or non-DataType tag hides it.
		items.get(2).getCtrlView().addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				boolean isPiShou = false;
				if (s != null) {
					Object obj = items.get(2).getCtrlView().getTag();
					if (obj != null && obj instanceof DataType) {
						DataType dataType = (DataType) obj;
						if ("17".equals(dataType.getParentKey()) || Utils.toString(dataType.getDataKey()).startsWith("17")) {
							isPiShou = true;
						}
					}
				}

				items.get(3).getLayoutView().setVisibility(isPiShou ? View.VISIBLE : View.GONE);
			}
		});

		// Hidden at start, so a new order keeps the commission "0" that save sets unless a
		// matching sales type is picked.
		items.get(3).getLayoutView().setVisibility(View.GONE);

		// A resource flag can hide the dealer phone row; save then leaves DealerTel unset.
		if (getResources().getBoolean(R.bool.hidden_sale_order_edit_phone)) {
			items.get(7).getLayoutView().setVisibility(View.GONE);
		}

		layoutSaleOrderZiliaoPics = (LinearLayout) findViewById(R.id.layoutSaleOrderZiliaoPics);
		// Opens the photo screen with request code 125, passing the current photos and whether the
		// order is being edited; the answer is handled in onActivityResult.
		ziliaoInputItem = new ToDoInput("资料图片上传",
				isNecessaryOfZiliaoPhotos,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(AddSaleOrderActivity.this, SaleOrderPhotosActivity.class)
								.putExtra("carId", id)
								.putExtra("isEditing", id > 0)
								.putExtra("ziliaoPhotos", ziliaoPhotos);
						startActivityForResult(intent, 125);
					}
				});
		ziliaoInputItem.setLayoutView(layoutSaleOrderZiliaoPics);
		ziliaoInputItem.initCtrlView(AddSaleOrderActivity.this);
		// Starts in the "not complete" state until photos come back or a loaded order says
		// otherwise.
		ziliaoInputItem.getCtrlView().setText(Utils.formatHtmlContent(false));

		// Resource flags can hide the installment (index 9) and insurance choice (index 13) rows.
		boolean whetherChooseInstallment = getResources().getBoolean(R.bool.add_edit_sale_order_page_whether_choose_installment);
		boolean whetherChooseInsurance = getResources().getBoolean(R.bool.add_edit_sale_order_page_whether_choose_insurance);
		if (!whetherChooseInstallment) {
			items.get(9).getLayoutView().setVisibility(View.GONE);
		}

		if (!whetherChooseInsurance) {
			items.get(13).getLayoutView().setVisibility(View.GONE);
		}

		// setOnClickListener replaces any listener initCtrlView put on this control. The screen is
		// opened with startActivity, so it returns nothing here; it needs a car first.
		items.get(9).getCtrlView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (carId > 0) {
					startActivity(new Intent(AddSaleOrderActivity.this, CWWhetherInstallmentActivity.class)
							.putExtra("id", carId));
				} else {
					Utils.toast(AddSaleOrderActivity.this, "请选择车辆！");
				}
			}
		});

		// Same rule as the installment row, but it opens the insurance screen for the chosen car.
		items.get(13).getCtrlView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (carId > 0) {
					startActivity(new Intent(AddSaleOrderActivity.this, CWWhetherInsuranceActivity.class)
							.putExtra("id", carId));
				} else {
					Utils.toast(AddSaleOrderActivity.this, "请选择车辆！");
				}
			}
		});

	}

	/**
	 * The right header button saves. The add-cost row opens the cost editor with the adapter's
	 * categories and expects RESULT_OK with a "car_cost" extra.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tvTitleRight) {
			save();

		} else if (v.getId() == R.id.layoutAddCost) {
			Intent intent = new Intent(AddSaleOrderActivity.this, SaleOrderSingleCostActivity.class);
			intent.putExtra("carCostCatagorys", carCostAdapter.carCostCatagorys);
			startActivityForResult(intent, ACTION_ADD_COST);
		}
	}

	/**
	 * Fills a new request from the visible inputs, checks the car and the required photos, then
	 * submits it. The progress dialog is dismissed in onFinish whether the call succeeds or fails.
	 */
	private void save() {
		request = new AddSaleOrderRequest();
		// Editing sends opt "update" with id as the car id. Adding sends opt "Add", with transfer
		// fee, other fee and commission defaulting to "0" before the inputs are read.
		if (isEditing) {
			request.setOpt("update");
			request.setCarID(Utils.toString(id));
		} else {
			request.setOpt("Add");
			request.setTransferFee("0");
			request.setOtherFee("0");
			request.setCommission("0");
		}

		for (int i = 0; i < items.size(); i++) {
			commonItem = items.get(i);
			// Hidden rows contribute nothing, so their request fields keep the defaults above or
			// stay unset.
			if (commonItem.getLayoutView().getVisibility() != View.VISIBLE) {
				continue;
			}

			InputResult result = commonItem.getValue(AddSaleOrderActivity.this);
			// Any non-ActivityInput that reports ERROR stops the whole save; DEFAULT skips only
			// that field. ActivityInput items skip this check and go to the switch, where index 0
			// uses carId and indexes 9 and 13 have no case.
			if (!(commonItem instanceof ActivityInput)) {
				if (result.getType() == EnumConst.ResultType.ERROR) {
					return;
				} else if (result.getType() == EnumConst.ResultType.DEFAULT) {
					continue;
				}
			}

			switch (i) {
				case 0://车辆挑选
					request.setCarID(Utils.toString(carId));
					break;
				case 1://过户方式
					request.setTransferType(String.valueOf(result.getResult()));
					break;
				case 2://销售方式
					// The result is the DataType tag. When its parent key is empty and a loaded
					// order has a valid first sales type, that stored value is used instead. For
					// example, a tag with parent key "" and data key "5" keeps the order's first
					// sales type and sets sales type "5".
					DataType dataType = (DataType) result.getResult();
					request.setFirstSalesType(dataType.getParentKey());
					if (Utils.stringIsNullOrEmpty(dataType.getParentKey()) && saleOrderItem != null && Utils.stringIsValid(saleOrderItem.getFirstSalesType())) {
						request.setFirstSalesType(saleOrderItem.getFirstSalesType());
					}
					request.setSalesType(dataType.getDataKey());
					break;
				case 3://佣金
					request.setCommission(Utils.toString(result.getResult()));
					break;
				case 4://销售日期
					request.setSaleDate(String.valueOf(result.getResult()));
					break;
				case 5://成交金额
					request.setSaleMoney(String.valueOf(result.getResult()));
					break;
				case 6://成交商户
					request.setDealerID(String.valueOf(result.getResult()));
					break;
				case 7://成交商户联系电话
					request.setDealerTel(String.valueOf(result.getResult()));
					break;
				case 8://大区专卖店
					// One picker result supplies both ids: region into SaleRegionId, sub-store
					// into SaleSubId.
					CarRegionSub carRegionSub = (CarRegionSub) result.getResult();
					request.setSaleRegionId(carRegionSub.getRegionId());
					request.setSaleSubId(carRegionSub.getSubId());
					break;
				case 10://贷款
					request.setLoan(String.valueOf(result.getResult()));
					break;
				case 11://延保
					request.setExtendInsurance(String.valueOf(result.getResult()));
					break;
				case 12://保险
					request.setInsurance(String.valueOf(result.getResult()));
					break;
				case 14://装饰
					request.setDecorate(String.valueOf(result.getResult()));
					break;
			}
		}

		// Checked after the loop, so in edit mode carId must already have been set by
		// updateViewByData.
		if (carId == 0) {
			Utils.alert(AddSaleOrderActivity.this, "请选择车辆！");
			return;
		}

		request.setCreater(account.getUserId());
		// Every row left in the cost adapter is sent, whether added in this session or loaded with
		// the order.
		List<CarCostRecordCreateModel> carCostRecordCreateModels = new ArrayList<>();
		List<CarCostRecordDetailDataModel> carCosts = carCostAdapter.getData();
		for (CarCostRecordDetailDataModel carCost : carCosts) {
			carCostRecordCreateModels.add(new CarCostRecordCreateModel(carCost));
		}
		request.setCarCostRecordList(carCostRecordCreateModels);

		// The length check guards the three fixed indexes against an array of another size
		// returned by the photo screen.
		if (ziliaoPhotos != null && ziliaoPhotos.length == 3) {
			request.setPic_CarOwnerCertificate1(ziliaoPhotos[0]);
			request.setPic_CarOwnerCertificate2(ziliaoPhotos[1]);
			request.setPic_SellAgreement(ziliaoPhotos[2]);
		}

		// When photos are required, owner certificate 1 and the sell agreement must both be valid;
		// owner certificate 2 is optional.
		if (isNecessaryOfZiliaoPhotos
				&& (!Utils.stringIsValid(request.getPic_CarOwnerCertificate1()) || !Utils.stringIsValid(request.getPic_SellAgreement()))) {
			Utils.toast(AddSaleOrderActivity.this, "亲，请完成资料图片上传");
			return;
		}

		request.setCommitRemark(specchEditTextInput.getEtLog().getText().toString());

		progressDialog = Utils.createProgressDialog(AddSaleOrderActivity.this, "加载中...");
		progressDialog.show();
		soService.addUpdateSaleOrder(request, new BussinessCallBack<Integer>() {

			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(AddSaleOrderActivity.this, errorMessage);
			}

			@Override
			public void onSuccess(ResponseInfo<Integer> responseInfo) {
				// The edit flag passed on comes from id rather than isEditing; the returned
				// integer decides success.
				showGuideDialogByResult(Utils.toNumeric(id) > 0, responseInfo.result);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressDialog.dismiss();

			}
		});
	}

	/**
	 * Branches by code. Result code 113 is the car picker regardless of request code.
	 * ACTION_ADD_COST with RESULT_OK is a cost row. For 125, 1011 and 1012 both codes must match.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 113) {
			if (data != null) {
				tvLine.setVisibility(View.VISIBLE);

				// selectId updates the button text; a "carId" extra then overrides the car id held
				// in saleWorkSelectCar.
				if (data.hasExtra("selectId")) {
					selectId = data.getIntExtra("selectId", 0);
					items.get(0).getCtrlView().setText("已挑选车辆(1)");
					saleWorkSelectCar.setFldCarID(selectId);
				}
				if (data.hasExtra("carId")) {
					carId = data.getIntExtra("carId", 0);
					saleWorkSelectCar.setFldCarID(carId);
				}
				if (data.hasExtra("brand")) {
					tvBrand.setText(data.getStringExtra("brand"));
					saleWorkSelectCar.setFldCarName(data.getStringExtra("brand"));
				}
				if (data.hasExtra("plate")) {
					tvPlate.setText(data.getStringExtra("plate"));
					saleWorkSelectCar.setFldPlate(data.getStringExtra("plate"));
				}
				if (data.hasExtra("FldSubName")) {
					tvSaleRegionName.setText(data.getStringExtra("FldSubName"));
					saleWorkSelectCar.setFldSubName(data.getStringExtra("FldSubName"));
				}
				if (data.hasExtra("vin")) {
					tvVin.setText(data.getStringExtra("vin"));
					saleWorkSelectCar.setFldVin(data.getStringExtra("vin"));
				}
				if (data.hasExtra("fldReservedPrice")) {
					tvPrice.setText(Html.fromHtml("保留价：<font color='red'>" + Utils.floatPrice(data.getStringExtra("fldReservedPrice")) + "万</font>"));
					saleWorkSelectCar.setFldReservedPrice(Integer.parseInt(data.getStringExtra("fldReservedPrice")));
				}
				if (data.hasExtra("realStatus")) {
					setState(data.getStringExtra("realStatus"));
					saleWorkSelectCar.setRealStatus(data.getStringExtra("realStatus"));
				}
				if (data.hasExtra("FldPic1")) {
					saleWorkSelectCar.setFldPic1(data.getStringExtra("FldPic1"));
					if (data.getStringExtra("FldPic1") != null && !data.getStringExtra("FldPic1").equals("")) {
						String url = getResources().getString(R.string.image_mobile_path) + data.getStringExtra("FldPic1");
						// The URL is stored as the tag, so a late image from an earlier selection
						// is dropped when the tag has since changed.
						ivPic.setTag(url);
						imageLoader.loadDrawable(url, new AsyncImageLoader.ImageCallback() {

							@Override
							public void imageLoaded(Drawable imageDrawable, String imageUrl) {
								if (imageDrawable != null) {
									if (imageUrl.equals(ivPic.getTag())) {
										ivPic.setImageDrawable(imageDrawable);
									}
								}
							}
						}, getResources().getDrawable(R.mipmap.icon_logo_photo));
					} else {
						ivPic.setImageDrawable(getResources().getDrawable(R.mipmap.icon_logo_photo));
					}
				}
				// The adapter list is replaced by the single car sent back, rather than added to.
				if (data.hasExtra("SaleWorkSelectCar")) {
					saleWorkSelectCars.clear();
					SaleWorkSelectCar swsc = (SaleWorkSelectCar) data.getSerializableExtra("SaleWorkSelectCar");
					saleWorkSelectCars.add(swsc);
				}
				adapter.notifyDataSetChanged();
			}

			// After every 113 result the picker intent extras are replaced with the current
			// selectId and type for the next launch.
			commonItem = items.get(0);
			if (commonItem instanceof ActivityInput) {
				ActivityInput input = (ActivityInput) commonItem;
				Bundle bundle = new Bundle();
				bundle.putInt("selectId", selectId);
				bundle.putString("type", carSelectParameter);
				input.getIntent().replaceExtras(bundle);
			}

		} else if (requestCode == ACTION_ADD_COST && resultCode == RESULT_OK) {
			// A "position" extra means an existing row was edited. It is a list position that
			// includes the header, so 1 maps to row 0. Without it the cost is appended as a new
			// row.
			if (data != null && data.hasExtra("car_cost")) {
				int position = -1;
				if (data.hasExtra("position")) {
					position = data.getIntExtra("position", -1);
				}
				CarCostRecordDetailDataModel carCost = (CarCostRecordDetailDataModel) data.getSerializableExtra("car_cost");
				if (carCost != null) {
					if (position >= 0) {
						carCostAdapter.setRow(carCost, position - 1);
					} else {
						carCostAdapter.addRow(carCost);
					}
					carCostAdapter.notifyDataSetChanged();
				}
			}

		} else if (requestCode == resultCode && requestCode == 125) {
			if (data != null) {
				if (data.hasExtra("ziliaoPhotos")) {
					ziliaoPhotos = data.getStringArrayExtra("ziliaoPhotos");
					if (ziliaoPhotos != null && (Utils.stringIsValid(ziliaoPhotos[0]) || Utils.stringIsValid(ziliaoPhotos[1]) || Utils.stringIsValid(ziliaoPhotos[2]))) {
						ziliaoInputItem.getCtrlView().setText(Utils.formatHtmlContent(true));
					}
				}
				if (data.hasExtra("updateLoadImgStatus")) {
					updateLoadImgStatus = data.getIntExtra("updateLoadImgStatus", 0);
					ziliaoInputItem.getCtrlView().setText(Utils.formatHtmlContent(1 == updateLoadImgStatus ? true : false));
				}
			}

		} else if (requestCode == resultCode && requestCode == 1011) {
			if (data != null) {
				getIntent().getIntExtra("IsChooseInstallmentPaymen", 0);
			}

		} else if (requestCode == resultCode && requestCode == 1012) {
			if (data != null) {
				getIntent().getIntExtra("IsChooseInsurance", 0);
			}

		}
	}

	/**
	 * 获取已选择分期保险的信息
	 */
	private void getInstallmentInsuranceInfo() {
		progressDialog.show();
		ServiceUtils.getService(AddSaleOrderActivity.this, SaleManageService.class)
				.getCarInstallmentPaymentByCarId(new CarInstallmentPaymentByCarId(carId),
						new BussinessCallBack<SaveCarInsuranceRequest>() {

							@Override
							public void onBussinessException(int errorCode, String errorMessage) {
							}

							@Override
							public void onSuccess(ResponseInfo<SaveCarInsuranceRequest> responseInfo) {
								if (responseInfo.result != null) {
									if ("1".equals(responseInfo.result.getIsChooseInstallmentPayment())) {
										items.get(9).getCtrlView().setText("是");
									} else {
										items.get(9).getCtrlView().setText("否");
									}
									if ("1".equals(responseInfo.result.getIsChooseInsurance())) {
										items.get(13).getCtrlView().setText("是");
									} else {
										items.get(13).getCtrlView().setText("否");
									}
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
	 * Loads the order for id behind a progress dialog. On success it keeps the result in
	 * saleOrderItem, which save later uses as a fallback for the first sales type, and fills the
	 * form.
	 */
	private void getCarMsg() {
		progressDialog = Utils.createProgressDialog(AddSaleOrderActivity.this, "加载中...");
		progressDialog.show();
		soService.getUpdateCarList(new CarIDRequest(Utils.toNumeric(id)), new BussinessCallBack<SaleOrderCarList>() {

			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(AddSaleOrderActivity.this, errorMessage);
			}

			@Override
			public void onSuccess(ResponseInfo<SaleOrderCarList> responseInfo) {
				saleOrderItem = responseInfo.result;
				updateViewByData(saleOrderItem);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressDialog.dismiss();
			}
		});
	}

	/**
	 * Copies a loaded order into the car card, the adapter list and each input; a null order
	 * changes nothing.
	 */
	private void updateViewByData(SaleOrderCarList saleOrderItem) {
		if (saleOrderItem != null) {
			if (Utils.toNumeric(id) > 0) {
				saleWorkSelectCar.setIsSaled(saleOrderItem.getRealStatus());
				// The sale type id is 1 only when the first sales type name is exactly 批售,
				// otherwise 0.
				if ("批售".equals(saleOrderItem.getFirstSalesTypeName())) {
					saleWorkSelectCar.setFldSaleTypeID(1);
				} else {
					saleWorkSelectCar.setFldSaleTypeID(0);
				}
				saleWorkSelectCar.setFldPic1(saleOrderItem.getPic1());
				saleWorkSelectCar.setFldCarName(saleOrderItem.getCarName());
				saleWorkSelectCar.setFldPlate(saleOrderItem.getPlate());
				saleWorkSelectCar.setFldVin(saleOrderItem.getVin());
				saleWorkSelectCar.setFldReservedPrice(Integer.parseInt(saleOrderItem.getReservedPrice()));
				saleWorkSelectCar.setFldSubName(saleOrderItem.getSubName());
				saleWorkSelectCars.clear();
				saleWorkSelectCars.add(saleWorkSelectCar);
				adapter.notifyDataSetChanged();
				tvLine.setVisibility(View.VISIBLE);
				tvBrand.setText(saleOrderItem.getCarName());
				tvVin.setText(saleOrderItem.getVin());
				tvPlate.setText(saleOrderItem.getPlate());
				tvSaleRegionName.setText(saleOrderItem.getSubName());
				tvPrice.setText(Html.fromHtml("保留价：<font color='red'>" + Utils.floatPrice(saleOrderItem.getReservedPrice()) + "万</font>"));
				setState(saleOrderItem.getRealStatus());
				if (saleOrderItem.getPic1() != null && !saleOrderItem.getPic1().equals("")) {
					String url = getResources().getString(R.string.image_mobile_path) + saleOrderItem.getPic1();
					ivPic.setTag(url);
					imageLoader.loadDrawable(url, new AsyncImageLoader.ImageCallback() {

						@Override
						public void imageLoaded(Drawable imageDrawable, String imageUrl) {
							if (imageDrawable != null) {
								if (imageUrl.equals(ivPic.getTag())) {
									ivPic.setImageDrawable(imageDrawable);
								}
							}
						}
					}, getResources().getDrawable(R.mipmap.icon_logo_photo));
				} else {
					ivPic.setImageDrawable(getResources().getDrawable(R.mipmap.icon_logo_photo));
				}
			}

			// Setting carId from the loaded order is what lets save pass its car check in edit
			// mode, where the selection row is hidden.
			commonItem = items.get(0);
			commonItem.getCtrlView().setText("已挑选车辆");
			carId = Utils.toNumeric(saleOrderItem.getFldCarID());

			commonItem = items.get(1);
			// Each input gets its tag and display text first, then initTextAndTag applies both to
			// its control.
			commonItem.setInitTag(saleOrderItem.getTransferType());
			commonItem.setText(saleOrderItem.getTransferTypeName());
			commonItem.initTextAndTag(AddSaleOrderActivity.this);


			// The sales type is restored only when all four fields are valid. The DataType built
			// here has the same shape as the picker tag, so the commission watcher and case 2 of
			// save read it the same way.
			if (Utils.paramsAllIsValid(saleOrderItem.getFirstSalesType(), saleOrderItem.getFirstSalesTypeName(), saleOrderItem.getSalesType(), saleOrderItem.getSalesTypeName())) {
				DataType saleDataType = new DataType();
				saleDataType.setDataKey(saleOrderItem.getSalesType());
				saleDataType.setParentKey(saleOrderItem.getFirstSalesType());
				saleDataType.setDataValue(saleOrderItem.getSalesTypeName());

				commonItem = items.get(2);
				commonItem.setInitTag(saleDataType);
				commonItem.initTextAndTag(AddSaleOrderActivity.this);
			}

			commonItem = items.get(3);
			commonItem.setText(Utils.toString(saleOrderItem.getCommission()));
			commonItem.initTextAndTag(AddSaleOrderActivity.this);

			commonItem = items.get(4);
			commonItem.setText(Utils.formatDateString(saleOrderItem.getSaleDate()));
			commonItem.initTextAndTag(AddSaleOrderActivity.this);

			commonItem = items.get(5);
			commonItem.setText(Utils.toString(saleOrderItem.getSaleMoney()));
			commonItem.initTextAndTag(AddSaleOrderActivity.this);


			commonItem = items.get(6);
			commonItem.setText(Utils.toString(saleOrderItem.getDealerId()));
			commonItem.initTextAndTag(AddSaleOrderActivity.this);


			commonItem = items.get(7);
			commonItem.setText(Utils.toString(saleOrderItem.getDealerTel()));
			commonItem.initTextAndTag(AddSaleOrderActivity.this);


			// The region is restored only when all four fields are valid, and the tag is built
			// with the current user's id.
			if (Utils.paramsAllIsValid(saleOrderItem.getSaleRegionId(), saleOrderItem.getSaleRegionName(), saleOrderItem.getSaleSubId(), saleOrderItem.getSaleSubName())) {
				commonItem = items.get(8);
				commonItem.setText(saleOrderItem.getSaleRegionName() + "\t" + saleOrderItem.getSaleSubName());
				commonItem.setInitTag(new CarRegionSub(account.getUserId(), saleOrderItem.getSaleRegionId(), saleOrderItem.getSaleSubId(), saleOrderItem.getSaleSubName()));
				commonItem.initTextAndTag(AddSaleOrderActivity.this);
			}


			// The optional inputs are restored only when the stored code is valid, so empty values
			// leave them unset.
			if (Utils.stringIsValid(saleOrderItem.getLoan())) {
				commonItem = items.get(10);
				commonItem.setInitTag(saleOrderItem.getLoan());
				commonItem.setText(saleOrderItem.getLoanName());
				commonItem.initTextAndTag(AddSaleOrderActivity.this);
			}

			if (Utils.stringIsValid(saleOrderItem.getExtendInsurance())) {
				commonItem = items.get(11);
				commonItem.setInitTag(saleOrderItem.getExtendInsurance());
				commonItem.setText(saleOrderItem.getExtendInsuranceName());
				commonItem.initTextAndTag(AddSaleOrderActivity.this);
			}

			if (Utils.stringIsValid(saleOrderItem.getInsurance())) {
				commonItem = items.get(12);
				commonItem.setInitTag(saleOrderItem.getInsurance());
				commonItem.setText(saleOrderItem.getInsuranceName());
				commonItem.initTextAndTag(AddSaleOrderActivity.this);
			}

			if (Utils.stringIsValid(saleOrderItem.getDecorate())) {
				commonItem = items.get(14);
				commonItem.setInitTag(saleOrderItem.getDecorate());
				commonItem.setText(saleOrderItem.getDecorateName());
				commonItem.initTextAndTag(AddSaleOrderActivity.this);
			}

			specchEditTextInput.getEtLog().setText(saleOrderItem.getCommitRemark());
			updateCostsListViewByData(saleOrderItem.getCarCostRecordDetailList());

			// These slots feed both the photo screen and the photo fields of the next save.
			ziliaoPhotos[0] = saleOrderItem.getPic_CarOwnerCertificate1();
			ziliaoPhotos[1] = saleOrderItem.getPic_CarOwnerCertificate2();
			ziliaoPhotos[2] = saleOrderItem.getPic_SellAgreement();
			updateLoadImgStatus = saleOrderItem.getUpdateLoadImgStatus();
			ziliaoInputItem.getCtrlView().setText(Utils.formatHtmlContent(1 == updateLoadImgStatus ? true : false));
		}
	}

	/**
	 * Hides the label for an invalid state. Otherwise it shows green when the text has none of 已驳回
	 * but has one of the listed words or "1", and dark red in all other cases. For example, 审核通过
	 * is green, 已驳回 is red even though it contains 已, and 待审核 is red.
	 */
	private void setState(String state) {
		if (!Utils.stringIsValid(state)) {
			tvState.setVisibility(View.GONE);
		} else {
			tvState.setVisibility(View.VISIBLE);
			tvState.setText(state);
			if (!state.contains("已驳回")
					&& (state.contains("成功")
					|| state.contains("通过")
					|| state.contains("成交")
					|| state.contains("已")
					|| state.contains("完成")
					|| state.contains("1"))) {
				tvState.setTextColor(getResources().getColor(R.color.font_color_green));
			} else {
				tvState.setTextColor(getResources().getColor(R.color.dark_red));
			}
		}
	}

	/**
	 * A null or non-positive result is a failure and only shows a toast. On success, an edit whose
	 * required photos are not complete shows an alert and stays open. With the guider on and the
	 * permission held, a new order, or an edit whose stockStatus is "0" and whose
	 * applicationSellStatus is "3" or empty, is offered the payment screen. All other cases close
	 * through AppUtils.cancel.
	 */
	private void showGuideDialogByResult(boolean isEditing, final Integer result) {
		boolean isSuccess = false;
		if (result != null && result > 0) {
			isSuccess = true;
		}

		final String resultDesc = "亲," + (isEditing ? "编辑" : "新增") + (isSuccess ? "成功" : "失败");
		if (isSuccess) {

			if (id > 0
					&& isNecessaryOfZiliaoPhotos
					&& updateLoadImgStatus != 1) {
				Utils.alert(this, "亲，资料图片没有上传完成哦~");

			} else if (UserInfoUtils.hasOpenGuider(AddSaleOrderActivity.this)
					&& PermissionUtils.hasPermission(AddSaleOrderActivity.this, "0405_btn56")
					&& (!isEditing || (isEditing && "0".equals(Utils.toString(stockStatus)) && ("3".equals(Utils.toString(applicationSellStatus)) || !Utils.stringIsValid(applicationSellStatus))))) {
				Utils.alertDialogCancel(this, resultDesc, "是否现在立即进行申请财务收款操作？", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The saved order's returned integer goes to the payment screen as
						// "carId", and this screen then finishes.
						Intent intent = new Intent(AddSaleOrderActivity.this, SaleOrderPaymentActivity.class);
						intent.putExtra("carId", result);
						intent.putExtra("opt", "sale");
						intent.putExtra("flag", true);
						startActivity(intent);
						finish();
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppUtils.cancel(flag, AddSaleOrderActivity.this, resultDesc);
					}
				});

			} else {
				AppUtils.cancel(flag, this, resultDesc, false);
			}
		} else {
			Utils.toast(AddSaleOrderActivity.this, resultDesc);
		}
	}

	/**
	 * Replaces all cost rows with the given list; a null list empties the adapter.
	 */
	private void updateCostsListViewByData(List<CarCostRecordDetailDataModel> carCostsList) {
		List<CarCostRecordDetailDataModel> data = new ArrayList<>();
		if (carCostsList != null) {
			data = carCostsList;
		}

		carCostAdapter.clear();
		carCostAdapter.addRows(data);
		carCostAdapter.notifyDataSetChanged();
	}

	/**
	 * Position 0 is the header and is ignored. Other positions open the editor on row position - 1
	 * and send the list position so the result can replace that row.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getId() == R.id.listViewCosts && position > 0) {
			Intent intent = new Intent(AddSaleOrderActivity.this, SaleOrderSingleCostActivity.class);
			intent.putExtra("position", position);
			intent.putExtra("car_cost", carCostAdapter.getItem(position - 1));
			startActivityForResult(intent, ACTION_ADD_COST);
		}
	}
}
