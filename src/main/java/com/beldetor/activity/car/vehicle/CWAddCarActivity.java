/*
 * Lets the user create a car record, or edit one when a positive "carId" extra is given, through a
 * form that InputTypeHelper builds from "form/AddCarForm.json". onCreate sets up the services and
 * the header, then a delayed runnable builds the form, photo tiles, VIN keyboard, field watchers
 * and remark, and loads the car when editing. The watchers chain field to field: a plate lookup
 * fills its location, the location sets the limit-purchase flag, and usage, bus type and
 * registration date set the scrap date. Child screens report back through onActivityResult, and
 * photos and procedures data travel through two SharedPreferences keys. Saving merges form,
 * photos, model, trade-in, store, parameters, procedures and prices into one CarBean and sends it
 * to addCarMobile or editCarMobile.
 */
package com.beldetor.activity.car.vehicle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beldetor.R;
import com.beldetor.activity.buy.assess.newvb.CWProceduresInformationActivity;
import com.beldetor.activity.car.form.CWPhotoManagementActivity;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.common.CarModelChoiceActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.activity.help.CommonInfoHelper;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.activity.help.form.CommonInputItem;
import com.beldetor.activity.help.form.InputTypeHelper;
import com.beldetor.constant.ValueConst;
import com.beldetor.dto.buy.AssessWorkNewFormRequest;
import com.beldetor.dto.buy.assess.NewCarSalePriceRequest;
import com.beldetor.dto.buy.assess.PlateBelongPlaceRequest;
import com.beldetor.dto.buy.neworder.BankInfoByCarIdRequest;
import com.beldetor.dto.car.CarModelConfigTypeRequest;
import com.beldetor.dto.common.CarIdRequest;
import com.beldetor.dto.common.CheckXGCSRequest;
import com.beldetor.dto.common.TaskStrRequest;
import com.beldetor.entity.CarBrand;
import com.beldetor.entity.CarModel;
import com.beldetor.entity.CarRegion;
import com.beldetor.entity.CarRegionSub;
import com.beldetor.entity.CarSeries;
import com.beldetor.entity.buy.AssessDrivingLicense;
import com.beldetor.entity.buy.BankInfo;
import com.beldetor.entity.buy.PlateBelongPlace;
import com.beldetor.entity.car.CarBean;
import com.beldetor.entity.car.CarConfigItem;
import com.beldetor.entity.common.PurchaseDetailType;
import com.beldetor.entity.common.VinCodeInfo;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.img.fresco.FrescoUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.ConversionCapitalLetters;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.speech.SpeechHelper;
import com.beldetor.library.view.customkeyboardview.tools.LettersDigitKeyboardUtil;
import com.beldetor.service.buy.AssessWorkService;
import com.beldetor.service.buy.OrderService;
import com.beldetor.service.car.CarService;
import com.beldetor.util.AllSettingDataUtil;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.SharedPreferencesUtils;
import com.beldetor.yuntongxun.im.common.utils.LogUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增车辆或车辆基础信息的编辑
 */
