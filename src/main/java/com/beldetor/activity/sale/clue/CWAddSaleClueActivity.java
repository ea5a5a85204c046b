/*
 * Runs a form for adding a retail sales clue, or editing one when the intent carries a positive
 * "pid". Nine input items are built in the order of configNames and each is bound to the matching
 * LinearLayout child of layoutBody; many methods reach them by fixed index, so the three orders
 * must stay aligned. In edit mode the record is fetched and poured into the items, and picker
 * screens report back through onActivityResult. The save button then walks the visible items,
 * checks them, fills an add or edit request and sends it. The reply leads to a result dialog that
 * can open the follow-up screen. commonItem is a scratch reference that most methods overwrite,
 * and key, val, fuserID and retainPrice carry picker results into the request.
 */
package com.beldetor.activity.sale.clue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.common.CarModelChoiceActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.activity.help.form.CommonInputItem;
import com.beldetor.activity.help.form.EditInput;
import com.beldetor.activity.help.form.InputResult;
import com.beldetor.activity.help.form.NetworkInput;
import com.beldetor.activity.help.form.SingleChoiceInput;
import com.beldetor.activity.sale.workorder.SaleFollowUpActivity;
import com.beldetor.activity.sale.workorder.SelectCarActivity;
import com.beldetor.adapter.sale.SelectedCarAdapter;
import com.beldetor.constant.EnumConst;
import com.beldetor.constant.ValueConst;
import com.beldetor.dto.common.PidRequest;
import com.beldetor.dto.sale.AddWorkOrderRequest;
import com.beldetor.dto.sale.EditSaleWorkRequest;
import com.beldetor.dto.sale.SelectCarListRequest;
import com.beldetor.entity.CarBrand;
import com.beldetor.entity.CarModel;
import com.beldetor.entity.CarRegion;
import com.beldetor.entity.CarRegionSub;
import com.beldetor.entity.CarSeries;
import com.beldetor.entity.sale.SaleWorkByIdCarMsg;
import com.beldetor.entity.sale.SaleWorkSelectCar;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.service.sale.SaleOrderManageService;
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

/**
 * 新增/编辑零售线索Activity
 */
