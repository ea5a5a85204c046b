/*
 * Builds an eight-row sales-lead form, fills it for a new lead or for an existing one, and submits
 * it as either an add or an update. In onCreate, initLayout binds the items to the rows of
 * layoutBody. When an "id" extra is given, loadData then fetches that lead and updateTextVal fills
 * the items by position. The header button calls onClick. It reads every visible item into
 * addSaleClueRequest, stops if a required field is empty, and sends the request to
 * SaleManageService. The returned integer goes to showGuideDialogByResult, which reports the
 * outcome and may offer to open the follow-up screen.
 */
package com.beldetor.activity.sale.clue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.activity.help.form.CommonInputItem;
import com.beldetor.activity.help.form.EditInput;
import com.beldetor.activity.help.form.InputResult;
import com.beldetor.activity.help.form.NetworkInput;
import com.beldetor.activity.help.form.SingleChoiceInput;
import com.beldetor.constant.EnumConst;
import com.beldetor.constant.ValueConst;
import com.beldetor.dto.common.PidRequest;
import com.beldetor.dto.sale.AddSaleClueRequest;
import com.beldetor.entity.CarRegion;
import com.beldetor.entity.CarRegionSub;
import com.beldetor.entity.sale.SaleClue;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.sale.SaleManageService;
import com.beldetor.util.AppUtils;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.UserInfoUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AddSaleClueActivity extends BaseActivity implements View.OnClickListener {
	private Account account;
	private DbUtils dbUtils;

	private EnumConst.RegionStoreLevel regionStoreLevel;

	private LinearLayout layoutBody;

	private SaleManageService saleManageService;

	private SaleClue saleClue;
	private int pid;

	private CommonInputItem commonItem;
	private List<CommonInputItem> items = new ArrayList<CommonInputItem>();
	private List<View> views = new ArrayList<View>();
	/**
	 * The order of these names is binding: index i names items.get(i) and the layout row
	 * views.get(i). onClick maps results to request fields by matching these names, and
	 * updateTextVal writes by the same positions, so reordering one without the others misroutes
	 * values.
	 */
	private String[] configNames = {"线索来源", "网络来源", "来源描述",
			"客户姓名", "手机号码", "客户意向",
			"线索类型", "大区专卖店"};
	/**
	 * Created once in onCreate and reused on every click, so a field set by an earlier click keeps
	 * its value when a later click skips that item (hidden row or DEFAULT result).
	 */
	public AddSaleClueRequest addSaleClueRequest = null;

	private String model;
	private String state; //线索状态
	/**
	 * Read from the "flag" extra and only passed on to AppUtils.cancel when the screen closes
	 * after a successful save.
	 */
	private boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_saleclue);

		// pid stays 0 without an "id" extra; any pid above 0 switches the screen to edit mode.
		Intent intent_from = this.getIntent();
		if (intent_from != null) {
			//修改
			if (intent_from.hasExtra("id")) {
				pid = intent_from.getIntExtra("id", 0);
			}
			if(intent_from.hasExtra("flag")){
				flag = intent_from.getBooleanExtra("flag", false);
			}
		}

		dbUtils = Databases.create(this);
		addSaleClueRequest = new AddSaleClueRequest();
		saleManageService = ServiceUtils.getService(this,
				SaleManageService.class);
		progressDialog = Utils.createProgressDialog(this, "加载中...");
		layoutBody = (LinearLayout) this.findViewById(R.id.layoutBody);
		account = LoginService.getCurrentUser(this);
		regionStoreLevel = UserInfoUtils.checkRegionStoreLevel(account);

		// initLayout must run before loadData, because the load callback writes into the items
		// list that initLayout fills.
		initLayout();
		if (pid > 0) {
			loadData();
			new ActivityHeaderHelper(this, true).initHeader("编辑零售线索",
					true, "保存", true, this);
		} else {
			new ActivityHeaderHelper(this, true).initHeader("新建零售线索",
					true, "提交", true, this);
		}

	}

	/**
	 * Shows the progress dialog and fetches the lead by pid. On success it keeps the lead in
	 * saleClue, which showGuideDialogByResult reads later, and fills the form. onFinish dismisses
	 * the dialog whether the call succeeded or failed.
	 */
	private void loadData() {
		progressDialog.show();
		saleManageService.getByIdMsg(new PidRequest(pid),
				new BussinessCallBack<SaleClue>() {

					@Override
					public void onBussinessException(int errorCode,
							String errorMessage) {
						Utils.toast(AddSaleClueActivity.this, errorMessage);
					}

					@Override
					public void onSuccess(ResponseInfo<SaleClue> responseInfo) {
						if (responseInfo.result != null) {
							saleClue = responseInfo.result;
							updateTextVal(responseInfo.result);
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
	 * Writes by fixed position, so it assumes items already holds the eight inputs in configNames
	 * order.
	 */
	private void updateTextVal(SaleClue saleClue) {
		// 线索来源
	    commonItem = items.get(0);
	    commonItem.setInitTag(Utils.toString(saleClue.getIncomingT()));
		commonItem.setText(Utils.toString(saleClue.getIncomingTName()));
		commonItem.initTextAndTag(this);

		commonItem = items.get(1);
		commonItem.setInitTag(Utils.toString(saleClue.getNetworkSources()));
		commonItem
				.setText(Utils.toString(saleClue.getNetworkSources()));
		commonItem.initTextAndTag(this);

		commonItem = items.get(2);
		commonItem.setText(Utils.toString(saleClue.getWebFrom()));
		commonItem.initTextAndTag(this);

		commonItem = items.get(3);
		commonItem.setText(Utils.toString(saleClue.getUserName()));
		commonItem.initTextAndTag(this);

		commonItem = items.get(4);
		commonItem.setText(Utils.toString(saleClue.getPhone()));
		commonItem.initTextAndTag(this);

		commonItem = items.get(5);
		commonItem.setText(Utils.toString(saleClue.getCarModel()));
		commonItem.initTextAndTag(this);
		model = Utils.toString(saleClue.getCarModel());
//线索类型
        commonItem = items.get(6);
		// The numeric clue type is both the item's tag and the index into ValueConst.ClueType; for
		// example, content type 0 is shown as ClueType[0].
		commonItem.setInitTag(Utils.toNumeric(saleClue.getContentType()));
		commonItem.setText(ValueConst.ClueType[Utils.toNumeric(saleClue.getContentType())]);
		commonItem.initTextAndTag(this);

		// ONLY_REGION users need only a region id and name, and the row shows just the region
		// name. Other users need all four region and sub-region values, and the row shows
		// "region<TAB>sub-region". If any required value is invalid, the row is left untouched.
		if (regionStoreLevel == EnumConst.RegionStoreLevel.ONLY_REGION) {
			if (Utils.paramsAllIsValid(saleClue.getFldReionId(),
					saleClue.getFldRegionName())) {
				commonItem = items.get(7);
				commonItem.setText(Utils.toString(saleClue.getFldRegionName()));
				commonItem.setInitTag(new CarRegionSub(account.getUserId(),
						Utils.toString(saleClue.getFldReionId()), Utils.toString(saleClue.getFldSubId()),
						Utils.toString(saleClue.getFldSubName())));
				commonItem.initTextAndTag(this);
			}
		} else {
			if (Utils.paramsAllIsValid(saleClue.getFldReionId(),
					saleClue.getFldRegionName(), saleClue.getFldSubId(),
					saleClue.getFldSubName())) {
				commonItem = items.get(7);
				commonItem.setText(Utils.toString(saleClue.getFldRegionName())
						+ "\t" + Utils.toString(saleClue.getFldSubName()));
				commonItem.setInitTag(new CarRegionSub(account.getUserId(),
						saleClue.getFldReionId(), saleClue.getFldSubId(),
						saleClue.getFldSubName()));
				commonItem.initTextAndTag(this);
			}
		}

		state = Utils.toString(saleClue.getNewStatus()); // 初始化 线索状态
	}

	private void initLayout() {
		// Only the first configNames.length children are examined, and non-LinearLayout children
		// are dropped. The layout must therefore supply eight LinearLayout rows in order,
		// otherwise views.get(i) below binds items to the wrong row or runs out of rows.
		for (int i = 0, length = configNames.length; i < length; i++) {
			View view = layoutBody.getChildAt(i);
			if (view instanceof LinearLayout) {
				views.add(view);
			}
		}

		commonItem = new NetworkInput(configNames[0], true, true, NetworkInput.NetworkInputType.XSLY);
		((NetworkInput) commonItem).setShowErrorInfo(false);
		items.add(commonItem);

		commonItem = new NetworkInput(configNames[1], true, NetworkInput.NetworkInputType.WLLY_TYPE);
		((NetworkInput) commonItem).setShowErrorInfo(false);
		items.add(commonItem);

		commonItem = new EditInput(configNames[2], false);
		((EditInput) commonItem).setShowErrorInfo(false);
		items.add(commonItem);

		commonItem = new EditInput(configNames[3], true);
		((EditInput) commonItem).setShowErrorInfo(false);
		items.add(commonItem);

		commonItem = new EditInput(configNames[4], true, 20,
				InputType.TYPE_CLASS_NUMBER | InputType.TYPE_CLASS_PHONE, new Pattern[]{ValueConst.mobilePattern});
		((EditInput) commonItem).setShowErrorInfo(false);
		items.add(commonItem);

		commonItem = new EditInput(configNames[5], true);
		((EditInput) commonItem).setShowErrorInfo(false);
		items.add(commonItem);

		commonItem = new SingleChoiceInput(configNames[6], true,
				ValueConst.ClueType, false);
		((SingleChoiceInput) commonItem).setShowErrorInfo(false);
		items.add(commonItem);

		commonItem = new NetworkInput(configNames[7], true, NetworkInput.NetworkInputType.REGION_PICKER_USERID);
		((NetworkInput) commonItem).setShowErrorInfo(false);
		items.add(commonItem);

		// Each item is attached to its row and builds its control here. The getLayoutView and
		// getCtrlView calls below depend on this step.
		for (int i = 0, length = items.size(); i < length; i++) {
			CommonInputItem commonInputItem = items.get(i);
			commonInputItem.setLayoutView(views.get(i));
			commonInputItem.initCtrlView(this);
		}

		try {
			// For a new lead only, the region row is prefilled from the locally cached records. It
			// uses the user's first CarRegion and the sub-region with that regionId, and only when
			// both are found. A DbException is printed and the row is left empty.
			CarRegion carRegion = dbUtils.findFirst(Selector.from(CarRegion.class).where("userId", "=", account.getUserId()));
			if (pid == 0 && carRegion != null) {
				CarRegionSub carRegionSub = dbUtils.findFirst(Selector.from(CarRegionSub.class).where("userId", "=", account.getUserId()).and("regionId", "=", carRegion.getRegionId()));
				if (carRegionSub != null) {
					commonItem = items.get(7);
                    commonItem.setText(Utils.toString(carRegion.getRegionName())
							+ "\t" + Utils.toString(carRegionSub.getSubName()));

					commonItem.setInitTag(carRegionSub);
					commonItem.initTextAndTag(this);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

		// A hidden phone row is skipped by onClick, so no phone is put into the request.
		if (this.getResources().getBoolean(
				R.bool.hidden_sale_clue_edit_phone)) {
			items.get(4).getLayoutView().setVisibility(View.GONE);
		}

		// Every change to the lead-source text toggles the network-source row and copies the text
		// into the source-description item, overwriting whatever was typed there.
		items.get(0).getCtrlView().addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null) {
					String incoming = s.toString();
					setNetSourceFromLayout(incoming);
					//来源描述 同步为线索来源
					items.get(2).getCtrlView().setText(incoming);
				}
			}
		});

		// New leads start with the default source string and clue type index 0.
		if (pid <= 0) {
			//线索来源
			CommonInputItem item = items.get(0);
			item.setText(getString(R.string.default_incoming));
			item.initTextAndTag(this);
			//线索类型
			item = items.get(6);
			item.setInitTag(0);
			item.setText(ValueConst.ClueType[0]);
			item.initTextAndTag(this);
		}
	}

	/**
	 * The network-source row is shown only for the source INCOMING_TYPES[2] or "网上营销". A GONE row
	 * is also left out of submission.
	 */
	private void setNetSourceFromLayout(String incoming) {
		boolean isShow= incoming.equals(ValueConst.INCOMING_TYPES[2]) || incoming.equals("网上营销");
		items.get(1).getLayoutView().setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0, length = items.size(); i < length; i++) {
			commonItem = items.get(i);
			// Only visible rows are read, so hidden rows such as network source or phone add
			// nothing to the request.
			if (commonItem.getLayoutView().getVisibility() == View.VISIBLE) {
				InputResult inputResult = commonItem.getValue(this);

				// Result checks apply only to items that are not ActivityInput. ERROR aborts the
				// whole submit, DEFAULT skips the item, and EMPTY adds the item's result text to
				// the missing-field message. ActivityInput results always go straight to mapping.
				if (!(commonItem instanceof ActivityInput)) {
					if (inputResult.getType() == EnumConst.ResultType.ERROR) {
						return;
					} else if (inputResult.getType() == EnumConst.ResultType.DEFAULT) {
						continue;
					}else if (inputResult.getType() == EnumConst.ResultType.EMPTY) {
						stringBuffer.append(inputResult.getResult().toString());
						continue;
					}
				}

				if (configNames[0].equals(commonItem.getName())) {
					// Both lead source and clue type results must be numeric strings, because they
					// are parsed with Integer.parseInt.
					addSaleClueRequest.setIncomingT(Integer.parseInt(String.valueOf(inputResult.getResult())));
				} else if (configNames[1].equals(commonItem.getName())) {
					addSaleClueRequest.setNetworkSources(String.valueOf(inputResult.getResult()));
				}  else if (configNames[2].equals(commonItem.getName())) {
					addSaleClueRequest.setWebFrom(String.valueOf(inputResult.getResult()));
				} else if (configNames[3].equals(commonItem.getName())) {
					addSaleClueRequest.setUserName(String.valueOf(inputResult.getResult()));
				} else if (configNames[4].equals(commonItem.getName())) {
					addSaleClueRequest.setPhone(String.valueOf(inputResult.getResult()));
				} else if (configNames[5].equals(commonItem.getName())) {
					model = String.valueOf(inputResult.getResult());
					addSaleClueRequest.setCarModel(model);
				} else if (configNames[6].equals(commonItem.getName())) {
					addSaleClueRequest.setContentType(Integer.parseInt(String.valueOf(inputResult.getResult())));
				} else if (configNames[7].equals(commonItem.getName())) {
					// The region picker's result is expected to be a CarRegionSub; only its region
					// and sub-region ids are sent.
					CarRegionSub carRegionSub = (CarRegionSub) inputResult.getResult();
					addSaleClueRequest.setFldReionId(carRegionSub.getRegionId());
					addSaleClueRequest.setFldSubId(carRegionSub.getSubId());
				}
			}
		}

		// Missing fields are reported together in one toast. For example, two empty required items
		// give their two result texts joined, followed by the "cannot be empty" message, and
		// nothing is sent.
		if (Utils.stringIsValid(stringBuffer.toString())) {
			Utils.toast(this, stringBuffer.toString() + "必填字段不能为空！");
			return;
		}

		addSaleClueRequest.setCurrentUserID(account.getUserId());
		// Only the edit path sets pid on the request. Both paths show progress, dismiss it in
		// onFinish, and pass the returned integer on with the matching editing flag.
		if (pid > 0) {  //修改
			addSaleClueRequest.setPid(pid);
			progressDialog.show();
			saleManageService.updateById(addSaleClueRequest,
					new BussinessCallBack<Integer>() {

						@Override
						public void onBussinessException(int errorCode,
								String errorMessage) {
							Utils.toast(AddSaleClueActivity.this, errorMessage);
						}

						@Override
						public void onSuccess(ResponseInfo<Integer> responseInfo) {
							showGuideDialogByResult(true, responseInfo.result);
						}

						@Override
						public void onFinish() {
							super.onFinish();
							progressDialog.dismiss();
						}
					});
		} else {  //新增
			progressDialog.show();
			saleManageService.addSaleClue(addSaleClueRequest,
					new BussinessCallBack<Integer>() {

						@Override
						public void onBussinessException(int errorCode,
								String errorMessage) {
							Utils.toast(AddSaleClueActivity.this, errorMessage);
						}

						@Override
						public void onSuccess(ResponseInfo<Integer> responseInfo) {
							showGuideDialogByResult(false, responseInfo.result);
						}

						@Override
						public void onFinish() {
							super.onFinish();
							progressDialog.dismiss();
						}
					});
		}
	}

	/**
	 * Success means the result is non-null and above 0. For example, a result of 0 on an add only
	 * toasts "亲,新增失败".
	 */
	private void showGuideDialogByResult(boolean isEditing,final Integer result){
		final boolean isSuccess = result != null && result > 0;
		final String resultDesc = "亲," + (isEditing ? "编辑" : "新增") + (isSuccess ? "成功" : "失败");
		if (isSuccess){
			// The follow-up prompt needs three things: an open guider, the "0402_btn07"
			// permission, and either a new lead or an edited lead. An edited lead qualifies only
			// if it was loaded, is followed by the current user, and has status "2". Otherwise the
			// screen closes at once through AppUtils.cancel.
			if (UserInfoUtils.hasOpenGuider(this)
					&& PermissionUtils.hasPermission(this, "0402_btn07")
                    && (!isEditing || isEditing
                    && saleClue != null
                    && Utils.toString(saleClue.getFollowUpPeopleID()).equals(account.getUserId())
					&& "2".equals(saleClue.getNewStatus()))){
				Utils.alertDialogCancel(
						this,
						resultDesc,
						"是否现在立即进行零售线索跟进操作？",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
                                                int which) {

								Intent intent = new Intent(
										AddSaleClueActivity.this,
										SaleClueFollowUpActivity.class);
								// The server's returned integer is passed to the follow-up screen
								// as its "id".
								intent.putExtra("id", Utils.toNumeric(result));
								intent.putExtra("flag", true);

								AddSaleClueActivity.this
										.startActivity(intent);
								AddSaleClueActivity.this.finish();
							}
						}, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
                                                int which) {
								// Declining the prompt still closes this screen through
								// AppUtils.cancel with the same result text.
								AppUtils.cancel(flag, AddSaleClueActivity.this, resultDesc);
							}
						});
			}else{
				AppUtils.cancel(flag, this, resultDesc, false);
			}
		}else{
			Utils.toast(this, resultDesc);
		}
	}
}