public class CWAddCarActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 父Activity类型
     * 子Activity获取此参数确定数据保存到原来的父Activity
     */
    public static final String PARENT_ACTIVITY_TYPE = "add_car_activity_phone";
    /**
     * SharedPreferences key for the procedures-information screen, passed to it as
     * "parentActivityType". onCreate clears it and getCarInfo seeds it with the loaded car as
     * JSON.
     */
    public static final String ADD_CAR_PROCEDURES_INFO = "add_car_activity_procedures_info";
    /**
     * 置换时更多信息总项数
     */
    public final int REPLACEMENT_MODEL_COUNT = 12;
    /**
     * 非置换时更多信息总项数
     */
    public final int NOT_REPLACEMENT_MODEL_COUNT = 10;
    /**
     * 手续信息全部过户
     */
    public final int TRANSFER_COUNT = 9;
    /**
     * 手续信息非全部过户
     */
    public final int NOT_TRANSFER_COUNT = 8;
    /**
     * Scratch reference reused by many methods. Each use first reassigns it to the item it is
     * about to change, so no value is meant to carry over between methods.
     */
    private CommonInputItem commonItem;
    /**
     * 1 means the trade-in model was entered by name only, so saving sends just names. Any other
     * value makes saving also send the brand, series, model and catalog ids.
     */
    protected int replaceOtherType = 0;
    /**
     * Recomputed by updateReplaceCarModelChecking. Saving checks it only when the purchase type
     * text contains "以旧换新" or "以旧换旧".
     */
    protected boolean replaceCarInfoIsCorrect = false;//置换车型是否已经选择完整
    protected CarBrand replaceCarBrand;// 置换车品牌
    protected CarSeries replaceCarSeries;// 置换车车系
    protected CarModel replaceCarModel;// 置换车型
    /**
     * Labels that show how many photos each tile holds. statisticsNumber rewrites them after a
     * load and after each return from the photo screen.
     */
    private TextView tvCarPhoto, tvVehicleLicensePhoto, tvOtherPhoto;
    private LinearLayout layoutForm;
    private InputTypeHelper inputTypeHelper;
    private EditText etRemark;
    /**
     * The three photo tiles. Each previews one image and opens the photo screen with its own
     * defaultType (0, 1 or 2).
     */
    private SimpleDraweeView ivFirstImg, ivSecondImg, ivThirdImg;
    private Account account;
    /**
     * Built from the config screen's result (request 121). addCarMobile attaches it to the request
     * only when it is non-null.
     */
    private List<CarConfigItem> carConfigItemList;
    /**
     * Parallel comma-separated lists from the config screen, where entry i of isCheckStr belongs
     * to entry i of configStr. Both are sent back to that screen when it is reopened.
     */
    private String configStr, isCheckStr;
    /**
     * Last plate text that started a location lookup. It stops the plate watcher from querying
     * again when the same text is set once more.
     */
    private String lastInputLicensePlate;
    private DbUtils dbUtils;
    /**
     * Path of the driving-licence original photo already seen. Recognition runs only when the
     * photo screen returns a different path.
     */
    private String imgVinUrl;
    /**
     * Last text seen in 车牌所属地. The limit-purchase check is only redone when that text really
     * changes.
     */
    private String lastSelectedCity;
    /**
     * carId is 0 for a new car and positive when editing. completeInputCount is the numerator of
     * the 手续信息 progress text.
     */
    private int carId, completeInputCount = 0;
    private ScrollView scrollView;
    /**
     * Missing required procedure fields, formatted by informationCount. The save handler adds it
     * to the list of empty required fields.
     */
    private StringBuffer noInputInformation;
    /**
     * After getCarInfo all three point to the same loaded bean. moreCarBean is replaced by the
     * parameter screen's result (1018) and informatioCarBean by the procedures screen's result
     * (1015), and saving copies fields from each.
     */
    private CarBean carBean, moreCarBean, informatioCarBean;
    private AssessDrivingLicense assessDrivingLicenseInfo;
    /**
     * Both are obtained from the same AssessWorkService lookup in onCreate. service serves price
     * and limit-purchase calls, and assessWorkService serves plate and licence calls.
     */
    private AssessWorkService service, assessWorkService;
    private OrderService orderService;
    private CarService carService;
    /**
     * Formatted new-car price from updateMentionPrice. An empty value means nothing is sent on
     * save.
     */
    private String strNewCarPrice = "";
    private String title;
    private boolean carOrTaskTopThreeCarPicIsRequired;
    /**
     * Config type returned for the chosen model. Type 3 shows the 车辆参数 item, and the value is also
     * passed to the config screen.
     */
    private int lastCarModelConfigType = 0;
    private AllSettingDataUtil allSetting;
    /**
     * Makes the global-layout listener size the photo tiles only once, even though the listener
     * stays registered.
     */
    private boolean CLXXBeiZhuIsRequired, hasGetParams = false;
    /**
     * moreTotleCount is the denominator of the 更多信息 counter: 12 for trade-in purchase types, 10
     * otherwise. procedureInformationCount is 9 or 8 depending on whether the certificate record
     * mentions a transfer. moreCountTemp is the counter's numerator.
     */
    private int moreTotleCount = 10, procedureInformationCount = 8, moreCountTemp = 0;
    /**
     * Attached to the 收购类型 control in initForm. Every text change switches the form between
     * trade-in mode and normal mode.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both trade-in types show the offset, replacement-model and manufacturer-subsidy
            // items. The replacement model becomes required, and the payee fields are no longer
            // required.
            if (s != null && ("以旧换旧".equals(s.toString().trim())
                    || "以旧换新".equals(s.toString().trim()))) {
                moreTotleCount = REPLACEMENT_MODEL_COUNT;
                // The offset choice defaults to 是 with tag 1 and is marked required before it is
                // made visible.
                commonItem = inputTypeHelper.getCommonInputItem("是否抵充新车款");
                commonItem.setInitTag(1);
                commonItem.setText("是");
                commonItem.updateNecessary(true);
                commonItem.getLayoutView().setVisibility(View.VISIBLE);
                commonItem.initTextAndTag(CWAddCarActivity.this);
                inputTypeHelper.getCommonInputItem("置换车型").getLayoutView().setVisibility(View.VISIBLE);
                inputTypeHelper.getCommonInputItem("置换车型").updateNecessary(true);
                inputTypeHelper.getCommonInputItem("厂商置换补贴(元)").getLayoutView().setVisibility(View.VISIBLE);
                inputTypeHelper.getCommonInputItem("收款人").updateNecessary(false);
                inputTypeHelper.getCommonInputItem("收款账号").updateNecessary(false);
                inputTypeHelper.getCommonInputItem("收款银行").updateNecessary(false);
            } else {
                // Leaving trade-in mode hides and unrequires the trade-in items and forgets the
                // chosen replacement model. The payee fields go back to the required state given
                // by the settings.
                moreTotleCount = NOT_REPLACEMENT_MODEL_COUNT;
                inputTypeHelper.getCommonInputItem("是否抵充新车款").getLayoutView().setVisibility(View.GONE);
                inputTypeHelper.getCommonInputItem("是否抵充新车款").updateNecessary(false);
                inputTypeHelper.getCommonInputItem("置换车型").updateNecessary(false);
                inputTypeHelper.getCommonInputItem("置换车型").getLayoutView().setVisibility(View.GONE);
                inputTypeHelper.getCommonInputItem("厂商置换补贴(元)").getLayoutView().setVisibility(View.GONE);
                // The replacement selection is cleared before updateReplaceCarModelChecking runs.
                // With all parts null and completion required, the flag ends up false and the
                // item's intent extras become null.
                replaceCarBrand = null;
                replaceCarSeries = null;
                replaceCarModel = null;
                replaceCarInfoIsCorrect = false;
                inputTypeHelper.getCommonInputItem("置换车型").getCtrlView().setText("");
                inputTypeHelper.getCommonInputItem("厂商置换补贴(元)").getCtrlView().setText("");
                updateReplaceCarModelChecking(inputTypeHelper.getCommonInputItem("置换车型"), "");
                inputTypeHelper.getCommonInputItem("收款人").updateNecessary(allSetting.requiredDetermine2("CLXXShouKuanRenIsRequired"));
                inputTypeHelper.getCommonInputItem("收款账号").updateNecessary(allSetting.requiredDetermine2("CLXXShouKuanZhangHaoIsRequired"));
                inputTypeHelper.getCommonInputItem("收款银行").updateNecessary(allSetting.requiredDetermine2("CLXXShouKuanZhangHaoIsRequired"));
                updateBankInfo(null);
            }
            // The denominator has just changed, so the 更多信息 counter is recounted from the current
            // item texts.
            moreInformationCount();
            if (s != null && "置换车型".equals(s.toString().trim())) {
                inputTypeHelper.getCommonInputItem("置换车型").updateNecessary(true);
            }
        }
    };
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {

        }
    };

    /**
     * Header choice: editing with a "title" extra shows that title, with a save button only if
     * permission "0201_btn08" is held. Editing without a title shows "编辑车辆" with 保存, and a new car
     * shows "新增车辆" with 提交. In every case the header's click listener is this activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car);
        account = LoginService.getCurrentUser(this);
        allSetting = new AllSettingDataUtil(this);
        carOrTaskTopThreeCarPicIsRequired = allSetting.requiredDetermine2("CarOrTaskTopThreeCarPicIsRequired");
        assessWorkService = ServiceUtils.getService(this, AssessWorkService.class);
        orderService = ServiceUtils.getService(this, OrderService.class);
        carService = ServiceUtils.getService(this, CarService.class);
        service = ServiceUtils.getService(this, AssessWorkService.class);
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        // Both keys are cleared so that data from an earlier session is not reused. A new car
        // saved without uploading photos then finds an empty key and gets "请上传车辆图片！".
        SharedPreferencesUtils.putValue(this, PARENT_ACTIVITY_TYPE, null);
        SharedPreferencesUtils.putValue(this, ADD_CAR_PROCEDURES_INFO, null);
        scrollView = (ScrollView) findViewById(R.id.sv);
        dbUtils = Databases.create(this);
        Intent intent = getIntent();
        if (intent.hasExtra("carId")) {
            carId = intent.getIntExtra("carId", 0);
        }
        if (intent.hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }
        if (carId > 0) {
            if(Utils.stringIsValid(title)){
                if(PermissionUtils.hasPermission(CWAddCarActivity.this, "0201_btn08")) {
                    new ActivityHeaderHelper(this, true).initHeader(title, true, "保存", true, this);
                }else{
                    new ActivityHeaderHelper(this, true).initHeader(title, true);
                }
            }else{
                new ActivityHeaderHelper(this, true).initHeader("编辑车辆", true, "保存", true, this);
            }
        } else {
            new ActivityHeaderHelper(this, true).initHeader("新增车辆", true, "提交", true, this);
        }
        progressDialog.show();
        layoutForm = (LinearLayout) findViewById(R.id.layoutForm);
        // The form is built 100 ms later on the UI thread while the loading dialog shows. initForm
        // must run first, because every later step looks items up through inputTypeHelper.
        layoutForm.postDelayed(new Runnable() {
            @Override
            public void run() {
                initForm();
                initImage();
                initVIN();
                setClick();
                initRemark();
                if (carId > 0) {
                    //根据车辆ID获取车辆详细信息
                    getCarInfo();
                } else {
                    progressDialog.dismiss();
                    // For a new car both counters are drawn from an empty bean. Its empty
                    // certificate record gives the 8-item procedures denominator, and its empty
                    // purchase type name gives the 10-item 更多信息 denominator.
                    informationCount(new CarBean());
                    moreInformationCount(new CarBean());
                }
                scrollView.setVisibility(View.VISIBLE);
                Utils.scrollTop(scrollView);
            }
        }, 100);
    }

    /**
     * 查看车辆信息
     */
    private void getCarInfo() {
        // The dialog may already be showing from onCreate, so it is only shown if hidden. onFinish
        // dismisses it whatever the outcome.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        carService.getCarMobile(new CarIdRequest(carId), new BussinessCallBack<CarBean>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWAddCarActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<CarBean> responseInfo) {
                // A null result leaves the form empty and untouched.
                if (responseInfo.result != null) {
                    carBean = responseInfo.result;
                    moreCarBean = carBean;
                    informatioCarBean = carBean;
                    // setValue fills the plain items first. updateViewByData then overrides the
                    // items that need structured tags, such as the store, plate location, purchase
                    // type and car models.
                    inputTypeHelper.setValue(carBean);
                    String carBeanStr = JSON.toJSONString(carBean);
                    // The loaded car is stored under both keys as JSON. The photo and procedures
                    // screens start from it, and saving reads the photo fields back from
                    // PARENT_ACTIVITY_TYPE.
                    SharedPreferencesUtils.putValue(CWAddCarActivity.this, PARENT_ACTIVITY_TYPE, carBeanStr);
                    SharedPreferencesUtils.putValue(CWAddCarActivity.this, ADD_CAR_PROCEDURES_INFO, carBeanStr);
                    statisticsNumber(carBean);
                    updateViewByData(carBean, false);
                    informationCount(carBean);
                    moreInformationCount(carBean);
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
     * 初始化备注
     */
    private void initRemark() {
        // Builds the remark row. Whether it is marked required comes from the
        // "CLXXBeiZhuIsRequired" setting, which the save handler checks again.
        LinearLayout layoutRemark = (LinearLayout) findViewById(R.id.layoutRemark);
        TextView tvName = (TextView) layoutRemark.findViewById(R.id.tvName);
        TextView tvNecessary = (TextView) layoutRemark.findViewById(R.id.tvNecessary);
        ImageButton imageBtn = (ImageButton) layoutRemark.findViewById(R.id.imageBtn);
        etRemark = (EditText) layoutRemark.findViewById(R.id.etContent);
        tvName.setText("备注:");
        CLXXBeiZhuIsRequired = new AllSettingDataUtil(CWAddCarActivity.this).requiredDetermine2(CWAddCarActivity.this, "CLXXBeiZhuIsRequired");
        if (CLXXBeiZhuIsRequired) {
            tvNecessary.setVisibility(View.VISIBLE);
        } else {
            tvNecessary.setVisibility(View.GONE);
        }
        final SpeechHelper speechHelper = new SpeechHelper(CWAddCarActivity.this, new SpeechHelper.SimpleCallback<String>() {
            @Override
            public void report(String callbackString) {
                // Recognised speech is appended to the existing remark rather than replacing it,
                // so the user can dictate several times.
                etRemark.setText(etRemark.getText().toString()+callbackString);
            }
        });
        imageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                speechHelper.show();
            }
        });
    }

    /**
     * 初始化输入项之间的联动
     */
    private void setClick() {
        // Links the form items to one another. It must run after initForm has created them.
        inputTypeHelper.getCommonInputItem("车型名称").getCtrlView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty model name sets the 车辆配置 display to the same
                // formatHtmlContent(true) text that a returned config selection (request 121)
                // sets.
                if (Utils.stringIsValid(editable.toString())) {
                    inputTypeHelper.getCommonInputItem("车辆配置").getCtrlView().setText(Utils.formatHtmlContent(true));
                }
            }
        });
        inputTypeHelper.getCommonInputItem("车牌").getCtrlView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The lookup runs only for a non-empty plate that differs from the last one looked
                // up. Setting the same plate again, for example from recognition, sends no second
                // request.
                if (Utils.stringIsValid(editable.toString()) && !editable.toString().equals(lastInputLicensePlate)) {
                    lastInputLicensePlate = editable.toString();
                    updateBelongPlaceByNetwork();
                }
            }
        });
        inputTypeHelper.getCommonInputItem("车牌所属地").getCtrlView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The location tag is either "provinceId,areaId" or a colon-separated pair, and
                // its second part is the city code for the limit-purchase check. For tag "11,1101"
                // the code is "1101". A comma at index 0 does not count, so such a tag is split on
                // ":" instead.
                if (!s.toString().equals(lastSelectedCity)) {
                    lastSelectedCity = s.toString();
                    Object address = inputTypeHelper.getCommonInputItem("车牌所属地").getCtrlView().getTag();
                    if (address != null && Utils.stringIsValid(inputTypeHelper.getCommonInputItem("车牌所属地").getCtrlView().getText().toString())) {
                        String[] addressArr = null;
                        if (Utils.toString(address).indexOf(",") > 0) {
                            addressArr = Utils.toString(address).split(",");
                        } else {
                            addressArr = Utils.toString(address).split(":");
                        }
                        if (addressArr != null && addressArr.length > 1) {
                            setRestrictionDefault(addressArr[1]);
                        }
                    }
                }
            }
        });
        // Scrap date is the registration date plus a number of years. 营运 gives 10 years for 大型 and
        // 8 otherwise, 非营运 gives 20 only for 大型, and 营转非 gives 10 for 大型 and 8 for 小型. Other
        // combinations leave the date as it is.
        inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (Utils.stringIsValid(s.toString())) {
                    if ("营运".equals(s.toString())) {
                        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString()) && "大型".equals(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString())) {
                            setTextMandatoryScrapDate(10);
                        } else {
                            setTextMandatoryScrapDate(8);
                        }
                    } else if ("非营运".equals(s.toString())) {
                        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString()) && "大型".equals(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString())) {
                            setTextMandatoryScrapDate(20);
                        }
                    } else if ("营转非".equals(s.toString())) {
                        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString()) && "大型".equals(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString())) {
                            setTextMandatoryScrapDate(10);
                        } else if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString()) && "小型".equals(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString())) {
                            setTextMandatoryScrapDate(8);
                        }
                    }
                }
            }
        });
        // Same year table as the usage watcher, seen from the bus-type side. 大型 gives 20, 10 and
        // 10 for 非营运, 营运 and 营转非, and 小型 gives 8 for 营运 or 营转非. 小型 with 非营运 changes nothing.
        inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (Utils.stringIsValid(s.toString())) {
                    if ("大型".equals(s.toString())) {
                        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString()) && "非营运".equals(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString())) {
                            setTextMandatoryScrapDate(20);
                        } else if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString()) && "营运".equals(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString())) {
                            setTextMandatoryScrapDate(10);
                        } else if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString()) && "营转非".equals(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString())) {
                            setTextMandatoryScrapDate(10);
                        }
                    } else if ("小型".equals(s.toString())) {
                        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString()) && "营运".equals(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString())) {
                            setTextMandatoryScrapDate(8);
                        } else if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString()) && "营转非".equals(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString())) {
                            setTextMandatoryScrapDate(8);
                        }
                    }
                }
            }
        });
        // A new registration date is re-derived only when a bus type is set. For example 大型 with
        // 非营运 passes the date and 20 to setTextMandatoryScrapDate, and 小型 with 营运 passes 8.
        inputTypeHelper.getCommonInputItem("注册日期").getCtrlView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (Utils.stringIsValid(s.toString()) && Utils.stringIsValid(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString()) && Utils.stringIsValid(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString())) {
                    if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString()) && "小型".equals(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString())) {
                        if ("营转非".equals(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString()) || "营运".equals(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString())) {
                            setTextMandatoryScrapDate(8);
                        }
                    } else if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString()) && "大型".equals(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString())) {
                        if ("营转非".equals(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString()) || "营运".equals(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString())) {
                            setTextMandatoryScrapDate(10);
                        } else if ("非营运".equals(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString())) {
                            setTextMandatoryScrapDate(20);
                        }
                    }
                }
            }
        });
        // 否 makes the payee fields required per the settings and blanks them. 是 fetches the payee
        // bank details of the selected region store.
        inputTypeHelper.getCommonInputItem("是否抵充新车款").getCtrlView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    if ("否".equals(s.toString())) {
                        inputTypeHelper.getCommonInputItem("收款人").updateNecessary(allSetting.requiredDetermine2("CLXXShouKuanRenIsRequired"));
                        inputTypeHelper.getCommonInputItem("收款账号").updateNecessary(allSetting.requiredDetermine2("CLXXShouKuanZhangHaoIsRequired"));
                        inputTypeHelper.getCommonInputItem("收款银行").updateNecessary(allSetting.requiredDetermine2("CLXXShouKuanZhangHaoIsRequired"));
                        commonItem = inputTypeHelper.getCommonInputItem("收款人");
                        commonItem.setText("");
                        commonItem.initTextAndTag(CWAddCarActivity.this);
                        commonItem = inputTypeHelper.getCommonInputItem("收款账号");
                        commonItem.setText("");
                        commonItem.initTextAndTag(CWAddCarActivity.this);
                        commonItem = inputTypeHelper.getCommonInputItem("收款银行");
                        commonItem.setText("");
                        commonItem.initTextAndTag(CWAddCarActivity.this);
                    } else if ("是".equals(s.toString())) {
                        CarRegionSub carRegionSub = null;
                        // The store item's value may not be a CarRegionSub, for example when no
                        // store is chosen. In that case no bank request is sent.
                        if (inputTypeHelper.getCommonInputItem("大区专卖店").getValue(CWAddCarActivity.this).getResult() instanceof CarRegionSub) {
                            carRegionSub = (CarRegionSub) inputTypeHelper.getCommonInputItem("大区专卖店").getValue(CWAddCarActivity.this).getResult();
                        }
                        if (carRegionSub != null) {
                            getBankInfo(carRegionSub.getSubId());
                        }
                    }
                }
            }
        });
    }

    /**
     * 加载银行信息
     */
    private void getBankInfo(String subId) {
        // Looks up the bank details for a store's subId. Errors are ignored silently, and a
        // non-null result is written into the payee items by updateBankInfo.
        BankInfoByCarIdRequest request = new BankInfoByCarIdRequest();
        request.setSubID(subId);
        orderService.getSubBankInfo(request, new BussinessCallBack<BankInfo>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(ResponseInfo<BankInfo> responseInfo) {
                if (responseInfo.result != null) {
                    BankInfo bankInfo = responseInfo.result;
                    updateBankInfo(bankInfo);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 根据使用性质和客车类型的组合判断强制报废日期来判断是否需要录入
     */
    private void setMandatoryScrappingDate() {
        String t1 = inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString();
        String t2 = inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString();
        if (TextUtils.isEmpty(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString())
                || TextUtils.isEmpty(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString())
                || TextUtils.isEmpty(inputTypeHelper.getCommonInputItem("注册日期").getCtrlView().getText().toString())
                || ("非营运".equals(t1) && "小型".equals(t2))) {
            inputTypeHelper.getCommonInputItem("强制报废日期").updateNecessary(false);
        } else {
            inputTypeHelper.getCommonInputItem("强制报废日期").updateNecessary(true);
        }
    }

    /**
     * 根据车辆注册日期的联动筛选强制报废时间
     *
     * @param years
     */
    private void setTextMandatoryScrapDate(int years) {
        // Does nothing while the registration date is empty. Otherwise it overwrites any scrap
        // date already entered with Utils.addYear(registration text, years).
        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("注册日期").getCtrlView().getText().toString())) {
            inputTypeHelper.getCommonInputItem("强制报废日期").getCtrlView().setText(Utils.addYear(inputTypeHelper.getCommonInputItem("注册日期").getCtrlView().getText().toString(), years));
        }
    }

    /**
     * 车牌号是否在PlateText配置列表中
     *
     * @param plateNumber
     * @return
     */
    private boolean plateValidation(String plateNumber) {
        // The "PlateText" setting is a "|"-separated list, and only a whole, case-sensitive match
        // counts. With "A|B", the plate "B" matches but "b" or "AB" do not. An empty setting
        // matches nothing.
        boolean orgBool = false;
        String plateText = allSetting.readDetermine(this, "PlateText");
        if (!Utils.stringIsNullOrEmpty(plateText)) {
            String[] plateTexts = plateText.split("\\|");
            if (plateTexts != null) {
                for (int i = 0; i < plateTexts.length; i++) {
                    if (plateNumber.equals(plateTexts[i])) {
                        orgBool = true;
                        return orgBool;
                    }
                }
            }
        }
        return orgBool;
    }

    /**
     * 网络获取车牌归属地
     */
    private void updateBelongPlaceByNetwork() {
        // A plate found in the PlateText list makes the location and registration date optional
        // and clears the location and limit-purchase items. Any other plate restores the required
        // flags from the settings and asks the server for its location.
        String plateNumber = inputTypeHelper.getCommonInputItem("车牌").getCtrlView().getText().toString();
        if (Utils.stringIsValid(plateNumber)) {
            if (plateValidation(plateNumber)) {
                inputTypeHelper.getCommonInputItem("车牌所属地").updateNecessary(false);
                inputTypeHelper.getCommonInputItem("注册日期").updateNecessary(false);
                updateCarCity(null, null, null);
            } else {
                inputTypeHelper.getCommonInputItem("注册日期").updateNecessary(allSetting.requiredDetermine2("CLXXZhuCeRiQiIsRequired"));
                inputTypeHelper.getCommonInputItem("车牌所属地").updateNecessary(allSetting.requiredDetermine2("CLXXPlateBelongIsRequired"));
                // Lookup errors are ignored, so the previous location stays.
                assessWorkService.getPlageBelongPlace(new PlateBelongPlaceRequest(plateNumber), new BussinessCallBack<PlateBelongPlace>() {
                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<PlateBelongPlace> responseInfo) {
                        PlateBelongPlace plateBelongPlace = responseInfo.result;
                        if (plateBelongPlace != null) {
                            final String provinceId = plateBelongPlace.getProvinceCode();
                            String provinceName = plateBelongPlace.getProvinceName();
                            String areaId = plateBelongPlace.getCityCode();
                            String areaName = plateBelongPlace.getCityName();
                            String cityText = null;
                            String cityTag = null;
                            // Text and tag are built only when all four parts pass
                            // Utils.stringIsFormat, for example "ProvinceName\tCityName" with tag
                            // "11,1101". Otherwise both stay null and the location is cleared,
                            // though the limit-purchase state is still applied.
                            if (Utils.stringIsFormat(provinceId) && Utils.stringIsFormat(provinceName) && Utils.stringIsFormat(areaId) && Utils.stringIsFormat(areaName)) {
                                cityText = Utils.toString(provinceName) + "\t" + Utils.toString(areaName);
                                cityTag = Utils.toString(provinceId) + "," + Utils.toString(areaId);
                            }
                            updateCarCity(cityText, cityTag, plateBelongPlace.getIsxgcs());
                        } else {
                            updateCarCity(null, null, null);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
            }
        }
    }

    /**
     * 车牌所在地详情
     *
     * @param cityText 所属地
     * @param cityTag  所属地Code
     * @param isXGCS   是否限购城市
     */
    private void updateCarCity(String cityText, String cityTag, String isXGCS) {
        // Writes the location text and the "provinceId,areaId" tag, then the limit-purchase
        // choice. The tag is also put directly on the control because the location watcher reads
        // the city code from getCtrlView().getTag().
        commonItem = inputTypeHelper.getCommonInputItem("车牌所属地");
        commonItem.setText(cityText);
        commonItem.setInitTag(cityTag);
        commonItem.getCtrlView().setTag(cityTag);
        commonItem.initTextAndTag(this);
        updateCarCity(isXGCS);
    }

    /**
     * 根据车牌所在城市选择是否限购
     */
    private void setRestrictionDefault(String cityCode) {
        // Asks the server whether the city code is a purchase-limited city. A non-null Integer
        // becomes a string such as "0" or "1" for updateCarCity(String), and errors or a null
        // result leave the item unchanged.
        CheckXGCSRequest checkXGCSRequest = new CheckXGCSRequest();
        checkXGCSRequest.setCityCode(cityCode);
        service.checkXGCS(checkXGCSRequest, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                Integer plateBelongPlace = responseInfo.result;
                if (plateBelongPlace != null) {
                    updateCarCity(plateBelongPlace + "");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 判断所选城市是否限购城市
     *
     * @param cityLimitBuyState
     */
    private void updateCarCity(String cityLimitBuyState) {
        // "0" selects entry 0 and "1" selects entry 1 of the CARINFO_PURCHASING_CITY text and
        // value arrays. Anything else, including null, clears the item.
        commonItem = inputTypeHelper.getCommonInputItem("是否限购城市");
        if ("0".equals(cityLimitBuyState)) {
            commonItem.setText(ValueConst.CARINFO_PURCHASING_CITY[0]);
            commonItem.setInitTag(ValueConst.CARINFO_PURCHASING_CITY_VALUES[0]);
        } else if ("1".equals(cityLimitBuyState)) {
            commonItem.setText(ValueConst.CARINFO_PURCHASING_CITY[1]);
            commonItem.setInitTag(ValueConst.CARINFO_PURCHASING_CITY_VALUES[1]);
        } else {
            commonItem.setText(null);
            commonItem.setInitTag(null);
        }
        commonItem.initTextAndTag(this);
    }

    /**
     * 初始化VIN码输入及其字母数字键盘
     */
    private void initVIN() {
        // Both the VIN item's own setup and the keyboard's OK key decode the VIN with the same (0,
        // 1, item) arguments. Their results go to initByVinCode.
        initVinCodeConfig(0, 1, inputTypeHelper.getCommonInputItem("VIN*"), new CommonInfoHelper.CommonCallback<VinCodeInfo>() {
            @Override
            public void report(ResponseInfo<VinCodeInfo> callBack) {
                initByVinCode(callBack.result);
            }
        });

        final LinearLayout llKeyboard = (LinearLayout) findViewById(R.id.llKeyboard);
        TextView tvCloseKeyboard = (TextView) findViewById(R.id.tvCloseKeyboard);
        KeyboardView keyboardView = (KeyboardView) findViewById(R.id.keyboardView);
        final EditText etVinInput = (EditText) inputTypeHelper.getCommonInputItem("VIN*").getCtrlView();

        final LettersDigitKeyboardUtil lettersDigitKeyboardUtil = new LettersDigitKeyboardUtil(this, llKeyboard, tvCloseKeyboard, keyboardView, etVinInput);
        tvCloseKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lettersDigitKeyboardUtil.hideKeyboard();
            }
        });
        // The custom letters-and-digits keyboard replaces the system input method for the VIN.
        // Gaining focus hides the soft keyboard and shows the custom one, and losing focus hides
        // it.
        etVinInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    lettersDigitKeyboardUtil.hideKeyboard();
                } else {
                    lettersDigitKeyboardUtil.hideSoftInputMethod(etVinInput);
                    lettersDigitKeyboardUtil.showKeyboard();
                }
            }
        });
        etVinInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lettersDigitKeyboardUtil.hideSoftInputMethod(etVinInput);
                lettersDigitKeyboardUtil.showKeyboard();
                // Returning false lets the EditText still handle the touch itself, for example
                // placing the cursor.
                return false;
            }
        });
        lettersDigitKeyboardUtil.setOnKeyBoardClick(new LettersDigitKeyboardUtil.OnKeyBoardClick() {
            @Override
            public void onClickOk(String val) {
                parseVinCode(0, 1, inputTypeHelper.getCommonInputItem("VIN*"), new CommonInfoHelper.CommonCallback<VinCodeInfo>() {
                    @Override
                    public void report(ResponseInfo<VinCodeInfo> callBack) {
                        initByVinCode(callBack.result);
                    }
                });
            }
        });

        // As a TransformationMethod this changes how the VIN is displayed, not the text stored in
        // the control.
        inputTypeHelper.getCommonInputItem("VIN*").getCtrlView().setTransformationMethod(new ConversionCapitalLetters());
    }

    /**
     * An empty model id from the VIN result is sent as 0 to the config-type query. The model
     * display is refreshed even when the VIN result is null.
     */
    private void initByVinCode(VinCodeInfo vinInfo) {
        if (vinInfo != null) {
            getCarModelConfigType(Utils.stringIsNullOrEmpty(vinInfo.getModelID()) ? 0 : Utils.toNumeric(vinInfo.getModelID()));
        }
        updateCarModelChecking(inputTypeHelper.getCommonInputItem("车型名称"));
    }

    /**
     * 初始化图片
     */
    private void initImage() {
        // Builds the three photo tiles. Each opens CWPhotoManagementActivity with the car id and
        // the PARENT_ACTIVITY_TYPE key, and all use request code 1016, so onActivityResult treats
        // them alike.
        LinearLayout layoutFirstImg = (LinearLayout) findViewById(R.id.layoutFirstImg);
        LinearLayout layoutSecondImg = (LinearLayout) findViewById(R.id.layoutSecondImg);
        LinearLayout layoutThirdImg = (LinearLayout) findViewById(R.id.layoutThirdImg);
        if(carOrTaskTopThreeCarPicIsRequired) {
            ((TextView) layoutFirstImg.findViewById(R.id.tvName)).setText(Html.fromHtml("车辆图片<font color='#d32f2f'>*</font>"));
        }else{
            ((TextView) layoutFirstImg.findViewById(R.id.tvName)).setText(Html.fromHtml("车辆图片"));
        }
        ((TextView) layoutFirstImg.findViewById(R.id.tvName)).setText(Html.fromHtml("车辆图片<font color='#d32f2f'>*</font>"));
        tvCarPhoto = (TextView) layoutFirstImg.findViewById(R.id.tvImageName);
        tvCarPhoto.setText("(0张)");
        ivFirstImg = (SimpleDraweeView) layoutFirstImg.findViewById(R.id.ivImage);
        ivFirstImg.setImageResource(R.mipmap.bg_default_add);
        ivFirstImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CWAddCarActivity.this, CWPhotoManagementActivity.class);
                intent.putExtra("defaultType", 0);
                intent.putExtra("taskId", carId);
                intent.putExtra("parentActivityType", PARENT_ACTIVITY_TYPE);
                startActivityForResult(intent, 1016);
            }
        });
        ((TextView) layoutSecondImg.findViewById(R.id.tvName)).setText("行驶证图片");
        tvVehicleLicensePhoto = (TextView) layoutSecondImg.findViewById(R.id.tvImageName);
        tvVehicleLicensePhoto.setText("(0张)");
        ivSecondImg = (SimpleDraweeView) layoutSecondImg.findViewById(R.id.ivImage);
        ivSecondImg.setImageResource(R.mipmap.bg_default_add);
        ivSecondImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CWAddCarActivity.this, CWPhotoManagementActivity.class);
                intent.putExtra("defaultType", 1);
                intent.putExtra("taskId", carId);
                intent.putExtra("parentActivityType", PARENT_ACTIVITY_TYPE);
                startActivityForResult(intent, 1016);
            }
        });
        ((TextView) layoutThirdImg.findViewById(R.id.tvName)).setText("其他图片");
        tvOtherPhoto = (TextView) layoutThirdImg.findViewById(R.id.tvImageName);
        tvOtherPhoto.setText("(0张)");
        ivThirdImg = (SimpleDraweeView) layoutThirdImg.findViewById(R.id.ivImage);
        ivThirdImg.setImageResource(R.mipmap.bg_default_add);
        ivThirdImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CWAddCarActivity.this, CWPhotoManagementActivity.class);
                intent.putExtra("defaultType", 2);
                intent.putExtra("taskId", carId);
                intent.putExtra("parentActivityType", PARENT_ACTIVITY_TYPE);
                startActivityForResult(intent, 1016);
            }
        });
        autoThreeImgs();
    }

    /**
     * Splits the row width, less 4 dp, into three tiles with a 4:3 width-to-height ratio. With a
     * 1080 px row and density 3: 1080 − 12 = 1068, 1068 / 3 = 356 wide, and ceil(356 × 0.75) = 267
     * high.
     */
    private void autoThreeImgs() {
        final LinearLayout layoutImgs = (LinearLayout) findViewById(R.id.layoutImgs);
        ViewTreeObserver viewTreeObserver = layoutImgs.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!hasGetParams) {
                    hasGetParams = true;
                    float density = getResources().getDisplayMetrics().density;
                    int imageWidth = Math.round(layoutImgs.getWidth() - 4 * density) / 3;
                    int imageHeight = (int) Math.ceil(imageWidth * 3.0f / 4);
                    ivFirstImg.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
                    ivSecondImg.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
                    ivThirdImg.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
                }
                layoutImgs.invalidate();
            }
        });
    }

    /**
     * 统计上传车辆图片的各个张数
     */
    private void statisticsNumber(CarBean carBean) {
        // Counts stored photos for the three labels. Car photos are Pic1 to Pic3 plus each
        // non-empty "|"-separated entry of PicVariable, so "a.jpg||b.jpg" adds 2. A null bean
        // leaves labels and tiles unchanged.
        int carPhotoNumber = 0, vehicleLicensePhotoNumber = 0, otherPhotoNumber = 0;
        if (carBean != null) {
            if (Utils.stringIsValid(carBean.getPic1())) {
                carPhotoNumber++;
                //车辆图片Pic1
                FrescoUtils.setImg(CWAddCarActivity.this, ivFirstImg, getString(R.string.image_mobile_path) + carBean.getPic1());
            } else {
                ivFirstImg.setImageResource(R.mipmap.bg_default_add);
            }
            if (Utils.stringIsValid(carBean.getPic2())) {
                carPhotoNumber++;
            }
            if (Utils.stringIsValid(carBean.getPic3())) {
                carPhotoNumber++;
            }
            if (Utils.stringIsValid(carBean.getPicVariable())) {
                String[] carPhotoNumbers = carBean.getPicVariable().split("\\|");
                if (carPhotoNumbers != null) {
                    for (int i = 0; i < carPhotoNumbers.length; i++) {
                        if (Utils.stringIsValid(carPhotoNumbers[i])) {
                            LogUtil.i("carPhotoNumbers=" + carPhotoNumbers[i]);
                            carPhotoNumber++;
                        }
                    }
                }
            }
            tvCarPhoto.setText("(" + carPhotoNumber + ")张数");

            //行驶证图片原件
            if (Utils.stringIsValid(carBean.getOriginalCertificate())) {
                vehicleLicensePhotoNumber++;
                // Remembering the original licence path here means a return from the photo screen
                // with the same photo does not start recognition again.
                imgVinUrl = carBean.getOriginalCertificate();
                FrescoUtils.setImg(CWAddCarActivity.this, ivSecondImg, getString(R.string.image_mobile_path) + carBean.getOriginalCertificate());
            } else {
                ivSecondImg.setImageResource(R.mipmap.bg_default_add);
            }
            //行驶证图片副本正面
            if (Utils.stringIsValid(carBean.getDuplicateCertificate())) {
                vehicleLicensePhotoNumber++;
            }
            //行驶证图片副本反面
            if (Utils.stringIsValid(carBean.getDuplicateBackCertificate())) {
                // Only the back copy is split on "|". The original and the front copy count as at
                // most one each.
                String[] carPhotoNumbers = carBean.getDuplicateBackCertificate().split("\\|");
                if (carPhotoNumbers != null) {
                    for (int i = 0; i < carPhotoNumbers.length; i++) {
                        if (Utils.stringIsValid(carPhotoNumbers[i])) {
                            vehicleLicensePhotoNumber++;
                        }
                    }
                }
            }
            tvVehicleLicensePhoto.setText("(" + vehicleLicensePhotoNumber + ")张数");

            //其他图片
            boolean isShow = true;
            // The first non-empty entry becomes the preview and every non-empty entry is counted.
            // The default image is restored only when the field is set but holds no usable entry.
            if (Utils.stringIsValid(carBean.getOtherImages())) {
                String[] carPhotoNumbers = carBean.getOtherImages().split("\\|");
                if (carPhotoNumbers != null) {
                    for (int i = 0; i < carPhotoNumbers.length; i++) {
                        if (Utils.stringIsValid(carPhotoNumbers[i])) {
                            if (isShow) {
                                FrescoUtils.setImg(CWAddCarActivity.this, ivThirdImg, getString(R.string.image_mobile_path) + carPhotoNumbers[i]);
                                isShow = false;
                            }
                            otherPhotoNumber++;
                        }
                    }
                }
                if (isShow) {
                    ivThirdImg.setImageResource(R.mipmap.bg_default_add);
                }
            }
            tvOtherPhoto.setText("(" + otherPhotoNumber + ")张数");
        }
    }

    /**
     * 初始化表单
     */
    private void initForm() {
        // Builds the form from the JSON layout. It then hides the 更多信息 items, wires the config,
        // trade-in model, parameter and procedures items to their child screens, and fills
        // defaults for a new car.
        inputTypeHelper = new InputTypeHelper(this);
        inputTypeHelper.setShowToastLog(false);
        inputTypeHelper.initView("form/AddCarForm.json", layoutForm);
        inputTypeHelper.getMoveView("更多信息").setOnClickListener(this);
        showHidden(View.GONE);
        final ActivityInput activityInputConfig = (ActivityInput) inputTypeHelper.getCommonInputItem("车辆配置");
        activityInputConfig.getCtrlView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The config screen needs a chosen model, because the model id goes into its
                // intent.
                if (carModel == null)
                    Utils.toast(CWAddCarActivity.this, "请先选择车辆！");
                else {
                    // With configStr "5,7" and isCheckStr "1,0" this becomes
                    // "&config=5,7&isCheck=1,0". It is attached only when both were set by an
                    // earlier return from the config screen.
                    String parameter = "&config=" + configStr + "&isCheck=" + isCheckStr;
                    int modelId = carModel.getId();
                    Intent intent = new Intent(CWAddCarActivity.this, CWCarConfigurationActivity.class)
                            .putExtra("taskId", String.valueOf(carId))
                            .putExtra("businessType", "1")
                            .putExtra("modelId", "" + modelId)
                            .putExtra("lastCarModelConfigType", lastCarModelConfigType);
                    //已选过配置时带上已选配置
                    if (Utils.stringIsValid(configStr) && Utils.stringIsValid(isCheckStr)) {
                        intent.putExtra("parameter", parameter);
                    }
                    // The intent and code 121 are also stored on the item, and onActivityResult
                    // case 121 reads the returned "config" and "isCheck" extras.
                    activityInputConfig.setIntent(intent);
                    activityInputConfig.setCallBackCode(121);
                    startActivityForResult(intent, 121);
                }
            }
        });
        // The trade-in model item opens CarModelChoiceActivity with code 115. It stays hidden
        // until the purchase type is a trade-in type.
        ActivityInput activityInput = (ActivityInput) inputTypeHelper.getCommonInputItem("置换车型");
        activityInput.setIntent(new Intent(CWAddCarActivity.this, CarModelChoiceActivity.class));
        activityInput.setCallBackCode(115);
        activityInput.getLayoutView().setVisibility(View.GONE);

        // The parameter screen gets the current moreCarBean, if any, so it opens with existing
        // values. Its result comes back under 1018.
        inputTypeHelper.getCommonInputItem("车辆参数").getCtrlView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CWAddCarActivity.this, CWVehicleParameterActivity.class);
                if (moreCarBean != null) {
                    intent.putExtra("CarBean", moreCarBean);
                }
                startActivityForResult(intent, 1018);
            }
        });
        // Hidden until the config-type query returns 3, or a loaded car has otherType 1.
        ActivityInput activityInput1 = (ActivityInput)inputTypeHelper.getCommonInputItem("车辆参数");
        activityInput1.getLayoutView().setVisibility(View.GONE);

        inputTypeHelper.getCommonInputItem("收购类型").getCtrlView().addTextChangedListener(textWatcher);
        // The procedures screen is told that the inspection date is required only when the setting
        // demands it and the plate is not a substring of PlateText. An empty plate is contained in
        // any string, so it always gives false.
        inputTypeHelper.getCommonInputItem("手续信息").getCtrlView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CWAddCarActivity.this, CWProceduresInformationActivity.class);
                intent.putExtra("taskId", carId + "").putExtra("parentActivityType", ADD_CAR_PROCEDURES_INFO);
                String plateNumber = inputTypeHelper.getCommonInputItem("车牌").getCtrlView().getText().toString();
                String plateText = allSetting.readDetermine(CWAddCarActivity.this, "PlateText");
                if (allSetting.requiredDetermine2("CLXXNianJianYouXiaoQiIsRequired") && !Utils.isNull(plateText).contains(plateNumber)) {
                    intent.putExtra("REQUIRED_DETERMINE", true);
                } else {
                    intent.putExtra("REQUIRED_DETERMINE", false);
                }
                startActivityForResult(intent, 1015);
            }
        });
        // For a new car the first region store is preselected and the three accessory items
        // default to 是 with tag 1. Editing with a title hides three items instead.
        if (carId == 0) {
            //设置车辆大区专卖店
            initRegionSub();
            //默认是否带有随车工具
            commonItem = inputTypeHelper.getCommonInputItem("随车工具");
            commonItem.setText("是");
            commonItem.setInitTag(1);
            commonItem.initTextAndTag(this);
            //默认是否带有车辆使用说明
            commonItem = inputTypeHelper.getCommonInputItem("车辆使用说明");
            commonItem.setText("是");
            commonItem.setInitTag(1);
            commonItem.initTextAndTag(this);
            //默认是否带有车辆保养手册
            commonItem = inputTypeHelper.getCommonInputItem("车辆保养手册");
            commonItem.setText("是");
            commonItem.setInitTag(1);
            commonItem.initTextAndTag(this);
        }else {
            if(Utils.stringIsValid(title)){
                inputTypeHelper.getCommonInputItem("车辆保养手册").getLayoutView().setVisibility(View.GONE);
                inputTypeHelper.getCommonInputItem("车辆配置").getLayoutView().setVisibility(View.GONE);
                inputTypeHelper.getCommonInputItem("手续信息").getLayoutView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新收款人信息
     *
     * @param bankInfo
     */
    private void updateBankInfo(BankInfo bankInfo) {
        // A null argument only builds a blank BankInfo and does not change the form. Otherwise the
        // account, bank and holder name are copied into the rece* fields and shown in 收款人, 收款银行
        // and 收款账号.
        if (bankInfo == null) {
            bankInfo = new BankInfo();
            bankInfo.setReceAccounts("");
            bankInfo.setReceBank("");
            bankInfo.setReceiver("");
        } else {
            bankInfo.setReceAccounts(bankInfo.getAccount());
            bankInfo.setReceBank(bankInfo.getBank());
            bankInfo.setReceiver(bankInfo.getAccountName());
            commonItem = inputTypeHelper.getCommonInputItem("收款人");
            commonItem.setText(Utils.toString(bankInfo.getAccountName()));
            commonItem.initTextAndTag(this);

            commonItem = inputTypeHelper.getCommonInputItem("收款银行");
            commonItem.setText(Utils.toString(bankInfo.getBank()));
            commonItem.initTextAndTag(this);

            commonItem = inputTypeHelper.getCommonInputItem("收款账号");
            commonItem.setText(Utils.toString(bankInfo.getAccount()));
            commonItem.initTextAndTag(this);
        }
    }

    /**
     * 初始化大区专卖店
     */
    private void initRegionSub() {
        // Takes the first local region row stored for the current user, then that region's first
        // store. The item's tag is the CarRegionSub object itself, because the save handler casts
        // the item's value to CarRegionSub. Database errors are only printed.
        try {
            CarRegion firstCarRegion = dbUtils.findFirst(Selector.from(CarRegion.class).where("userId", "=", account.getUserId()));

            if (carId == 0 && firstCarRegion != null) {
                CarRegionSub firstCarRegionSub = dbUtils.findFirst(Selector.from(CarRegionSub.class).where("userId", "=", account.getUserId()).and("regionId", "=", firstCarRegion.getRegionId()));
                if (firstCarRegionSub != null) {
                    commonItem = inputTypeHelper.getCommonInputItem("大区专卖店");
                    commonItem.setText(Utils.toString(firstCarRegion.getRegionName()) + "\t" + Utils.toString(firstCarRegionSub.getSubName()));
                    commonItem.setInitTag(firstCarRegionSub);
                    commonItem.initTextAndTag(this);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * 控制更多的隐藏
     *
     * @param state
     */
    private void showHidden(int state) {
        // Shows or hides the ten common 更多信息 items. The two trade-in items follow the state only
        // in trade-in mode (denominator 12) and are forced hidden in normal mode (10).
        inputTypeHelper.getCommonInputItem("品牌型号").getLayoutView().setVisibility(state);
        inputTypeHelper.getCommonInputItem("出厂日期").getLayoutView().setVisibility(state);
        inputTypeHelper.getCommonInputItem("使用性质").getLayoutView().setVisibility(state);
        inputTypeHelper.getCommonInputItem("客车类型").getLayoutView().setVisibility(state);
        inputTypeHelper.getCommonInputItem("强制报废日期").getLayoutView().setVisibility(state);
        inputTypeHelper.getCommonInputItem("码表是否改动").getLayoutView().setVisibility(state);
        inputTypeHelper.getCommonInputItem("座椅颜色").getLayoutView().setVisibility(state);
        inputTypeHelper.getCommonInputItem("随车工具").getLayoutView().setVisibility(state);
        inputTypeHelper.getCommonInputItem("车辆使用说明").getLayoutView().setVisibility(state);
        inputTypeHelper.getCommonInputItem("车辆保养手册").getLayoutView().setVisibility(state);
        if(moreTotleCount == REPLACEMENT_MODEL_COUNT) {
            inputTypeHelper.getCommonInputItem("是否抵充新车款").getLayoutView().setVisibility(state);
            inputTypeHelper.getCommonInputItem("厂商置换补贴(元)").getLayoutView().setVisibility(state);
        }else if(moreTotleCount == NOT_REPLACEMENT_MODEL_COUNT){
            inputTypeHelper.getCommonInputItem("是否抵充新车款").getLayoutView().setVisibility(View.GONE);
            inputTypeHelper.getCommonInputItem("厂商置换补贴(元)").getLayoutView().setVisibility(View.GONE);
        }
    }

    /**
     * 识别行驶证图片信息
     *
     * @param imgUrl 图片路径
     */
    private void getDrivingLicenseInfo(String imgUrl) {
        // The full image URL is the image_mobile_path string plus the relative path. The request
        // also carries "2" and two numeric account ids. A successful result is stored and applied
        // to the form.
        String imageUrl = getResources().getString(R.string.image_mobile_path) + imgUrl;
        assessWorkService.getAssessDrivingLicenseInfo(new TaskStrRequest(imageUrl, "2", Utils.toNumeric(account.getBeldetorPersonMerchantID()), Utils.toNumeric(account.getGroupID()))
                , new BussinessCallBack<AssessDrivingLicense>() {
                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                        Utils.toast(CWAddCarActivity.this, errorMessage);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<AssessDrivingLicense> responseInfo) {
                        assessDrivingLicenseInfo = responseInfo.result;
                        if (assessDrivingLicenseInfo != null) {
                            updatePartViewByData();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * 用行驶证识别结果填充表单
     */
    protected void updatePartViewByData() {
        // The recognised vehicle type is normalised by its first character: 小 gives
        // CAR_TYPE_NEW[0], and 中 or 大 both give CAR_TYPE_NEW[1]. Then owner, plate, usage,
        // registration date and VIN are written into the form.
        if (assessDrivingLicenseInfo != null) {
            if (assessDrivingLicenseInfo.getData().getItem().getVehicleType().startsWith("小")) {
                assessDrivingLicenseInfo.getData().getItem().setVehicleType(ValueConst.CAR_TYPE_NEW[0]);
            } else if (assessDrivingLicenseInfo.getData().getItem().getVehicleType().startsWith("中")) {
                assessDrivingLicenseInfo.getData().getItem().setVehicleType(ValueConst.CAR_TYPE_NEW[1]);
            } else if (assessDrivingLicenseInfo.getData().getItem().getVehicleType().startsWith("大")) {
                assessDrivingLicenseInfo.getData().getItem().setVehicleType(ValueConst.CAR_TYPE_NEW[1]);
            }
            commonItem = inputTypeHelper.getCommonInputItem("车主姓名");
            commonItem.setText(Utils.toString(assessDrivingLicenseInfo.getData().getItem().getName()));
            commonItem.initTextAndTag(this);

            commonItem = inputTypeHelper.getCommonInputItem("车牌");
            commonItem.setText(Utils.toString(assessDrivingLicenseInfo.getData().getItem().getCardno()));
            commonItem.initTextAndTag(this);

            commonItem = inputTypeHelper.getCommonInputItem("使用性质");
            commonItem.setText(Utils.toString(assessDrivingLicenseInfo.getData().getItem().getUseCharacte()));
            commonItem.initTextAndTag(this);

            commonItem = inputTypeHelper.getCommonInputItem("注册日期");
            commonItem.setText(Utils.formatSeriousDateString2(assessDrivingLicenseInfo.getData().getItem().getRegisterDate()));
            commonItem.initTextAndTag(this);

            commonItem = inputTypeHelper.getCommonInputItem("VIN*");
            commonItem.setText(Utils.toString(assessDrivingLicenseInfo.getData().getItem().getVin()));
            commonItem.initTextAndTag(this);

            //网络获取所属地
            updateBelongPlaceByNetwork();
            //VIN码完整时解析车型
            if (Utils.formatDateString(assessDrivingLicenseInfo.getData().getItem().getVin()).length() == 17) {
                parseVinCode(0, 1, inputTypeHelper.getCommonInputItem("VIN*"), new CommonInfoHelper.CommonCallback<VinCodeInfo>() {
                    @Override
                    public void report(ResponseInfo<VinCodeInfo> callBack) {
                        initByVinCode(callBack.result);
                    }
                });
            }
        }
    }

    /**
     * 处理子页面返回的结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored. Each request code updates its own state: 100 sets the
        // main model, 115 the trade-in model, 121 the config, 1015 the procedures, 1016 the photos
        // and 1018 the parameters.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case 100:
                    if (data.hasExtra("carBrand")) {
                        carBrand = (CarBrand) data.getSerializableExtra("carBrand");
                    }
                    if (data.hasExtra("carSeries")) {
                        carSeries = (CarSeries) data.getSerializableExtra("carSeries");
                    }
                    if (data.hasExtra("carModel")) {
                        carModel = (CarModel) data.getSerializableExtra("carModel");
                    }
                    if (data.hasExtra("otherType")) {
                        otherType = data.getIntExtra("otherType", 0);
                    }
                    updateCarModelChecking(inputTypeHelper.getCommonInputItem("车型名称"));
                    // A new main model refreshes its config type. A real id (> 0) also fetches the
                    // new-car price and the guide price, which are sent on save.
                    getCarModelConfigType(carModel != null ? carModel.getId() : 0);
                    if (carModel != null && carModel.getId() > 0) {
                        //查询新车售价与厂家指导价
                        updateMentionPrice(Utils.toString(carModel.getId()));
                        getGuidePrice(Utils.toString(carModel.getId()));
                    }
                    break;
                case 115:
                    if (data.hasExtra("carBrand")) {
                        replaceCarBrand = (CarBrand) data.getSerializableExtra("carBrand");
                    }
                    if (data.hasExtra("carSeries")) {
                        replaceCarSeries = (CarSeries) data.getSerializableExtra("carSeries");
                    }
                    if (data.hasExtra("carModel")) {
                        replaceCarModel = (CarModel) data.getSerializableExtra("carModel");
                    }
                    if (data.hasExtra("otherType")) {
                        replaceOtherType = data.getIntExtra("otherType", 0);
                    }
                    // Rebuilds the trade-in model text and completeness flag, and stores the new
                    // choice in the item's intent for the next selection.
                    updateReplaceCarModelChecking(inputTypeHelper.getCommonInputItem("置换车型"), "");
                    break;
                case 121:
                    configStr = data.getStringExtra("config");
                    isCheckStr = data.getStringExtra("isCheck");
                    if (Utils.stringIsValid(configStr) && Utils.stringIsValid(isCheckStr)) {
                        if (inputTypeHelper != null) {
                            commonItem = inputTypeHelper.getCommonInputItem("车辆配置");
                            if (commonItem != null) {
                                commonItem.getCtrlView().setText(Utils.formatHtmlContent(true));
                            }
                        }
                        carConfigItemList = new ArrayList<>();
                        // Pairs the two lists by index. "5,7" with "1,0" gives items (5, "1") and
                        // (7, "0").
                        String[] configs = configStr.split(",");
                        String[] isChecks = isCheckStr.split(",");
                        for (int i = 0; i < configs.length; i++) {
                            CarConfigItem carConfigItem = new CarConfigItem();
                            carConfigItem.setCarConfigItemID(configs[i]);
                            carConfigItem.setIsChecked(isChecks[i]);
                            carConfigItemList.add(carConfigItem);
                        }
                    }
                    break;
                case 1015:
                    informatioCarBean = (CarBean) data.getSerializableExtra("CarBean");
                    informationCount(informatioCarBean);
                    break;
                case 1016:
                    //行驶证图片变化时重新识别
                    String drivingLicense = data.getStringExtra("DrivingLicense");
                    if (Utils.stringIsValid(drivingLicense)) {
                        if (!drivingLicense.equals(imgVinUrl)) {
                            imgVinUrl = drivingLicense;
                            getDrivingLicenseInfo(drivingLicense);
                        }
                    }
                    String fromStr = SharedPreferencesUtils.getValue(this, PARENT_ACTIVITY_TYPE);
                    statisticsNumber(JSON.parseObject(fromStr, CarBean.class));
                    break;
                case 1018:
                    moreCarBean = (CarBean) data.getSerializableExtra("CarBean");
                    // The returned parameters are tied to this car's id before being copied into
                    // the save request.
                    moreCarBean.setCarId(carId);
                    break;
            }
        }
    }


    /**
     * 获取车辆配置类型
     *
     * @param modelId 车型Id
     */
    protected void getCarModelConfigType(int modelId) {
        // Asks for the model's config type. Type 3 shows the 车辆参数 item and any other type hides
        // it, and the value is kept for the config screen.
        AssessWorkService assessWorkService = ServiceUtils.getService(this, AssessWorkService.class);
        assessWorkService.getCarModelConfigType(new CarModelConfigTypeRequest(modelId), new BussinessCallBack<Integer>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWAddCarActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> response) {
                if (response.result != null) {
                    lastCarModelConfigType = response.result;
                    if (lastCarModelConfigType == 3) {
                        inputTypeHelper.getCommonInputItem("车辆参数").getLayoutView().setVisibility(View.VISIBLE);
                    } else {
                        inputTypeHelper.getCommonInputItem("车辆参数").getLayoutView().setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载新车售价
     */
    private void updateMentionPrice(String carModelId) {
        // A positive price is stored formatted by Utils.big, and zero or negative stores "".
        // Errors or a null result keep the previous value.
        NewCarSalePriceRequest newCarSalePriceRequest = new NewCarSalePriceRequest();
        newCarSalePriceRequest.setModelID(carModelId);
        service.getNewCarSalePrice(newCarSalePriceRequest, new BussinessCallBack<Float>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(ResponseInfo<Float> responseInfo) {
                if (responseInfo.result != null) {
                    Float newCarPrice = responseInfo.result;
                    if (newCarPrice != null && newCarPrice > 0) {
                        //车面价（元）
                        strNewCarPrice = Utils.big(newCarPrice);
                    } else {
                        //车面价（元）
                        strNewCarPrice = "";
                    }
                }
            }
        });
    }

    /**
     * Same pattern as the new-car price, but fills manufacturerGuidelinesPrice through
     * Utils.toString.
     */
    private void getGuidePrice(String carModelId) {
        NewCarSalePriceRequest newCarSalePriceRequest = new NewCarSalePriceRequest();
        newCarSalePriceRequest.setModelID(carModelId);
        service.getGuidePrice(newCarSalePriceRequest, new BussinessCallBack<Float>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(ResponseInfo<Float> responseInfo) {
                if (responseInfo.result != null) {
                    Float newCarPrice = responseInfo.result;
                    if (newCarPrice != null && newCarPrice > 0) {
                        //汽车指导价
                        manufacturerGuidelinesPrice = Utils.toString(newCarPrice);
                    } else {
                        //汽车指导价
                        manufacturerGuidelinesPrice = "";
                    }
                }
            }
        });
    }

    /**
     * Stays null until a guide-price call succeeds. Saving sends it only when it is a valid
     * string.
     */
    private String manufacturerGuidelinesPrice;

    @Override
    public void onClick(View v) {
        // The 更多信息 toggle uses 品牌型号's visibility as the current state. Collapsing also recounts
        // the filled items.
        if (v.getId() == inputTypeHelper.getMoveView("更多信息").getId()) {
            if (inputTypeHelper.getCommonInputItem("品牌型号").getLayoutView().getVisibility() == View.VISIBLE) {
                showHidden(View.GONE);
                moreInformationCount();
            } else {
                showHidden(View.VISIBLE);
            }
        } else if (v.getId() == R.id.tvTitleRight) {
            //保存
            CarBean request = new CarBean();
            Object obj = inputTypeHelper.getInputResult(request);
            if (obj != null) {
                String requiredField = "";
                if (obj instanceof String) {
                    // The validation text's own suffix is removed so that procedures and remark
                    // gaps can be added to it and shown in one toast.
                    requiredField = Utils.isNull(obj.toString().replaceAll("必填字段不能为空！", ""));
                }
                if (noInputInformation != null && Utils.stringIsValid(noInputInformation.toString())) {
                    //手续信息
                    requiredField = requiredField + Utils.isNull(noInputInformation.toString());
                }
                //备注是否必填
                if (CLXXBeiZhuIsRequired && Utils.stringIsNullOrEmpty(etRemark.getText().toString())) {
                    requiredField = requiredField + "备注，";
                } else {
                    request.setCarDescription(etRemark.getText().toString());
                }
                if (Utils.stringIsValid(requiredField)) {
                    Utils.toast(this, requiredField + "必填字段不能为空!");
                } else {
                    request = (CarBean) obj;
                    // Photos come from the JSON saved under PARENT_ACTIVITY_TYPE. A missing or
                    // unparsable value blocks saving.
                    String photoStr = SharedPreferencesUtils.getValue(CWAddCarActivity.this, PARENT_ACTIVITY_TYPE);
                    if (Utils.stringIsNullOrEmpty(photoStr)) {
                        Utils.toast(this, "请上传车辆图片！");
                    } else {
                        AssessWorkNewFormRequest photo = JSON.parseObject(photoStr, AssessWorkNewFormRequest.class);
                        if (photo == null) {
                            Utils.toast(this, "请上传车辆图片！");
                        } else {
                            request.setOriginalCertificate(photo.getOriginalCertificate());
                            request.setDuplicateCertificate(photo.getDuplicateCertificate());
                            request.setDuplicateBackCertificate(photo.getDuplicateBackCertificate());
                            request.setOtherImages(photo.getOtherImages());
                            request.setPic1(photo.getPic1());
                            request.setPic2(photo.getPic2());
                            request.setPic3(photo.getPic3());
                            request.setPicVariable(photo.getPicVariable());

                            SharedPreferencesUtils.getValue(CWAddCarActivity.this, ADD_CAR_PROCEDURES_INFO);
                            //汽车品牌信息
                            if (!carInfoIsCorrect) {
                                Utils.toast(this, "请输入完整车型");
                            } else {
                                request.setOtherType(otherType);
                                // A name-only model (otherType 1) is sent with all ids set to 0.
                                // Otherwise the brand, series and model ids are sent, and the
                                // catalog id comes from the series' groupId.
                                if (otherType == 1) {
                                    request.setBrandID(0);
                                    request.setSeriesID(0);
                                    request.setModelID(0);
                                    request.setCatalogID(0);
                                    request.setBrandName(carBrand.getName());
                                    request.setFld_ND(carModel.getYear());//车型年款
                                    request.setSeriesName(carSeries.getName());
                                    request.setModelName(carModel.getName());
                                    request.setCarName(inputTypeHelper.getCommonInputItem("车型名称").getCtrlView().getText().toString());
                                } else {
                                    request.setBrandID(carBrand.getId());
                                    request.setSeriesID(carSeries.getId());
                                    request.setModelID(carModel.getId());
                                    request.setCatalogID(Utils.toNumeric(carSeries.getGroupId()));
                                    request.setBrandName(carBrand.getName());
                                    request.setFld_ND(carModel.getYear());//车型年款
                                    request.setSeriesName(carSeries.getName());
                                    request.setModelName(carModel.getName());
                                    request.setCarName(inputTypeHelper.getCommonInputItem("车型名称").getCtrlView().getText().toString());
                                }
                                commonItem = inputTypeHelper.getCommonInputItem("收购类型");
                                String buyType = commonItem.getCtrlView().getText().toString();
                                // The purchase type item's value is cast to PurchaseDetailType.
                                // Its parent key and data key become the two purchase-type fields.
                                PurchaseDetailType detailType = (PurchaseDetailType) commonItem.getValue(this).getResult();
                                request.setPurchaseType(detailType.getParentKey());
                                request.setPurchaseTypeTwo(detailType.getDataKey());
                                // Trade-in types require a complete replacement model. Saving
                                // stops with the same toast as an incomplete main model.
                                if (buyType.contains("以旧换新") || buyType.contains("以旧换旧")) {
                                    if (!replaceCarInfoIsCorrect) {
                                        Utils.toast(this, "请输入完整车型");
                                        return;
                                    }
                                    request.setReplacOtherType(replaceOtherType);
                                    if (replaceOtherType == 1) {
                                        request.setReplacBrandName(replaceCarBrand.getName());
                                        request.setReplacYear(Utils.toString(replaceCarModel.getYear()));
                                        request.setReplacSeriesName(replaceCarSeries.getName());
                                        request.setReplacModelName(replaceCarModel.getName());
                                    } else {
                                        request.setReplacBrandId(Utils.toString(replaceCarBrand.getId()));
                                        request.setReplacSeriesId(Utils.toString(replaceCarSeries.getId()));
                                        request.setReplacModelId(Utils.toString(replaceCarModel.getId()));
                                        request.setReplacCatalogId(Utils.toString(Utils.toNumeric(replaceCarSeries.getGroupId())));
                                        request.setReplacBrandName(replaceCarBrand.getName());
                                        request.setReplacYear(Utils.toString(replaceCarModel.getYear()));
                                        request.setReplacSeriesName(replaceCarSeries.getName());
                                        request.setReplacModelName(replaceCarModel.getName());
                                    }
                                }
                                //大区专卖店
                                CarRegionSub carRegionSub = (CarRegionSub) inputTypeHelper.getCommonInputItem("大区专卖店").getValue(this).getResult();
                                request.setRegionId(carRegionSub.getRegionId());
                                request.setSubID(carRegionSub.getSubId());
                                //车牌所属地
                                String[] addrssIds = String.valueOf(inputTypeHelper.getCommonInputItem("车牌所属地").getValue(this).getResult()).split(",");
                                if (addrssIds.length > 1) {
                                    request.setProvinceID(addrssIds[0]);
                                    request.setAreaID(addrssIds[1]);
                                }
                                //车辆参数
                                if (moreCarBean != null) {
                                    request.setCarTypeId(moreCarBean.getCarTypeId());
                                    request.setBSX(moreCarBean.getBSX());
                                    request.setBSQLX(moreCarBean.getBSQLX());
                                    request.setPL(moreCarBean.getPL());
                                    request.setZBZL(moreCarBean.getZBZL());
                                    request.setCSXS(moreCarBean.getCSXS());
                                    request.setCMS(moreCarBean.getCMS());
                                    request.setFDJGS(moreCarBean.getFDJGS());
                                    request.setFDJXH(moreCarBean.getFDJXH());
                                    request.setQGXS(moreCarBean.getQGXS());
                                    request.setFDJGL(moreCarBean.getFDJGL());
                                    request.setFDJPSLX(moreCarBean.getFDJPSLX());
                                    request.setGLZS(moreCarBean.getGLZS());
                                    request.setRYLX(moreCarBean.getRYLX());
                                    request.setBSQLX(moreCarBean.getBSQLX());
                                    request.setDWS(moreCarBean.getDWS());
                                    request.setZZC(moreCarBean.getZZC());
                                    request.setAQQN(moreCarBean.getAQQN());
                                }
                                //手续信息
                                if (informatioCarBean != null) {
                                    request.setExpiredNJ(informatioCarBean.getExpiredNJ());//年检有效期
                                    request.setExpiredBX(informatioCarBean.getExpiredBX());//交强险有效期
                                    request.setBusinessInsuranceDate(informatioCarBean.getBusinessInsuranceDate());//商业险有效期
                                    request.setHavingTax(informatioCarBean.getHavingTax());//购置税
                                    request.setCertificateStatus(informatioCarBean.getCertificateStatus());//办证状态
                                    request.setCertificateRecord(informatioCarBean.getCertificateRecord());//产证变更记录
                                    request.setCertificateNum(informatioCarBean.getCertificateNum());//过户次数
                                    request.setIllegal_score(informatioCarBean.getIllegal_score());// 违章扣分
                                    request.setIllegal_money(informatioCarBean.getIllegal_money());// 违章罚款
                                }
                                if (Utils.stringIsValid(strNewCarPrice)) {
                                    //车面价（元）
                                    request.setRaiseCarPrices(strNewCarPrice);
                                }
                                if (Utils.stringIsValid(manufacturerGuidelinesPrice)) {
                                    //指导价（系统带出）
                                    request.setCszdj(manufacturerGuidelinesPrice);
                                }
                                // The dialog is dismissed in onFinish of the add or edit call. A
                                // car id below 1 means a new car.
                                progressDialog.show();
                                if (carId < 1) {
                                    addCarMobile(request);
                                } else {
                                    editCarMobile(request);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 修改车辆信息
     *
     * @param carBean
     */
    private void editCarMobile(CarBean carBean) {
        // Writes the car id into the bean so the update targets this car. On success an alert
        // closes the screen.
        carBean.setCarId(carId);
        carService.updateCarMobile(carBean, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWAddCarActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> response) {
                if (response.result != null) {
                    Utils.alert(CWAddCarActivity.this, "修改成功", new Utils.AlertCallback() {
                        @Override
                        public void afterAlert() {
                            CWAddCarActivity.this.finish();
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 新增车辆
     *
     * @param carBean
     */
    protected void addCarMobile(CarBean carBean) {
        // Adds the returned config items when the config screen has run. On success an alert
        // closes the screen.
        if (carConfigItemList != null) {
            carBean.setCarConfigItemList(carConfigItemList);
        }
        carService.addCarMobile(carBean, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWAddCarActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> response) {
                if (response.result != null) {
                    Utils.alert(CWAddCarActivity.this, "新增成功", new Utils.AlertCallback() {
                        @Override
                        public void afterAlert() {
                            CWAddCarActivity.this.finish();
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 刷新车型选择控件状态
     *
     * @param item
     */
    public void updateReplaceCarModelChecking(CommonInputItem item, String replaceCarName) {
        // Requires every part of the trade-in model to be present.
        updateReplaceCarModelChecking(item, true, replaceCarName);
    }

    /**
     * 刷新车型选择控件状态
     *
     * @param item
     * @param needCompleted 是否要验证补全车型信息
     */
    public void updateReplaceCarModelChecking(CommonInputItem item, boolean needCompleted, String replaceCarName) {
        // Copies the current trade-in choice into the item's intent so the chooser reopens on it.
        // It then builds tab-separated brand, series and model text, with invalid parts in red,
        // and sets replaceCarInfoIsCorrect. With needCompleted false, a missing part does not make
        // the flag false.
        TextView tvNecessary = (TextView) item.getLayoutView().findViewById(R.id.tvNecessary);
        item.getCtrlView().setSingleLine(false);
        if (item != null && item instanceof ActivityInput) {
            ActivityInput activityInput = (ActivityInput) item;
            Intent intent = activityInput.getIntent();
            if (intent != null) {
                intent.removeExtra("carBrand");
                intent.removeExtra("carSeries");
                intent.removeExtra("carModel");
                intent.removeExtra("otherType");
                intent.putExtra("carBrand", replaceCarBrand);
                intent.putExtra("carSeries", replaceCarSeries);
                intent.putExtra("carModel", replaceCarModel);
                intent.putExtra("otherType", replaceOtherType);
            }
        }
        replaceCarInfoIsCorrect = true;
        // carinfoDesc is a shared builder and must be emptied before each rebuild.
        carinfoDesc.setLength(0);
        // A name-only model needs its parts present and a model year above 0. The id-based branch
        // also needs a brand id above 0, a series with a valid groupId and id above 0, and a model
        // id above 0.
        if (replaceOtherType == 1) {
            //品牌
            if (replaceCarBrand == null) {
                replaceCarInfoIsCorrect = false;
                if (needCompleted == false) {
                    replaceCarInfoIsCorrect = true;
                }
            } else {
                carinfoDesc.append(Utils.toString(replaceCarBrand.getName()));
            }
            //车系
            if (replaceCarSeries == null) {
                replaceCarInfoIsCorrect = false;
                if (needCompleted == false) {
                    replaceCarInfoIsCorrect = true;
                }
            } else {
                if (carinfoDesc.length() > 0) carinfoDesc.append("\t");
                carinfoDesc.append(Utils.toString(replaceCarSeries.getName()));
            }
            //车型
            if (replaceCarModel == null) {
                replaceCarInfoIsCorrect = false;
                if (needCompleted == false) {
                    replaceCarInfoIsCorrect = true;
                }
            } else {
                if (carinfoDesc.length() > 0) carinfoDesc.append("\t");
                // The year is added before the name only if the name lacks it. Year 2018 with name
                // "1.5T" gives "2018\t1.5T", while "2018款 1.5T" is kept as it is.
                boolean modelHasYear = replaceCarModel.getName() != null && replaceCarModel.getName().contains("" + replaceCarModel.getYear());
                if (replaceCarModel.getYear() <= 0) {
                    replaceCarInfoIsCorrect = false;
                    carinfoDesc.append("<font color='red'>" + (modelHasYear ? Utils.toString(replaceCarModel.getName()) : !Utils.stringIsValid(replaceCarModel.getName()) ? "" : replaceCarModel.getYear() + "\t" + Utils.toString(replaceCarModel.getName())) + "</font>");
                } else {
                    carinfoDesc.append((modelHasYear ? Utils.toString(replaceCarModel.getName()) : !Utils.stringIsValid(replaceCarModel.getName()) ? "" : replaceCarModel.getYear() + "\t" + Utils.toString(replaceCarModel.getName())));
                }
            }
        } else {
            //品牌
            if (replaceCarBrand == null) {
                replaceCarInfoIsCorrect = false;
                if (needCompleted == false) {
                    replaceCarInfoIsCorrect = true;
                }
            } else if (replaceCarBrand.getId() <= 0) {
                replaceCarInfoIsCorrect = false;
                carinfoDesc.append("<font color='red'>" + Utils.toString(replaceCarBrand.getName()) + "</font>");
            } else {
                carinfoDesc.append(Utils.toString(replaceCarBrand.getName()));
            }

            //车系
            if (replaceCarSeries == null) {
                replaceCarInfoIsCorrect = false;
                if (needCompleted == false) {
                    replaceCarInfoIsCorrect = true;
                }
            } else {
                if (carinfoDesc.length() > 0) carinfoDesc.append("\t");
                if (!Utils.stringIsValid(replaceCarSeries.getGroupId()) || replaceCarSeries.getId() <= 0) {
                    replaceCarInfoIsCorrect = false;
                    carinfoDesc.append("<font color='red'>" + Utils.toString(replaceCarSeries.getName()) + "</font>");
                } else {
                    carinfoDesc.append(Utils.toString(replaceCarSeries.getName()));
                }
            }

            //车型
            if (replaceCarModel == null) {
                replaceCarInfoIsCorrect = false;
                if (needCompleted == false) {
                    replaceCarInfoIsCorrect = true;
                }
            } else {
                if (carinfoDesc.length() > 0) carinfoDesc.append("\t");
                boolean modelHasYear = replaceCarModel.getName() != null && replaceCarModel.getName().contains("" + replaceCarModel.getYear());
                if (replaceCarModel.getYear() <= 0 || replaceCarModel.getId() <= 0) {
                    replaceCarInfoIsCorrect = false;
                    carinfoDesc.append("<font color='red'>" + (modelHasYear ? Utils.toString(replaceCarModel.getName()) : !Utils.stringIsValid(replaceCarModel.getName()) ? "" : replaceCarModel.getYear() + "\t" + Utils.toString(replaceCarModel.getName())) + "</font>");
                } else {
                    carinfoDesc.append((modelHasYear ? Utils.toString(replaceCarModel.getName()) : !Utils.stringIsValid(replaceCarModel.getName()) ? "" : replaceCarModel.getYear() + "\t" + Utils.toString(replaceCarModel.getName())));
                }
            }
        }
        // Parsed as HTML so the red font markup shows.
        item.getCtrlView().setText(Html.fromHtml(carinfoDesc.toString()));
        // The marker is "*" for a required item. An incomplete model adds "请选择完整车型". When the
        // built text is empty, replaceCarName is shown instead, in red if the model is incomplete.
        if (replaceCarInfoIsCorrect) {
            tvNecessary.setVisibility(View.VISIBLE);
            tvNecessary.setText((item.isNecessary() ? "*" : ""));
            if (!Utils.stringIsValid(item.getCtrlView().getText().toString().trim()) && Utils.stringIsValid(replaceCarName)) {
                item.getCtrlView().setText(replaceCarName);
            }
        } else {
            tvNecessary.setVisibility(View.VISIBLE);
            tvNecessary.setText((item.isNecessary() ? "*" : "") + "\t\t请选择完整车型");
            if (!Utils.stringIsValid(item.getCtrlView().getText().toString().trim()) && Utils.stringIsValid(replaceCarName)) {
                item.getCtrlView().setText(Html.fromHtml("<font color='red'>" + replaceCarName + "</font>"));
            }
        }
    }

    /**
     * 详情字段信息绑定
     */
    private void updateViewByData(CarBean assessWorkDetail, boolean onlyUpdateStatus) {
        // Only writes fields when onlyUpdateStatus is false.
        if (assessWorkDetail != null && !onlyUpdateStatus) {
            //是否抵充新车款
            commonItem = inputTypeHelper.getCommonInputItem("是否抵充新车款");
            // IsOffsetPrice 1 selects 是 with tag 1, and anything else, including null, selects 否
            // with tag 0.
            if (assessWorkDetail.getIsOffsetPrice() != null && assessWorkDetail.getIsOffsetPrice() == 1) {
                commonItem.setText("是");
                commonItem.setInitTag(1);
            } else {
                commonItem.setText("否");
                commonItem.setInitTag(0);
            }
            commonItem.initTextAndTag(CWAddCarActivity.this);
            //大区专卖店
            commonItem = inputTypeHelper.getCommonInputItem("大区专卖店");
            // The store tag is rebuilt as a CarRegionSub so the save handler's cast works on
            // loaded cars.
            commonItem.setInitTag(new CarRegionSub("", assessWorkDetail.getRegionId(), assessWorkDetail.getRegionName(), assessWorkDetail.getSubID(), assessWorkDetail.getSubName()));
            commonItem.setText(Utils.toString(assessWorkDetail.getRegionName()) + "\t" + Utils.toString(assessWorkDetail.getSubName()));
            commonItem.initTextAndTag(CWAddCarActivity.this);
            //车牌所属地
            String provinceId = assessWorkDetail.getProvinceID();
            String provinceName = assessWorkDetail.getProvinceName();
            String areaId = assessWorkDetail.getAreaID();
            String areaName = assessWorkDetail.getCityName();
            if (Utils.stringIsValid(provinceId) && Utils.stringIsFormat(provinceName) && Utils.stringIsFormat(areaId) && Utils.stringIsFormat(areaName)) {
                commonItem = inputTypeHelper.getCommonInputItem("车牌所属地");
                commonItem.setText(Utils.toString(provinceName) + "\t" + Utils.toString(areaName));
                commonItem.setInitTag(Utils.toString(provinceId) + "," + Utils.toString(areaId));
                commonItem.initTextAndTag(CWAddCarActivity.this);
            }
            //汽车品牌信息及车型配置
            if (assessWorkDetail != null && assessWorkDetail.getOtherType() != null) {
                otherType = assessWorkDetail.getOtherType();
                if (otherType == 1) {
                    inputTypeHelper.getCommonInputItem("车辆参数").getLayoutView().setVisibility(View.VISIBLE);
                    lastCarModelConfigType = 3;
                }
            }
            // Rebuilds the model objects from the saved fields. Name-only models get id 0
            // throughout.
            if (otherType == 1) {
                carBrand = new CarBrand(0, assessWorkDetail.getBrandName());
                carSeries = new CarSeries(0, assessWorkDetail.getSeriesName(), Utils.toString(assessWorkDetail.getCatalogID()));
                carModel = new CarModel(0, assessWorkDetail.getModelName(), assessWorkDetail.getFld_ND());
            } else {
                carBrand = new CarBrand(assessWorkDetail.getBrandID(), assessWorkDetail.getBrandName());
                carSeries = new CarSeries(assessWorkDetail.getSeriesID(), assessWorkDetail.getSeriesName(), Utils.toString(assessWorkDetail.getCatalogID()));
                carModel = new CarModel(assessWorkDetail.getModelID(), assessWorkDetail.getModelName(), assessWorkDetail.getFld_ND());
            }
            commonItem = inputTypeHelper.getCommonInputItem("车型名称");
            updateCarModelChecking(commonItem);
            //备注
            if (assessWorkDetail != null && !onlyUpdateStatus) {
                etRemark.setText(assessWorkDetail.getCarDescription());
            }
            //收购类型
            commonItem = inputTypeHelper.getCommonInputItem("收购类型");
            commonItem.setText(assessWorkDetail.getPurchaseTypeTwoName());
            commonItem.setInitTag(new PurchaseDetailType(assessWorkDetail.getPurchaseType(), assessWorkDetail.getPurchaseTypeTwo(), assessWorkDetail.getPurchaseTypeTwoName()));
            commonItem.initTextAndTag(CWAddCarActivity.this);
            //车辆配置
            commonItem = inputTypeHelper.getCommonInputItem("车辆配置");
            // Reads the carBean field, which getCarInfo sets to this same bean before calling
            // here. A CarInfoStatus containing "3" shows the formatHtmlContent(true) text.
            if (Utils.stringIsValid(carBean.getCarInfoStatus()) && carBean.getCarInfoStatus().contains("3")) {
                commonItem.getCtrlView().setText(Utils.formatHtmlContent(true));
            } else {
                commonItem.getCtrlView().setText(Utils.formatHtmlContent(false));
            }
            //置换车型
            commonItem = inputTypeHelper.getCommonInputItem("置换车型");
            commonItem.setText(assessWorkDetail.getReplacCarType());
            commonItem.initTextAndTag(CWAddCarActivity.this);
            replaceOtherType = assessWorkDetail.getReplacOtherType();
            if (replaceOtherType == 1) {
                replaceCarBrand = new CarBrand(0, assessWorkDetail.getReplacBrandName());
                replaceCarSeries = new CarSeries(0, assessWorkDetail.getReplacSeriesName(), Utils.toString(assessWorkDetail.getReplacCatalogId()));
                replaceCarModel = new CarModel(0, assessWorkDetail.getReplacModelName(), Utils.toNumeric(assessWorkDetail.getReplacYear()));
            } else {
                replaceCarBrand = new CarBrand(Utils.toNumeric(assessWorkDetail.getReplacBrandId()), assessWorkDetail.getReplacBrandName());
                replaceCarSeries = new CarSeries(Utils.toNumeric(assessWorkDetail.getReplacSeriesId()), assessWorkDetail.getReplacSeriesName(), Utils.toString(assessWorkDetail.getReplacCatalogId()));
                replaceCarModel = new CarModel(Utils.toNumeric(assessWorkDetail.getReplacModelId()), assessWorkDetail.getReplacModelName(), Utils.toNumeric(assessWorkDetail.getReplacYear()));
            }
            // The saved trade-in text is cleared and rebuilt from the objects. ReplacCarType is
            // shown as the fallback when the rebuilt text is empty.
            commonItem.getCtrlView().setText("");
            updateReplaceCarModelChecking(commonItem, assessWorkDetail.getReplacCarType());
        }
    }

    /**
     * 计算手续信息的必填项已完成进度
     *
     * @param carBean
     */
    private void informationCount(CarBean carBean) {
        // Nine checks each add one to the count when filled, or append the field name when empty
        // and required. The denominator is 9 if the certificate record name contains 过户, else 8. A
        // null bean leaves the missing-field text empty.
        noInputInformation = new StringBuffer();
        completeInputCount = 0;//累计完整的必填项目数量
        if (carBean != null) {
            //年检有效期
            if (Utils.stringIsValid(carBean.getExpiredNJ())) {
                completeInputCount++;
            } else {
                String plateNumber = inputTypeHelper.getCommonInputItem("车牌").getCtrlView().getText().toString();
                String plateText = allSetting.readDetermine(this, "PlateText");
                // Plates found in PlateText never report a missing inspection date, by the same
                // substring check the procedures item uses.
                if (allSetting.requiredDetermine2("CLXXNianJianYouXiaoQiIsRequired") && !Utils.isNull(plateText).contains(plateNumber)) {
                    noInputInformation.append("年检有效期，");
                }
            }
            //交强险有效期
            if (Utils.stringIsValid(carBean.getExpiredBX())) {
                completeInputCount++;
            } else {
                if (allSetting.requiredDetermine2("CLXXJiaoQiangXianIsRequired")) {
                    noInputInformation.append("交强险有效期，");
                }
            }
            //商业险有效期
            if (Utils.stringIsValid(carBean.getBusinessInsuranceDate())) {
                completeInputCount++;
            } else {
                if (allSetting.requiredDetermine2("CLXXShangYeXianIsRequired")) {
                    noInputInformation.append("商业险有效期，");
                }
            }
            //购置税
            if (carBean.getHavingTax() != null && carBean.getHavingTax() > 0) {
                completeInputCount++;
            } else {
                if (allSetting.requiredDetermine2("CLXXGouZhiShuiIsRequired")) {
                    noInputInformation.append("购置税，");
                }
            }
            //办证状态
            if (Utils.stringIsValid(carBean.getCertificateStatus()) && !"0".equals(carBean.getCertificateStatus())) {
                completeInputCount++;
            } else {
                if (allSetting.requiredDetermine2("CLXXBanZhengZhuangTaiIsRequired")) {
                    noInputInformation.append("办证状态，");
                }
            }
            //产证变更记录
            if (Utils.stringIsValid(carBean.getCertificateRecord()) && Utils.isNull(carBean.getCertificateRecordName()).contains("过户")) {
                procedureInformationCount = TRANSFER_COUNT;
                completeInputCount++;
            } else {
                procedureInformationCount = NOT_TRANSFER_COUNT;
                if (allSetting.requiredDetermine2("CLXXChanZhengBianGengIsRequired")) {
                    noInputInformation.append("产证变更记录，");
                }
            }

            //过户次数
            if (carBean.getCertificateNum() != null && Utils.isNull(carBean.getCertificateRecordName()).contains("过户")) {
                completeInputCount++;
            } else {
                // A missing transfer count is reported only when the setting requires it and the
                // record code contains "1402".
                if (allSetting.requiredDetermine2("CLXXChanZhengGuoHuCiShuIsRequired") && Utils.isNull(carBean.getCertificateRecord()).contains("1402")) {
                    noInputInformation.append("过户次数，");
                }
            }
            //违章扣分
            if (carBean.getIllegal_score() != null) {
                completeInputCount++;
            } else {
                if (allSetting.requiredDetermine2("CLXXWeiZhangKouFenIsRequired")) {
                    noInputInformation.append("违规扣分，");
                }
            }
            //违章罚款
            if (carBean.getIllegal_money() != null) {
                completeInputCount++;
            } else {
                if (allSetting.requiredDetermine2("CLXXWeiZhangFaKuanIsRequired")) {
                    noInputInformation.append("违规罚款（元），");
                }
            }
            // Wraps the list and drops the trailing "，". Missing 商业险有效期 and 购置税 gives
            // "手续信息【商业险有效期，购置税】".
            if (Utils.stringIsValid(noInputInformation.toString())) {
                noInputInformation.insert(0, "手续信息【");
                noInputInformation.deleteCharAt(noInputInformation.length() - 1);
                noInputInformation.append("】");
            }
            commonItem = inputTypeHelper.getCommonInputItem("手续信息");
            commonItem.setText(completeInputCount + "/" + procedureInformationCount);
            commonItem.initTextAndTag(this);
        }
    }

    /**
     * 更多信息数量统计
     */
    private void moreInformationCount() {
        // Counts non-empty item texts. The two trade-in items count only in trade-in mode, so 7
        // filled items in normal mode show "7/10".
        moreCountTemp = 0;
        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("品牌型号").getCtrlView().getText().toString())) {
            moreCountTemp++;
        }
        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("出厂日期").getCtrlView().getText().toString())) {
            moreCountTemp++;
        }
        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("使用性质").getCtrlView().getText().toString())) {
            moreCountTemp++;
        }
        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("客车类型").getCtrlView().getText().toString())) {
            moreCountTemp++;
        }
        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("强制报废日期").getCtrlView().getText().toString())) {
            moreCountTemp++;
        }
        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("码表是否改动").getCtrlView().getText().toString())) {
            moreCountTemp++;
        }
        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("座椅颜色").getCtrlView().getText().toString())) {
            moreCountTemp++;
        }
        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("随车工具").getCtrlView().getText().toString())) {
            moreCountTemp++;
        }
        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("车辆使用说明").getCtrlView().getText().toString())) {
            moreCountTemp++;
        }
        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("车辆保养手册").getCtrlView().getText().toString())) {
            moreCountTemp++;
        }
        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("是否抵充新车款").getCtrlView().getText().toString())  && moreTotleCount == REPLACEMENT_MODEL_COUNT) {
            moreCountTemp++;
        }
        if (Utils.stringIsValid(inputTypeHelper.getCommonInputItem("厂商置换补贴(元)").getCtrlView().getText().toString())  && moreTotleCount == REPLACEMENT_MODEL_COUNT) {
            moreCountTemp++;
        }
        TextView textView = (TextView) inputTypeHelper.getMoveView("更多信息").findViewById(R.id.tvNumber);
        textView.setText(moreCountTemp + "/"+moreTotleCount);
    }

    /**
     * 车辆各项信息的统计
     *
     * @param carBean
     */
    private void moreInformationCount(CarBean carBean) {
        // Same count as above but from a bean: strings must be non-empty and other fields
        // non-null. The denominator is chosen from PurchaseTypeTwoName, not from the form.
        if (carBean != null) {
            if ("以旧换新".equals(carBean.getPurchaseTypeTwoName()) || "以旧换旧".equals(carBean.getPurchaseTypeTwoName())) {
                moreTotleCount = REPLACEMENT_MODEL_COUNT;
            } else {
                moreTotleCount = NOT_REPLACEMENT_MODEL_COUNT;
            }
            moreCountTemp = 0;
            //品牌型号
            if (Utils.stringIsValid(carBean.getClxh())) {
                moreCountTemp++;
            }
            //出厂日期
            if (Utils.stringIsValid(carBean.getProdDate())) {
                moreCountTemp++;
            }
            //使用性质
            if (carBean.getUseType() != null) {
                moreCountTemp++;
            }
            //客车类型
            if (Utils.stringIsValid(carBean.getBusType())) {
                moreCountTemp++;
            }
            //强制报废日期
            if (Utils.stringIsValid(carBean.getScrapDate())) {
                moreCountTemp++;
            }
            //码表是否改动
            if (Utils.stringIsValid(carBean.getStopwatchIsChanage())) {
                moreCountTemp++;
            }
            //座椅颜色
            if (carBean.getChairColorId() != null) {
                moreCountTemp++;
            }
            //随车工具
            if (carBean.getScgj() != null) {
                moreCountTemp++;
            }
            //车辆使用说明
            if (carBean.getClsms() != null) {
                moreCountTemp++;
            }
            //车辆保养手册
            if (carBean.getClsc() != null) {
                moreCountTemp++;
            }
            //是否抵充新车款
            if (carBean.getIsOffsetPrice() != null && moreTotleCount == REPLACEMENT_MODEL_COUNT) {
                moreCountTemp++;
            }
            //厂商置换补贴(元)
            if (carBean.getReplacSubsidy() != null && moreTotleCount == REPLACEMENT_MODEL_COUNT) {
                moreCountTemp++;
            }
            TextView textView = (TextView) inputTypeHelper.getMoveView("更多信息").findViewById(R.id.tvNumber);
            textView.setText(moreCountTemp + "/"+moreTotleCount);
        }
    }
}