public class CWAddSaleClueActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * DB管理对象
     */
    private DbUtils dbUtils;

    /**
     * 当前选中项配置信息
     */
    private CommonInputItem commonItem;

    private LinearLayout layoutBody;

    private ListView lvCarList;

    private AddWorkOrderRequest request;

    private SaleOrderManageService somService;

    private Account account;

    /**
     * 工单跟进人id
     */
    private String fuserID;

    private boolean canLoadData = false;

    /**
     * Input items in configNames order; index n here is the item whose name is configNames[n] and
     * whose row is views.get(n).
     */
    private List<CommonInputItem> items = new ArrayList<CommonInputItem>();
    /**
     * LinearLayout children of layoutBody in layout order, collected by initLayout; item i is
     * bound to views.get(i).
     */
    private List<View> views = new ArrayList<View>();

    private SaleWorkByIdCarMsg saleWorkByIdCarMsg;

    /**
     * Item labels. onClick matches each item's name against these entries to decide which request
     * field it fills, so a label change must stay consistent with the item constructors in
     * initLayout.
     */
    private String[] configNames = {
            "线索来源",
            "客户姓名",
            "手机号码",
            "客户意向",
            "意向车型",
            "线索类型",
            "大区专卖店",
            "工单跟进人",
            "关注车辆"
    };

    /**
     * Last key returned by the car-selection screen; sent back to it on the next launch and used
     * in the ctrl view tag.
     */
    private String key = "";
    /**
     * Comma-separated car ids from the car-selection screen or the edited record, for example
     * "12,34"; becomes the request's car id list.
     */
    private String val = "";

    private PullToRefreshView refreshView;

    private SelectCarListRequest scReq;
    /**
     * Rows shown in lvCarList; SelectedCarAdapter is built on this list in init.
     */
    private List<SaleWorkSelectCar> list = new ArrayList<SaleWorkSelectCar>();
    private SelectedCarAdapter adapter;

    /**
     * 如果pid>0,则编辑此线索;否则新增线索
     */
    private int pid = -1;
    /**
     * Reserved price from the first loaded selected car, or from the edited record; sent with the
     * car list on save.
     */
    private String retainPrice = "";

    /**
     * Read from the "flag" extra and passed as is to AppUtils.cancel when the result dialog is
     * left.
     */
    private boolean flag = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_sale_workorder);

        init();
    }

    /**
     * pid and flag must be read before initLayout, because the defaults set there apply only when
     * pid <= 0. updateViewByData indexes items, so the edit fetch depends on its reply arriving
     * after initLayout has filled them.
     */
    private void init() {
        account = LoginService.getCurrentUser(this);
        dbUtils = Databases.create(this);
        somService = ServiceUtils.getService(this, SaleOrderManageService.class);
        progressDialog = Utils.createProgressDialog(this, "加载中...");

        layoutBody = (LinearLayout) findViewById(R.id.layoutBody);
        lvCarList = (ListView) findViewById(R.id.lvCarList);

        //获取pid(如果有值,表明此功能为修改线索)
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("pid")) {
                pid = intent.getIntExtra("pid", 0);
            }

            if (intent.hasExtra("flag")) {
                flag = intent.getBooleanExtra("flag", false);
            }
        }

        if (pid > 0) {
            getByIdMsg();
            new ActivityHeaderHelper(this, true).initHeader("编辑零售线索", true, "保存", true, this);
        } else {
            new ActivityHeaderHelper(this, true).initHeader("新增零售线索", true, "保存", true, this);
        }

        initLayout();

        adapter = new SelectedCarAdapter(this, R.layout.item_select_car, list);
        lvCarList.setAdapter(adapter);
    }

    /**
     * Expects at least nine LinearLayout children in layoutBody, in the same order as configNames;
     * views.get(i) fails if fewer are present.
     */
    private void initLayout() {
        int i = 0;

        int count = layoutBody.getChildCount();

        for (i = 0; i < count; i++) {
            View view = layoutBody.getChildAt(i);
            if (view instanceof LinearLayout) {
                views.add(view);
            }
        }

        //线索来源(重要)
        commonItem = new NetworkInput(configNames[0], true, true,
                NetworkInput.NetworkInputType.CLUES_SOURCE).setShowErrorInfo(false);
        items.add(commonItem);

        //客户姓名(重要)
        commonItem = new EditInput(configNames[1], true).setShowErrorInfo(false);
        items.add(commonItem);

        //手机号码(重要)
        commonItem = new EditInput(configNames[2], true, 20, InputType.TYPE_CLASS_PHONE,
                new Pattern[]{ValueConst.mobilePattern}).setShowErrorInfo(false);
        items.add(commonItem);

        //客户意向(重要)
        commonItem = new EditInput(configNames[3], true).setShowErrorInfo(false);
        items.add(commonItem);

        //意向车型(重要)
        commonItem = new ActivityInput(this, configNames[4], false,
                new Intent(this, CarModelChoiceActivity.class)
                        .putExtra("type", "follow_up"),
                100).setShowErrorInfo(false);
        items.add(commonItem);

        //线索类型(重要)
        commonItem = new SingleChoiceInput(configNames[5], true, ValueConst.ClueType, false).setShowErrorInfo(false);
        items.add(commonItem);

        //大区专卖店(重要)
        commonItem = new NetworkInput(configNames[6], true,
                NetworkInput.NetworkInputType.REGION_PICKER_USERID).setShowErrorInfo(false);
        items.add(commonItem);

        //工单跟进人(重要)
        commonItem = new ActivityInput(this, configNames[7],
                false, new Intent(this, SaleDistributedActivity.class)
                .putExtra("type", "follow_up"),
                1017).setShowErrorInfo(false);
        items.add(commonItem);

        //关注车辆(重要)
        commonItem = new ActivityInput(this, configNames[8], false,
                new Intent(this, SelectCarActivity.class)
                        .putExtra("key", key)
                        .putExtra("val", val)
                        .putExtra("type", "Sale"),
                113).setShowErrorInfo(false);

        items.add(commonItem);

        //初始化所有字段
        i = 0;
        // Binds items to rows by position, so item 0 gets the first LinearLayout child, item 1 the
        // second, and so on.
        for (CommonInputItem item : items) {
            item.setLayoutView(views.get(i));
            item.initCtrlView(this);
            i++;
        }

        //默认大区专卖店
        try {
            // The first CarRegion of the current user and its first CarRegionSub give the default
            // region and store; this applies only when adding (pid <= 0) and both rows exist. The
            // tag is a CarRegionSub, which onClick casts when reading item 6.
            CarRegion firstCarRegion = dbUtils.findFirst(Selector.from(CarRegion.class).where("userId", "=",
                    account.getUserId()));
            if (pid <= 0 && firstCarRegion != null) {
                CarRegionSub firstCarRegionSub = dbUtils.findFirst(Selector.from(CarRegionSub.class)
                        .where("userId", "=", account.getUserId())
                        .and("regionId", "=", firstCarRegion.getRegionId()));
                if (firstCarRegionSub != null) {
                    commonItem = items.get(6);
                    //区域、专卖店
                    commonItem.setText(Utils.toString(firstCarRegion.getRegionName())
                            + "\t" + Utils.toString(firstCarRegionSub.getSubName()));
                    commonItem.setInitTag(firstCarRegionSub);
                    commonItem.initTextAndTag(this);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        //隐藏客户电话该项
        if (getResources().getBoolean(R.bool.hidden_sale_workorder_edit_phone)) {
            items.get(2).getLayoutView().setVisibility(View.GONE);
        }

        // In add mode the source defaults to a string resource and the follower defaults to the
        // current user; fuserID is set too, because onClick sends fuserID rather than the follower
        // item's value.
        if (pid <= 0) {
            //线索来源
            commonItem = items.get(0);
            commonItem.setText(getString(R.string.default_incoming));
            commonItem.initTextAndTag(this);

            //工单跟进人
            commonItem = items.get(7);
            commonItem.setText(account.getUserName());
            commonItem.initTextAndTag(this);
            fuserID = account.getUserId();
        }
    }

    @Override
    public void onClick(View v) {
        // The request object is rebuilt on every click: an EditSaleWorkRequest carrying pid when
        // editing, otherwise a fresh AddWorkOrderRequest.
        if (pid > 0) {
            request = new EditSaleWorkRequest(String.valueOf(pid));
        } else {
            request = new AddWorkOrderRequest();
        }

        // Collects the results of empty required fields, each followed by a comma, so every
        // missing field is reported in one toast.
        StringBuffer stringBuffer = new StringBuffer();

        //检查请求所需的数据
        for (int i = 0; i < items.size(); i++) {
            commonItem = items.get(i);
            if (commonItem.getLayoutView().getVisibility() != View.VISIBLE) {
                continue;
            }

            InputResult value = commonItem.getValue(this);
            //输入框检查
            if (!(commonItem instanceof ActivityInput)) {
                if (value.getType() == EnumConst.ResultType.ERROR) {
                    return;
                }
                if (value.getType() == EnumConst.ResultType.EMPTY) {
                    stringBuffer.append(value.getResult().toString() + ",");
                    continue;
                }
                if (value.getType() == EnumConst.ResultType.DEFAULT) {
                    continue;
                }
            }

            //线索来源
            if (configNames[0].equals(commonItem.getName())) {
                request.setFldLYLB(String.valueOf(value.getResult()));
            }
            //客户姓名
            else if (configNames[1].equals(commonItem.getName())) {
                request.setUserName(String.valueOf(value.getResult()));
            }
            //手机号码
            else if (configNames[2].equals(commonItem.getName())) {
                request.setPhone(String.valueOf(value.getResult()));
            }
            //客户意向
            else if (configNames[3].equals(commonItem.getName())) {
                request.setCarModel(String.valueOf(value.getResult()));
            }
            //意向车型
            else if (configNames[4].equals(commonItem.getName())) {
                // The model is sent only when the field shows text, and carInfoIsCorrect must then
                // be true or the save stops. With otherType 1 only names and year are sent;
                // otherwise brand, series, catalog and model ids go along with them, and carBrand
                // must be non-null in both branches.
                if (Utils.stringIsValid(commonItem.getCtrlView().getText().toString().trim())) {
                    if (!carInfoIsCorrect) {
                        Utils.toast(this, "请输入完整车型");
                        return;
                    }
                    if (otherType == 1) {
                        request.setBrandName(carBrand.getName());
                        if (carModel != null) {
                            request.setYear(carModel.getYear());
                            request.setModelName(carModel.getName());
                        }
                        if (carSeries != null) {
                            request.setSeriesName(carSeries.getName());
                        }
                    } else {
                        request.setBrandID(carBrand.getId());
                        request.setBrandName(carBrand.getName());
                        if (carSeries != null) {
                            request.setSeriesID(carSeries.getId());
                            // The series group id is turned into a number with Utils.toNumeric
                            // before it becomes the catalog id.
                            request.setCatalogID(Utils.toNumeric(carSeries.getGroupId()));
                            request.setSeriesName(carSeries.getName());
                        }
                        if (carModel != null) {
                            request.setModelID(carModel.getId());
                            request.setYear(carModel.getYear());
                            request.setModelName(carModel.getName());
                        }
                    }
                    request.setModels(commonItem.getCtrlView().getText().toString().trim());
                }
            }
            //线索类型
            else if (configNames[5].equals(commonItem.getName())) {
                request.setContentType(String.valueOf(value.getResult()));
            }
            //大区专卖店
            else if (configNames[6].equals(commonItem.getName())) {
                // The result is cast to CarRegionSub, which matches the tag set both by the
                // default-store lookup in initLayout and by updateViewByData.
                CarRegionSub carRegionSub = (CarRegionSub) value.getResult();
                request.setFldRegionId(carRegionSub.getRegionId());
                request.setFldSubId(carRegionSub.getSubId());
            }
            //工单跟进人
            else if (configNames[7].equals(commonItem.getName())) {
                // Uses fuserID, which is set in add mode, by the 1017 picker result or from the
                // edited record, not the item's displayed name.
                request.setAccessFollowUpPeopleID(fuserID);
            }
            //关注车辆
            else if (configNames[8].equals(commonItem.getName())) {
                request.setCarIdList(val);
                // The first id in the list also becomes the single car id when it is numeric; for
                // val "12,34" the car id is "12".
                if (Utils.stringIsFormat(request.getCarIdList())) {
                    String carIdString = request.getCarIdList().split(",")[0];
                    if (Utils.isNumeric(carIdString)) {
                        request.setCarID(carIdString);
                    }
                }
                request.setRetainPrice(retainPrice);
            }
        }

        // Any empty required field blocks the request and only shows the toast; the operator id is
        // set just before sending.
        if (Utils.stringIsValid(stringBuffer.toString())) {
            Utils.toast(this, stringBuffer.toString() + "必填字段不能为空！");
        } else {
            request.setOperatorID(account.getUserId());

            if (request instanceof EditSaleWorkRequest) {
                progressDialog.show();
                // Edit and add use different service calls, but both show the progress dialog
                // first and dismiss it in onFinish, so it closes on success and on error alike.
                somService.updateByIdCarMsg((EditSaleWorkRequest) request, new BussinessCallBack<Integer>() {
                    @Override
                    public void onSuccess(ResponseInfo<Integer> responseInfo) {
                        showGuideDialogByResult(true, responseInfo.result);
                    }

                    @Override
                    public void onBussinessException(int errorCode,
                                                     String errorMessage) {
                        Utils.toast(CWAddSaleClueActivity.this, errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.dismiss();
                    }
                });
            } else {
                progressDialog.show();
                somService.addWorkOrder(request, new BussinessCallBack<Integer>() {
                    @Override
                    public void onSuccess(ResponseInfo<Integer> responseInfo) {
                        // Keeps the new record id in pid so the follow-up screen opened from the
                        // result dialog gets it; a null result becomes 0.
                        pid = responseInfo.result != null ? responseInfo.result : 0;

                        showGuideDialogByResult(false, responseInfo.result);
                    }

                    @Override
                    public void onBussinessException(int errorCode,
                                                     String errorMessage) {
                        Utils.toast(CWAddSaleClueActivity.this, errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.dismiss();
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //选择意向车型完成后回调本方法
        if (requestCode == 100
                && resultCode == 100) {
            //品牌
            if (data.hasExtra("carBrand")) {
                // Brand is replaced only when present, while series and model are cleared when
                // absent, so a brand-only choice does not keep the series or model of an earlier
                // pick.
                carBrand = (CarBrand) data.getSerializableExtra("carBrand");
            }
            //车系
            if (data.hasExtra("carSeries")) {
                carSeries = (CarSeries) data.getSerializableExtra("carSeries");
            } else {
                carSeries = null;
            }
            //车型
            if (data.hasExtra("carModel")) {
                carModel = (CarModel) data.getSerializableExtra("carModel");
            } else {
                carModel = null;
            }

            //重要(有默认值)：车型类型；为0时表示选择的车型是系统提供的;为1时表示选择的车型是其他；
            if (data.hasExtra("otherType")) {
                // When "otherType" is missing, the previous value stays.
                otherType = data.getIntExtra("otherType", 0);
            }

            // After the model changes, the car-selection intent is refreshed so SelectCarActivity
            // receives the new brand, series and model names.
            updateCarModelChecking(items.get(4), false);
            updateCarSelectRequest(false);
        } else if (resultCode == 113) {
            if (data.hasExtra("key")) {
                key = data.getStringExtra("key");
            }
            if (data.hasExtra("val")) {
                val = data.getStringExtra("val");
                // The adapter is emptied before loading, so if the new list returns no rows the
                // list view stays empty.
                adapter.clear();
                loadData(val);
            }

            // Refreshes the picker extras and shows the selected count, for example "已挑选车辆(2)" for
            // val "5,8".
            updateCarSelectRequest(true);
        } else if (1017 == requestCode && 112 == resultCode) {
            //获取跟进人id/name信息(重要)
            fuserID = data.getStringExtra("userid");
            String fuserName = data.getStringExtra("username");

            commonItem = items.get(7);
            commonItem.setText(fuserName);
            commonItem.initTextAndTag(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
    }

    /**
     * 加载已挑选车辆列表
     *
     * @param id
     */
    private void loadData(String id) {
        // The list request is created once with page 1 and page size 100 and then reused; only the
        // car id string changes between calls.
        if (scReq == null) {
            scReq = new SelectCarListRequest();
            scReq.setFldCarID(id);
            scReq.setPageNo(1);
            scReq.setPageSize(100);
        }
        scReq.setFldCarID(id);

        // canLoadData is false while a car list request is in flight and becomes true in onFinish,
        // whether the request succeeded or failed.
        canLoadData = false;
        somService.getCarList(scReq, new BussinessCallBack<List<SaleWorkSelectCar>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWAddSaleClueActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<List<SaleWorkSelectCar>> responseInfo) {
                // A non-empty reply replaces the adapter rows, and retainPrice is taken from the
                // first car's reserved price; an empty or null reply changes nothing.
                if (Utils.listIsValid(responseInfo.result)) {
                    adapter.clear();
                    adapter.addRows(responseInfo.result);
                    retainPrice = String.valueOf(responseInfo.result.get(0).getFldReservedPrice());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                canLoadData = true;
            }
        });
    }

    /**
     * 根据pid获取零售线索信息
     */
    private void getByIdMsg() {
        // Shown here and dismissed in onFinish; the record is then kept in saleWorkByIdCarMsg,
        // which showGuideDialogByResult reads after an edit.
        progressDialog.show();
        // A business error is shown as a toast; the form keeps what initLayout set.
        somService.getByIdCarMsg(new PidRequest(pid), new BussinessCallBack<SaleWorkByIdCarMsg>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWAddSaleClueActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<SaleWorkByIdCarMsg> responseInfo) {
                saleWorkByIdCarMsg = responseInfo.result;
                updateViewByData(saleWorkByIdCarMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 根据服务器返回数据刷新页面信息
     */
    private void updateViewByData(SaleWorkByIdCarMsg saleWorkOrder) {
        // A null record leaves the form as initLayout set it.
        if (saleWorkOrder == null)
            return;

        //线索来源
        commonItem = items.get(0);
        // The source item takes a numeric tag from getIncomingT and its display name as text.
        commonItem.setInitTag(Utils.toNumeric(saleWorkOrder.getIncomingT()));
        commonItem.setText(Utils.toString(saleWorkOrder.getIncomingTName()));
        commonItem.initTextAndTag(this);

        //客户姓名
        commonItem = items.get(1);
        commonItem.setText(saleWorkOrder.getNetworkSources());
        commonItem.initTextAndTag(this);

        //手机号码
        commonItem = items.get(2);
        commonItem.setText(saleWorkOrder.getWebFrom());
        commonItem.initTextAndTag(this);

        //客户姓名
        commonItem = items.get(1);
        commonItem.setText(saleWorkOrder.getUserName());
        commonItem.initTextAndTag(this);

        //手机号码
        commonItem = items.get(2);
        commonItem.setText(saleWorkOrder.getPhone());
        commonItem.initTextAndTag(this);

        //客户意向
        commonItem = items.get(3);
        commonItem.setText(saleWorkOrder.getCarModel());
        commonItem.initTextAndTag(this);

        //意向车型(重要)
        commonItem = items.get(4);

        //重要(有默认值)：车型类型；为0时表示选择的车型是系统提供的;为1时表示选择的车型是其他;
        otherType = saleWorkOrder.getFldBrandID() <= 0 && saleWorkOrder.getFldSeriesID() <= 0
                && saleWorkOrder.getFldModelID() <= 0 ? 1 : 0;

        if (otherType == 1) {
            // For an "other" model the ids are set to 0, so onClick sends only names and year; the
            // catalog id string is still carried in CarSeries.
            carBrand = new CarBrand(0, saleWorkOrder.getBrandName());
            carSeries = new CarSeries(0, saleWorkOrder
                    .getSeriesName(), Utils.toString(saleWorkOrder.getFldCatalogID()));
            carModel = new CarModel(0, saleWorkOrder.getModelName(),
                    saleWorkOrder.getFld_ND());
        } else {
            carBrand = new CarBrand(saleWorkOrder.getFldBrandID(), saleWorkOrder.getBrandName());
            carSeries = new CarSeries(saleWorkOrder.getFldSeriesID(), saleWorkOrder
                    .getSeriesName(), Utils.toString(saleWorkOrder.getFldCatalogID()));
            carModel = new CarModel(saleWorkOrder.getFldModelID(), saleWorkOrder.getModelName(),
                    saleWorkOrder.getFld_ND());
        }

        updateCarModelChecking(commonItem, false);
        updateCarSelectRequest(false);

        //线索类型
        commonItem = items.get(5);
        // The clue type item gets only a tag, with no text set here.
        commonItem.setInitTag(saleWorkOrder.getContentType());
        commonItem.initTextAndTag(this);

        // Region and store are filled only when all four values are valid; otherwise item 6 keeps
        // its previous state.
        if (Utils.paramsAllIsValid(saleWorkOrder.getFldReionId(), saleWorkOrder.getFldReionName(),
                saleWorkOrder.getFldSubId(), saleWorkOrder.getFldSubName())) {
            //区域、专卖店
            commonItem = items.get(6);
            commonItem.setText(Utils.toString(saleWorkOrder.getFldReionName())
                    + "\t" + Utils.toString(saleWorkOrder.getFldSubName()));
            // Built as a CarRegionSub for the current user so that onClick can cast and read
            // region and store ids as it does for the default.
            commonItem.setInitTag(new CarRegionSub(account.getUserId(),
                    saleWorkOrder.getFldReionId(), saleWorkOrder.getFldSubId(),
                    saleWorkOrder.getFldSubName()));
            commonItem.initTextAndTag(this);
        }

        //工单跟进人
        commonItem = items.get(7);
        commonItem.setText(saleWorkOrder.getAccessFollowUpPeopleName());
        commonItem.initTextAndTag(this);
        //获取跟进人id/name信息(重要)
        fuserID = saleWorkOrder.getAccessFollowUpPeopleID();

        //关注车辆
        commonItem = items.get(8);
        // A list such as "7,9,15" shows "已挑选车辆(3)", sets val and retainPrice from the record, and
        // loads the three cars; an empty list shows a red "未挑选车辆" label.
        if (Utils.stringIsValid(saleWorkOrder.getCarIdList())) {
            String[] carIds = saleWorkOrder.getCarIdList().split(",");
            commonItem.getCtrlView().setText("已挑选车辆(" + carIds.length + ")");
            val = saleWorkOrder.getCarIdList();
            retainPrice = saleWorkOrder.getRetainPrice();
            loadData(val);
        } else {
            commonItem.getCtrlView().setText(Html.fromHtml("<font color='#d32f2f'>未挑选车辆</font>"));
        }
    }

    /**
     * 更新关注车辆选择控件的跳转参数
     *
     * @param showSelectedNum 是否显示已挑选车辆数
     */
    private void updateCarSelectRequest(boolean showSelectedNum) {
        // replaceExtras drops all existing extras of the picker intent, so each call must put back
        // type, key, val and the three car names; a missing brand, series or model is sent as an
        // empty string.
        commonItem = items.get(8);
        if (commonItem instanceof ActivityInput) {
            ActivityInput input = (ActivityInput) commonItem;
            Bundle bundle = new Bundle();
            bundle.putString("type", "Sale");
            bundle.putString("key", key);
            bundle.putString("val", val);

            if (carBrand != null) {
                bundle.putString("carname", carBrand.getName());
            } else {
                bundle.putString("carname", "");
            }

            if (carSeries != null) {
                bundle.putString("carseries", carSeries.getName());
            } else {
                bundle.putString("carseries", "");
            }

            if (carModel != null) {
                bundle.putString("carmodel", carModel.getName());
            } else {
                bundle.putString("carmodel", "");
            }

            input.getIntent().replaceExtras(bundle);
        }


        // An empty val gives a count of 0. The tag key + val is set whether or not the count is
        // shown.
        String[] size = Utils.stringIsValid(val) ? val.split(",") : new String[0];
        if (showSelectedNum) {
            items.get(8).getCtrlView().setText("已挑选车辆(" + size.length + ")");
        }
        items.get(8).getCtrlView().setTag(key + val);
    }

    /**
     * 根据操作返回的结果标志给用户提示
     *
     * @param isEditing
     * @param result
     */
    private void showGuideDialogByResult(boolean isEditing, Integer result) {
        // Success means a non-null result above 0; for example, adding with result 12 gives
        // "亲,新增成功", while a result of 0 or null only shows the failure toast.
        boolean isSuccess = result != null && result > 0;
        String resultDesc = "亲," + (isEditing ? "编辑" : "新增") + (isSuccess ? "成功" : "失败");

        if (!isSuccess) {
            Utils.toast(this, resultDesc);
            return;
        }

        // The follow-up prompt appears only when the guider is open and permission "0404_btn07" is
        // granted, and for an add or for an edited record whose access status is "8"; otherwise
        // AppUtils.cancel runs directly.
        if (UserInfoUtils.hasOpenGuider(this)
                && PermissionUtils.hasPermission(this, "0404_btn07")
                && ((isEditing && "8".equals(saleWorkByIdCarMsg.getAccessNewStatus())) || !isEditing)
                ) {
            Utils.alertDialogCancel(this, resultDesc, "是否现在立即进行销售工单跟进操作？",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the follow-up screen for pid, which holds the new id after an
                            // add, and closes this screen.
                            Intent intent = new Intent(CWAddSaleClueActivity.this,
                                    SaleFollowUpActivity.class);
                            intent.putExtra("pid", pid);
                            intent.putExtra("flag", true);
                            startActivity(intent);
                            finish();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining the prompt goes to AppUtils.cancel with the flag from the
                            // intent and the result text.
                            AppUtils.cancel(flag, CWAddSaleClueActivity.this, resultDesc);
                        }
                    });
        } else {
            AppUtils.cancel(flag, this, resultDesc, false);
        }

    }
}
