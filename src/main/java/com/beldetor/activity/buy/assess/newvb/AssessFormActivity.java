/*
 * Runs the create-or-edit screen for an assessment work order. InputTypeHelper builds the form
 * from a JSON description. Values are then filled in from local defaults for a new order, or from
 * getMobileBaseV2ByTaskId when an id is passed. Photo and procedure data stay outside the form, as
 * JSON in SharedPreferences under ASSESS_WORK_FORM_PTOTO and ASSESS_WORK_FORM_PROCEDURES_INFO:
 * onCreate clears both keys, loadData fills both, and the photo and procedure screens get the same
 * keys. The car identity sits in inherited fields (carBrand, carSeries, carModel, otherType), set
 * by VIN lookup, the car picker result or loaded data, while prices and configuration come from
 * separate requests. The header's submit button runs checkRequest, which validates, merges the
 * form with the stored JSON and the car fields, and lets commitRequest update or add depending on
 * taskId.
 */
package com.beldetor.activity.buy.assess.newvb;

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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.beldetor.R;
import com.beldetor.activity.MainActivity;
import com.beldetor.activity.buy.clue.DistributedActivity;
import com.beldetor.activity.car.form.CWPhotoManagementActivity;
import com.beldetor.activity.car.vehicle.CWCarConfigurationActivity;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.activity.help.CommonInfoHelper;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.activity.help.form.CommonInputItem;
import com.beldetor.activity.help.form.InputTypeHelper;
import com.beldetor.constant.ValueConst;
import com.beldetor.dto.buy.AssessWorkNewFormRequest;
import com.beldetor.dto.buy.assess.AssessPhoto;
import com.beldetor.dto.buy.assess.NewCarSalePriceRequest;
import com.beldetor.dto.buy.assess.PlateBelongPlaceRequest;
import com.beldetor.dto.car.CarModelConfigTypeRequest;
import com.beldetor.dto.common.TaskIdRequest;
import com.beldetor.dto.common.TaskStrRequest;
import com.beldetor.entity.CarBrand;
import com.beldetor.entity.CarModel;
import com.beldetor.entity.CarRegion;
import com.beldetor.entity.CarRegionSub;
import com.beldetor.entity.CarSeries;
import com.beldetor.entity.buy.AssessDrivingLicense;
import com.beldetor.entity.buy.PlateBelongPlace;
import com.beldetor.entity.car.CarConfigItem;
import com.beldetor.entity.car.CarManagement;
import com.beldetor.entity.common.FollowUpPeople;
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
import com.beldetor.util.AllSettingDataUtil;
import com.beldetor.util.PermissionUtils;
import com.beldetor.util.SharedPreferencesUtils;
import com.beldetor.util.html.local.impl.CWHtmlModel;
import com.beldetor.yuntongxun.im.common.utils.LogUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.ResponseInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registered as the header's click listener, so the right title button reaches onClick. The
 * network callbacks below write back into this instance's fields, so the order in which replies
 * arrive decides which value is kept.
 */
public class AssessFormActivity extends BaseActivity implements View.OnClickListener {
    private DbUtils dbUtils;
    private Account account;
    private AssessWorkService service;
    private boolean isEditing = false;//区分新增还是编辑
    /**
     * Read from the "flag" extra and only looked at for a new order: when true, an extra listener
     * given to the header starts MainActivity with NEW_TASK and CLEAR_TASK.
     */
    private boolean flag;
    /**
     * Zero for a new order. It is parsed from the "id" string extra, replaced by the server's
     * value after loading, and set to the new id after a successful add. Every choice between edit
     * and add in this class tests taskId > 0.
     */
    private int taskId;

    /**
     * Owns the generated form controls. Items are looked up by label keys such as "VIN*" or "车牌",
     * so these keys must match the entries in form/AssessFormV65.json or the lookups fail.
     */
    private InputTypeHelper inputTypeHelper;
    private LinearLayout layoutForm;

    /**
     * Scratch reference shared by several methods. Each use assigns it before reading it, so it
     * carries nothing from one call to the next.
     */
    private CommonInputItem commonItem;
    private EditText etRemark;
    /**
     * Chosen follow-up person. checkRequest sends only its user id, and only when it is non-null.
     */
    private FollowUpPeople followUpPeople;
    private SimpleDraweeView ivFirstImg, ivSecondImg, ivThirdImg;
    private TextView tvCarPhoto;//车辆图片张数
    private TextView tvVehicleLicensePhoto;//评估行驶证图片数
    private TextView tvOtherPhoto;//评估其他图片数

    public static final String UPDATE_ASSESS_STATUS = "update_assess_status";
    /**
     * Preference key for the order JSON holding photo paths. initImage passes it to
     * CWPhotoManagementActivity as parentActivityType, and checkRequest reads it back to fill the
     * eight photo fields.
     */
    public static final String ASSESS_WORK_FORM_PTOTO = "assessWorkNewFormRequestPtoto";
    /**
     * Preference key read at submit as a CarManagement to fill the procedure fields. loadData
     * stores the whole order JSON here, and the procedures screen is given the key as
     * parentActivityType.
     */
    public static final String ASSESS_WORK_FORM_PROCEDURES_INFO = "assessWorkNewFormRequestMoveInfoProceduresInfo";
    /**
     * Read once in onCreate. When true, checkRequest refuses to submit without usable photo JSON.
     */
    private boolean carOrTaskTopThreeCarPicIsRequired;
    /**
     * Set in initLayout. It decides both the red necessary marker on the remark row and whether
     * checkRequest rejects an empty remark.
     */
    private boolean pggdpinggubeizhuisrequired;

    private AllSettingDataUtil allSetting;

    private SpeechHelper speechHelper;

    /**
     * Server copy of the order being edited. It is null for a new order until loadData succeeds,
     * and it is what gotoEnqueryPrice inspects.
     */
    private AssessWorkNewFormRequest workDetails;
    private AssessDrivingLicense assessDrivingLicenseInfo;//行驶证信息
    /**
     * Path of the licence image last sent for recognition. On return from the photo screen,
     * recognition runs again only when the returned path differs from this one.
     */
    private String imgVinUrl;
    private String lastInputLicensePlate;//记录最后一次输入的车牌号,用于检测输入变化

    /**
     * Guide price as text, from VIN lookup or getGuidePrice. checkRequest parses it as a float
     * only when it is non-empty.
     */
    private String manufacturerGuidelinesPrice;
    /**
     * Comma-separated configuration ids returned by CWCarConfigurationActivity, paired by position
     * with isCheckStr. Both are passed back to that screen as a "&config=...&isCheck=..." fragment
     * once both are non-empty.
     */
    private String configStr;
    private String isCheckStr;
    /**
     * Built from a configuration result and attached only to add requests; updates do not send it.
     */
    private List<CarConfigItem> carConfigItemList;
    /**
     * Makes the tile sizing in autoThreeImgs run only on the first global layout pass.
     */
    private boolean hasGetParams = false;
    /**
     * Rebuilt from scratch by informationCount on each procedures result, together with
     * completeInputCount.
     */
    private StringBuffer noInputInformation;
    private int completeInputCount = 0;

    //vin查车款
    private String strNewCarPrice = "";
    /**
     * Brand, series, model and catalog ids as strings. They come from the "carIds" extra or are
     * rebuilt after loading, and are forwarded to AssessReportActivity.
     */
    private String[] carIds;
    /**
     * When true at the end of a successful load, loadData opens the report flow. loadData's
     * onFinish and commitRequest both reset it.
     */
    private boolean toCarReport = false;
    /**
     * Small cache of the last model checked: its id, its configuration type (passed to the
     * configuration screen) and whether assessment info counted as complete. getCarModelConfigType
     * keeps the flag only while the model id stays the same.
     */
    private int lastModelId = 0;
    private int lastCarModelConfigType = 0;
    private boolean lastIsOk = false;

    /**
     * The order matters here: the service, progress dialog, database, account and settings must
     * exist before bindLayout and initLayout read them. Both preference keys are cleared first, so
     * photos or procedures from an earlier order cannot leak into this one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_form_test);

        service = ServiceUtils.getService(this, AssessWorkService.class);
        // progressDialog is inherited. The load, photo and submit requests share it; each shows it
        // and dismisses it in onFinish.
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        dbUtils = Databases.create(this);
        account = LoginService.getCurrentUser(this);
        allSetting = new AllSettingDataUtil(AssessFormActivity.this);

        // Cached for checkRequest. initImage reads the same setting again through the overload
        // that takes a context, but only to decide the label's asterisk.
        carOrTaskTopThreeCarPicIsRequired = allSetting.requiredDetermine2("CarOrTaskTopThreeCarPicIsRequired");

        // With both keys null, the only way an edited order gets photo or procedure JSON before
        // submit is loadData or the child screens.
        SharedPreferencesUtils.putValue(AssessFormActivity.this, ASSESS_WORK_FORM_PTOTO, null);
        SharedPreferencesUtils.putValue(this, ASSESS_WORK_FORM_PROCEDURES_INFO, null);


        bindLayout();
        initLayout();
    }

    /**
     * Builds the form, reads the extras, then chooses edit or add mode. In edit mode it starts
     * loadData, which fills the form built here once the reply arrives.
     */
    private void bindLayout() {

        inputTypeHelper = new InputTypeHelper(this);
        inputTypeHelper.setShowToastLog(false);

        layoutForm = (LinearLayout) findViewById(R.id.layoutForm);
        // Must run before any getCommonInputItem call. Everything in initLayout and setClick looks
        // up the items this creates.
        this.inputTypeHelper.initView("form/AssessFormV65.json", this.layoutForm);

        Intent intent = getIntent();

        // The "id" extra is a string and goes through Integer.parseInt, so it must be numeric
        // text.
        if (intent.hasExtra("id"))
            this.taskId = Integer.parseInt(getIntent().getStringExtra("id"));
        if (intent.hasExtra("flag"))
            this.flag = intent.getBooleanExtra("flag", false);
        if (intent.hasExtra("carIds")) {
            this.carIds = intent.getStringArrayExtra("carIds");
        }

        // Edit mode: the header's right button uses this activity as its listener, so submit goes
        // through onClick to checkRequest. The load then fills the form asynchronously.
        if (taskId > 0) {
            isEditing = true;
            new ActivityHeaderHelper(this, true).initHeader("编辑工单", true, getResources().getString(R.string.submit), true, this);
            loadData(taskId, false);
        } else {
            isEditing = false;
            if (flag) {
                // The extra listener passed to the header restarts MainActivity and clears the
                // task stack, instead of just leaving this screen.
                new ActivityHeaderHelper(this, true).initHeader("新增工单", true, "提交", true, this,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(AssessFormActivity.this, MainActivity.class)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                        });
            } else
                new ActivityHeaderHelper(this, true).initHeader("新增工单", true, "提交", true, this);
        }
    }

    /**
     * Counts stored photos in three groups and shows one thumbnail for each group. Pipe-separated
     * fields count each non-empty segment: pic1 "x.jpg" plus picVariable "a.jpg||b.jpg" splits
     * into "a.jpg", "" and "b.jpg", giving 1 + 2 = 3 car photos. A null order still resets all
     * three labels to zero.
     */
    private void statisticsNumber(AssessWorkNewFormRequest result) {
        int carPhotoNumber = 0;

        if (result != null) {

            if (Utils.stringIsValid(result.getPic1())) {
                carPhotoNumber++;

                // pic1 alone supplies the car thumbnail. When it is empty, the thumbnail keeps
                // whatever it showed before.
                FrescoUtils.setImg(this, ivFirstImg, getString(R.string.image_mobile_path) + result.getPic1());
            }
            if (Utils.stringIsValid(result.getPic2())) {
                carPhotoNumber++;
            }
            if (Utils.stringIsValid(result.getPic3())) {
                carPhotoNumber++;
            }
            if (Utils.stringIsValid(result.getPicVariable())) {
                String[] carPhotoNumbers = result.getPicVariable().split("\\|");

                // The count only rises for segments that pass stringIsValid, so empty pieces
                // between pipes are skipped.
                if (carPhotoNumbers != null) {
                    for (int i = 0; i < carPhotoNumbers.length; i++) {
                        if (Utils.stringIsValid(carPhotoNumbers[i])) {
                            carPhotoNumber++;
                        }
                    }
                }
            }
        }
        tvCarPhoto.setText("(" + carPhotoNumber + ")张数");

        int vehicleLicensePhotoNumber = 0;
        if (result != null) {
            if (Utils.stringIsValid(result.getOriginalCertificate())) {
                vehicleLicensePhotoNumber++;
                // The original certificate supplies the licence thumbnail. The duplicate
                // certificate and the pipe-separated back images only add to the count.
                FrescoUtils.setImg(this, ivSecondImg, getString(R.string.image_mobile_path) + result.getOriginalCertificate());
            }
            if (Utils.stringIsValid(result.getDuplicateCertificate())) {
                vehicleLicensePhotoNumber++;
            }

            if (Utils.stringIsValid(result.getDuplicateBackCertificate())) {
                String[] carPhotoNumbers = result.getDuplicateBackCertificate().split("\\|");

                if (carPhotoNumbers != null) {
                    for (int i = 0; i < carPhotoNumbers.length; i++) {
                        if (Utils.stringIsValid(carPhotoNumbers[i])) {
                            vehicleLicensePhotoNumber++;
                        }
                    }
                }
            }
        }
        tvVehicleLicensePhoto.setText("(" + vehicleLicensePhotoNumber + ")张数");

        int otherPhotoNumber = 0;
        if (result != null) {
            // isShow lets only the first non-empty other image become the thumbnail; later ones
            // are only counted.
            boolean isShow = true;

            if (Utils.stringIsValid(result.getOtherImages())) {
                String[] carPhotoNumbers = result.getOtherImages().split("\\|");

                if (carPhotoNumbers != null) {
                    for (int i = 0; i < carPhotoNumbers.length; i++) {
                        if (Utils.stringIsValid(carPhotoNumbers[i])) {
                            if (isShow) {
                                FrescoUtils.setImg(this, ivThirdImg, getString(R.string.image_mobile_path) + carPhotoNumbers[i]);
                                isShow = false;
                            }

                            otherPhotoNumber++;
                        }
                    }
                }
            }
        }
        tvOtherPhoto.setText("(" + otherPhotoNumber + ")张数");
    }


    /**
     * Wires VIN lookup, the configuration picker and the plate watcher. It is called last in
     * initLayout because it needs the generated items and sets listeners on their controls.
     */
    private void setClick() {

        // initVinCodeConfig is inherited. Its result goes to initByVinCode, the same path the
        // custom keyboard's OK key uses.
        initVinCodeConfig(0, 1, inputTypeHelper.getCommonInputItem("VIN*"), new CommonInfoHelper.CommonCallback<VinCodeInfo>() {
            @Override
            public void report(ResponseInfo<VinCodeInfo> callBack) {
                AssessFormActivity.this.initByVinCode(callBack.result);
            }
        });

        final ActivityInput activityInputConfig = (ActivityInput) inputTypeHelper.getCommonInputItem("车辆配置");
        activityInputConfig.getCtrlView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The configuration depends on a chosen model, so the picker does not open until
                // carModel is set.
                if (carModel == null) {
                    Utils.toast(AssessFormActivity.this, "请先选择车辆！");
                    return;
                }
                int modelId = carModel.getId();
                // The fragment is built even from null strings, but it is only attached once both
                // values are non-empty, which happens after a first 121 result.
                String parameter = "&config=" + configStr + "&isCheck=" + isCheckStr;
                Intent intent = new Intent(AssessFormActivity.this, CWCarConfigurationActivity.class)
                        .putExtra("taskId", String.valueOf(taskId))
                        .putExtra("businessType", "0")
                        .putExtra("modelId", "" + modelId)
                        .putExtra("lastCarModelConfigType", lastCarModelConfigType);

                if (Utils.stringIsValid(configStr) && Utils.stringIsValid(isCheckStr)) {
                    intent.putExtra("parameter", parameter);
                }
                // The item keeps the same intent and request code, so it can launch it again. The
                // result is handled in the 121 branch of onActivityResult.
                activityInputConfig.setIntent(intent);

                activityInputConfig.setCallBackCode(121);

                startActivityForResult(intent, 121);
            }
        });

        // 车牌改变时更新车牌所属地
        inputTypeHelper.getCommonInputItem("车牌").getCtrlView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Skips empty plates and plates equal to the last one handled, so setting the same
                // text again, for example from licence recognition, does not start another
                // location lookup.
                if (Utils.stringIsValid(editable.toString()) && !editable.toString().equals(lastInputLicensePlate)) {
                    lastInputLicensePlate = editable.toString();
                    updateBelongPlaceByNetwork();
                }
            }
        });
    }

    /**
     * Sets up everything that depends on the built form: photo tiles, the VIN keyboard, defaults
     * for a new order, the remark row with voice input, the follow-up and procedure pickers, and
     * finally setClick. Defaults are written only when not editing, because loadData overwrites
     * those items for an edit.
     */
    private void initLayout() {

        initImage();

        // The test is inverted: when the boolean resource is false, the "线索提供人" row is hidden.
        if (!getResources().getBoolean(R.bool.hidden_buy_assess_cluesunbmituser)) {
            inputTypeHelper.getCommonInputItem("线索提供人").getLayoutView().setVisibility(View.GONE);
        }

        // 定义软键盘
        final LinearLayout llKeyboard = (LinearLayout) findViewById(R.id.llKeyboard);
        final TextView tvCloseKeyboard = (TextView) findViewById(R.id.tvCloseKeyboard);
        final KeyboardView keyboardView = (KeyboardView) findViewById(R.id.keyboardView);
        final EditText etVinInput = (EditText) inputTypeHelper.getCommonInputItem("VIN*").getCtrlView();

        // The letters-and-digits keyboard is bound to the VIN field only; the other fields keep
        // the system input method.
        final LettersDigitKeyboardUtil lettersDigitKeyboardUtil =
                new LettersDigitKeyboardUtil(AssessFormActivity.this, llKeyboard, tvCloseKeyboard, keyboardView, etVinInput);

        /**
         * 键盘关闭按钮事件
         */
        tvCloseKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lettersDigitKeyboardUtil.hideKeyboard();
            }
        });

        /**
         * 阻止系统软件盘弹出，只显示定制软键盘
         */
        etVinInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus hides the system input method and shows the custom keyboard;
                // losing focus hides the custom one.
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

                // Returning false leaves the touch unconsumed, so the EditText still handles it,
                // for example moving the cursor.
                return false;
            }
        });

        /**
         * KeyboardView事件回调
         */
        lettersDigitKeyboardUtil.setOnKeyBoardClick(new LettersDigitKeyboardUtil.OnKeyBoardClick() {
            @Override
            public void onClickOk(String val) {
                // OK on the custom keyboard runs the inherited parseVinCode on the VIN item. A
                // result fills prices and model config through initByVinCode.
                AssessFormActivity.this.parseVinCode(0, 1, AssessFormActivity.this.inputTypeHelper.getCommonInputItem("VIN*"), new CommonInfoHelper.CommonCallback<VinCodeInfo>() {
                    @Override
                    public void report(ResponseInfo<VinCodeInfo> callBack) {
                        AssessFormActivity.this.initByVinCode(callBack.result);
                    }
                });
            }
        });

        // Defaults only for a new order; an edit gets these items from the server.
        if (!this.isEditing) {

            CommonInputItem commonItem = this.inputTypeHelper.getCommonInputItem("线索来源");
            commonItem.setText(getString(R.string.default_incoming));
            commonItem.initTextAndTag(this);

            try {
                // Region and store defaults come from the local xUtils database, looked up by user
                // id. The store item is filled only when both a region row and a matching sub row
                // exist. A DbException only prints its trace and leaves the item empty.
                CarRegion carRegion = dbUtils.findFirst(Selector.from(CarRegion.class).where("userId", "=", this.account.getUserId()));
                if (carRegion != null) {
                    CarRegionSub carRegionSub = dbUtils.findFirst(Selector.from(CarRegionSub.class)
                            .where("userId", "=", this.account.getUserId())
                            .and("regionId", "=", carRegion.getRegionId()));

                    if (carRegionSub != null) {
                        commonItem = this.inputTypeHelper.getCommonInputItem("大区专卖店");
                        // The text is region and store names separated by a tab. The CarRegionSub
                        // tag is the value checkRequest casts back to read the ids.
                        commonItem.setText(Utils.toString(carRegion.getRegionName()) + "\t" + Utils.toString(carRegionSub.getSubName()));
                        commonItem.setInitTag(carRegionSub);
                        commonItem.initTextAndTag(this);
                    }
                }
            } catch (DbException e) {
                e.printStackTrace();
            }

            commonItem = this.inputTypeHelper.getCommonInputItem("评估时间");
            commonItem.setText(Utils.currentDate());
            commonItem.initTextAndTag(this);

            commonItem = this.inputTypeHelper.getCommonInputItem("线索提供人");
            commonItem.setText(Utils.toString(this.account.getUserName()));
            commonItem.initTextAndTag(this);
        }

        // A TransformationMethod only changes how the text is displayed, so the VIN shows in
        // capitals while getText returns what was typed.
        this.inputTypeHelper.getCommonInputItem("VIN*").getCtrlView().setTransformationMethod(new ConversionCapitalLetters());

        final LinearLayout layoutRemark = (LinearLayout) findViewById(R.id.layoutRemark);
        TextView tvName = (TextView) layoutRemark.findViewById(R.id.tvName);
        TextView tvNecessary = (TextView) layoutRemark.findViewById(R.id.tvNecessary);
        ImageButton imageBtn = (ImageButton) layoutRemark.findViewById(R.id.imageBtn);
        etRemark = (EditText) layoutRemark.findViewById(R.id.etContent);

        tvName.setText("评估备注:");

        pggdpinggubeizhuisrequired = allSetting.requiredDetermine2(this, "PGGDPingGuBeiZhuIsRequired");

        //车型名称是否必填
        boolean carCarModelIsRequired =  allSetting.requiredDetermine2("PGGDCarCarModelIsRequired");

        // The model name item's necessary marker follows the "PGGDCarCarModelIsRequired" setting.
        inputTypeHelper.getCommonInputItem("车型名称").updateNecessary(carCarModelIsRequired);

        if (pggdpinggubeizhuisrequired) {
            tvNecessary.setVisibility(View.VISIBLE);
        } else {
            tvNecessary.setVisibility(View.GONE);
        }

        // Recognised speech is added to the end of the existing remark, not put in its place.
        speechHelper = new SpeechHelper(this, new SpeechHelper.SimpleCallback<String>() {
            @Override
            public void report(String callbackString) {
                etRemark.setText(etRemark.getText().toString() + callbackString);
            }
        });
        imageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speechHelper.show();
            }
        });


        // Request code 1014 sends the picked person to onActivityResult, which replaces
        // followUpPeople and the item text.
        final ActivityInput activityInput = (ActivityInput) this.inputTypeHelper.getCommonInputItem("评估跟进人");
        activityInput.setCallBackCode(1014);
        activityInput.setIntent(new Intent(this, DistributedActivity.class).putExtra("type", "follow_up"));
        // Only new orders by users holding permission "0104_btn07" default the follow-up person to
        // themselves. The FollowUpPeople object gets only the user id; the name appears only in
        // the item text.
        if (taskId < 1 && PermissionUtils.hasPermission(this, "0104_btn07")) {
            followUpPeople = new FollowUpPeople();
            followUpPeople.setUserId(account.getUserId());
            activityInput.setText(account.getUserName());
            activityInput.initTextAndTag(this);
        }

        //输入控件 可点击 给 textView 设置未完成
        ((ActivityInput) inputTypeHelper.getCommonInputItem("车辆配置"))
                .getCtrlView().setText(Utils.formatHtmlContent(false));

        final ActivityInput procedureInput = (ActivityInput) inputTypeHelper.getCommonInputItem("手续信息");
        inputTypeHelper.getCommonInputItem("手续信息").getCtrlView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AssessFormActivity.this, CWProceduresInformationActivity.class);
                intent.putExtra("taskId", "" + taskId).putExtra("parentActivityType", ASSESS_WORK_FORM_PROCEDURES_INFO);

                String plateNumber = inputTypeHelper.getCommonInputItem("车牌").getCtrlView().getText().toString();
                // REQUIRED_DETERMINE is true when the annual-inspection setting is on and
                // PlateText does not contain the typed plate. This is a substring test, unlike
                // plateValidation's exact match. An empty plate is contained in any text, so it
                // gives false; Utils.isNull keeps a null setting from failing the call.
                String plateText = allSetting.readDetermine(AssessFormActivity.this, "PlateText");
                if (allSetting.requiredDetermine2("PGGNianJianYouXiaoQiIsRequired") && !Utils.isNull(plateText).contains(plateNumber)) {

                    intent.putExtra("REQUIRED_DETERMINE", true);

                } else {

                    intent.putExtra("REQUIRED_DETERMINE", false);
                }

                // Request code 1015: the procedures screen returns a bean that informationCount
                // turns into the completion text.
                startActivityForResult(intent, 1015);

            }
        });
        // The procedures item starts at the incomplete marker until loaded counts or a 1015 result
        // update it.
        procedureInput.getCtrlView().setText(Utils.formatHtmlContent(false));

        setClick();
    }

    /**
     * Sets up three photo tiles. Each opens CWPhotoManagementActivity with request code 1016 and
     * defaultType 0, 1 or 2 for the car, licence and other groups. All three pass
     * ASSESS_WORK_FORM_PTOTO, so the photo screen and checkRequest work on the same stored JSON.
     */
    private void initImage() {
        LinearLayout layoutFirstImg = (LinearLayout) findViewById(R.id.layoutFirstImg);
        LinearLayout layoutSecondImg = (LinearLayout) findViewById(R.id.layoutSecondImg);
        LinearLayout layoutThirdImg = (LinearLayout) findViewById(R.id.layoutThirdImg);

        // This local variable hides the field of the same name and only decides whether the car
        // photo label gets a red asterisk.
        boolean carOrTaskTopThreeCarPicIsRequired = allSetting.requiredDetermine2(AssessFormActivity.this, "CarOrTaskTopThreeCarPicIsRequired");

        if (carOrTaskTopThreeCarPicIsRequired) {
            ((TextView) layoutFirstImg.findViewById(R.id.tvName)).setText(Html.fromHtml("车辆图片<font color='#d32f2f'>*</font>"));
        } else {
            ((TextView) layoutFirstImg.findViewById(R.id.tvName)).setText(Html.fromHtml("车辆图片"));
        }

        tvCarPhoto = (TextView) layoutFirstImg.findViewById(R.id.tvImageName);
        tvCarPhoto.setText("(0张)");
        ivFirstImg = (SimpleDraweeView) layoutFirstImg.findViewById(R.id.ivImage);
        ivFirstImg.setImageResource(R.mipmap.bg_default_add);
        ivFirstImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AssessFormActivity.this, CWPhotoManagementActivity.class);
                intent.putExtra("defaultType", 0);
                intent.putExtra("taskId", "" + taskId);
                intent.putExtra("parentActivityType", ASSESS_WORK_FORM_PTOTO);
                startActivityForResult(intent, 1016);
            }
        });

        tvVehicleLicensePhoto = (TextView) layoutSecondImg.findViewById(R.id.tvImageName);
        ((TextView) layoutSecondImg.findViewById(R.id.tvName)).setText("行驶证图片");
        tvVehicleLicensePhoto.setText("(0张)");
        ivSecondImg = (SimpleDraweeView) layoutSecondImg.findViewById(R.id.ivImage);
        ivSecondImg.setImageResource(R.mipmap.bg_default_add);
        ivSecondImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AssessFormActivity.this, CWPhotoManagementActivity.class);
                intent.putExtra("defaultType", 1);
                intent.putExtra("taskId", "" + taskId);
                intent.putExtra("parentActivityType", ASSESS_WORK_FORM_PTOTO);
                startActivityForResult(intent, 1016);
            }
        });

        tvOtherPhoto = (TextView) layoutThirdImg.findViewById(R.id.tvImageName);
        ((TextView) layoutThirdImg.findViewById(R.id.tvName)).setText("其他图片");
        tvOtherPhoto.setText("(0张)");
        ivThirdImg = (SimpleDraweeView) layoutThirdImg.findViewById(R.id.ivImage);
        ivThirdImg.setImageResource(R.mipmap.bg_default_add);
        ivThirdImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AssessFormActivity.this, CWPhotoManagementActivity.class);
                intent.putExtra("defaultType", 2);
                intent.putExtra("taskId", "" + taskId);
                intent.putExtra("parentActivityType", ASSESS_WORK_FORM_PTOTO);
                startActivityForResult(intent, 1016);
            }
        });

        // Tile sizes depend on the container width, which is only known after layout, so sizing is
        // deferred to a layout listener.
        autoThreeImgs();
    }

    /**
     * Requests photos for taskId. On a non-null reply it stores workDetails, not the reply itself,
     * under the photo key. A business error or an empty reply alerts and then finishes the
     * activity.
     */
    private void getPhotos() {
        progressDialog.show();
        service.getAssessPhoto(new TaskIdRequest(taskId), new BussinessCallBack<AssessPhoto>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.alert(AssessFormActivity.this, errorMessage, new Utils.AlertCallback() {
                    @Override
                    public void afterAlert() {
                        AssessFormActivity.this.finish();
                    }
                });
            }

            @Override
            public void onSuccess(ResponseInfo<AssessPhoto> response) {
                if (response.result != null) {

                    String json = JSON.toJSONString(AssessFormActivity.this.workDetails);
                    SharedPreferencesUtils.putValue(AssessFormActivity.this, ASSESS_WORK_FORM_PTOTO, json);
                } else {
                    Utils.alert(AssessFormActivity.this, "请求数据为空，不能编辑", new Utils.AlertCallback() {
                        @Override
                        public void afterAlert() {
                            AssessFormActivity.this.finish();
                        }
                    });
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
     * Loads the order and spreads the result around. Both preference keys get the full order JSON,
     * photo counts and generic items are refreshed, carIds and taskId are taken from the server
     * copy, and updateViewByData fills the custom rows. onlyUpdateStatus limits that last step to
     * the plate location.
     */
    private void loadData(int id, final boolean onlyUpdateStatus) {
        this.progressDialog.show();
        this.service.getMobileBaseV2ByTaskId(new TaskIdRequest(id), new BussinessCallBack<AssessWorkNewFormRequest>() {
            @Override
            public void onSuccess(ResponseInfo<AssessWorkNewFormRequest> response) {
                AssessFormActivity.this.workDetails = response.result;
                if (AssessFormActivity.this.workDetails != null) {
                    // Remembered so that returning from the photo screen with the same licence
                    // image does not run recognition again.
                    AssessFormActivity.this.imgVinUrl = AssessFormActivity.this.workDetails.getOriginalCertificate();

                    String carBeanStr = JSON.toJSONString(AssessFormActivity.this.workDetails);
                    SharedPreferencesUtils.putValue(AssessFormActivity.this, ASSESS_WORK_FORM_PTOTO, carBeanStr);
                    SharedPreferencesUtils.putValue(AssessFormActivity.this, ASSESS_WORK_FORM_PROCEDURES_INFO, carBeanStr);

                    AssessFormActivity.this.statisticsNumber(AssessFormActivity.this.workDetails);//图片张数

                    // setValue fills the generic items from the bean. Rows such as the store,
                    // configuration, procedures and car identity need updateViewByData.
                    AssessFormActivity.this.inputTypeHelper.setValue(AssessFormActivity.this.workDetails);

                    AssessFormActivity.this.carIds = new String[]{Utils.toString(AssessFormActivity.this.workDetails.getBrandID()),
                            Utils.toString(AssessFormActivity.this.workDetails.getSeriesID()),
                            Utils.toString(AssessFormActivity.this.workDetails.getModelID()),
                            Utils.toString(AssessFormActivity.this.workDetails.getCatalogID())};

                    // The server's taskId replaces the value parsed from the extra.
                    AssessFormActivity.this.taskId = AssessFormActivity.this.workDetails.getTaskId();

                    updateViewByData(AssessFormActivity.this.workDetails, onlyUpdateStatus);

                    // The report flow runs only after the views are filled, because
                    // gotoEnqueryPrice reads workDetails and carIds.
                    if (AssessFormActivity.this.toCarReport) {
                        AssessFormActivity.this.gotoEnqueryPrice(workDetails);
                    }

                }else{
                    Utils.alert(AssessFormActivity.this, "没有加载到评估工单信息");
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.alert(AssessFormActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
                // Cleared on every finish, success or error, so one load triggers the report flow
                // at most once.
                toCarReport = false;
            }
        });
    }

    /**
     * Fills the rows that setValue cannot. The plate location is applied whenever all four ids and
     * names pass stringIsFormat, whatever onlyUpdateStatus is. The remaining rows and the car
     * fields are set only on a full load.
     */
    private void updateViewByData(AssessWorkNewFormRequest assessWorkDetail, boolean onlyUpdateStatus) {
        String provinceId = assessWorkDetail.getProvinceID();
        String provinceName = assessWorkDetail.getProvince_Name();
        String areaId = assessWorkDetail.getAreaID();
        String areaName = assessWorkDetail.getArea_Name();
        if (Utils.stringIsFormat(provinceId) && Utils.stringIsFormat(provinceName) && Utils.stringIsFormat(areaId) && Utils.stringIsFormat(areaName)) {
            this.commonItem = this.inputTypeHelper.getCommonInputItem("车牌所属地");
            this.commonItem.setText(Utils.toString(provinceName) + "\t" + Utils.toString(areaName));
            // The tag format is "provinceId,areaId", which checkRequest splits on the comma; for
            // example "11,1101" gives province 11 and area 1101.
            this.commonItem.setInitTag(Utils.toString(provinceId) + "," + Utils.toString(areaId));
            this.commonItem.initTextAndTag(this);
        }

        if (assessWorkDetail != null && !onlyUpdateStatus) {

            this.etRemark.setText(assessWorkDetail.getRemark());

            this.commonItem = this.inputTypeHelper.getCommonInputItem("大区专卖店");
            // The tag is rebuilt as a CarRegionSub, because checkRequest casts the item's result
            // to that type.
            this.commonItem.setInitTag(new CarRegionSub("", assessWorkDetail.getRegional(), assessWorkDetail.getRegional_Name(), assessWorkDetail.getStore(), assessWorkDetail.getStore_Name()));
            this.commonItem.setText(Utils.toString(assessWorkDetail.getRegional_Name()) + "\t" + Utils.toString(assessWorkDetail.getStore_Name()));
            this.commonItem.initTextAndTag(this);

            this.commonItem = this.inputTypeHelper.getCommonInputItem("车型名称");
            this.commonItem.setText(assessWorkDetail.getModels());
            this.commonItem.initTextAndTag(this);

            this.commonItem = this.inputTypeHelper.getCommonInputItem("车辆配置");
            // The configuration shows complete only when CarCFGInfoStatus equals 1.
            this.commonItem.getCtrlView().setText(Utils.formatHtmlContent(assessWorkDetail.getCarCFGInfoStatus() == 1));

            this.commonItem = this.inputTypeHelper.getCommonInputItem("手续信息");
            // 完成手续信息项
            if (Utils.stringIsValid(assessWorkDetail.getTaskProcedureInformationExistCount())) {

                // The format is "done/total". Equal parts show complete; otherwise the done count
                // is red, so "4/6" shows 4 in red over 6. A string without a slash leaves the item
                // text as it was.
                String[] counts = assessWorkDetail.getTaskProcedureInformationExistCount().split("/");

                if (counts.length > 1) {
                    if (counts[1].equals(counts[0])) {
                        this.commonItem.getCtrlView().setText(Utils.formatHtmlContent(true));
                    } else {
                        this.commonItem.getCtrlView().setText(Html.fromHtml("<font color='#d32f2f'>" + counts[0] + "</font>/" + counts[1]));
                    }
                }
            }

            this.commonItem = this.inputTypeHelper.getCommonInputItem("评估跟进人");
            this.commonItem.setText(assessWorkDetail.getAssessmentName());
            this.commonItem.initTextAndTag(this);
            this.followUpPeople = new FollowUpPeople();
            this.followUpPeople.setUserId(assessWorkDetail.getAssessmentID());
            this.followUpPeople.setUserName(assessWorkDetail.getAssessmentName());

            // When Other is 1, only names and year are kept and every id is 0. checkRequest does
            // the same in reverse and sends zero ids when otherType is 1.
            if (Utils.stringIsValid(assessWorkDetail.getOther()))
                otherType = Integer.parseInt(assessWorkDetail.getOther());
            if (otherType == 1) {
                carBrand = new CarBrand(0, assessWorkDetail.getBrandName2());
                carSeries = new CarSeries(0, assessWorkDetail.getSeriesName2(), Utils.toString(assessWorkDetail.getCatalogID()));
                carModel = new CarModel(0, assessWorkDetail.getModelName2(), assessWorkDetail.getFld_ND());
            } else {
                carBrand = new CarBrand(assessWorkDetail.getBrandID(), assessWorkDetail.getBrandName2());
                carSeries = new CarSeries(assessWorkDetail.getSeriesID(), assessWorkDetail.getSeriesName2(), Utils.toString(assessWorkDetail.getCatalogID()));
                carModel = new CarModel(assessWorkDetail.getModelID(), assessWorkDetail.getModelName2(), assessWorkDetail.getFld_ND());
            }
            this.commonItem = this.inputTypeHelper.getCommonInputItem("车型名称");
            // The inherited updateCarModelChecking refreshes the model item from the car fields
            // set just above.
            updateCarModelChecking(this.commonItem);

            this.commonItem = this.inputTypeHelper.getCommonInputItem("使用性质");
            if (assessWorkDetail.getCarUseType() != null) {
                this.commonItem.setInitTag(assessWorkDetail.getCarUseType());
                // Use-type codes 1, 2 and 3 map to display names. Any other code still sets the
                // tag but no text.
                switch (assessWorkDetail.getCarUseType()) {
                    case 1:
                        this.commonItem.setText("非营运");
                        break;
                    case 2:
                        this.commonItem.setText("营运");
                        break;
                    case 3:
                        this.commonItem.setText("营转非");
                        break;
                }
                this.commonItem.initTextAndTag(this);
            }
            //评估工单缓存
            int modelId = Utils.toNumeric(assessWorkDetail.getModelID());
            // Assessment info counts as complete when the status string contains "2". This is a
            // substring test, so "12" matches too. The three values seed the cache that
            // getCarModelConfigType compares against.
            boolean isAssessInfoOk = assessWorkDetail.getAssessInfoStatus() != null && assessWorkDetail.getAssessInfoStatus().contains("2");
            int carModelConfigType = assessWorkDetail.getCarModelConfigType();
            this.lastModelId = modelId;
            this.lastCarModelConfigType = carModelConfigType;
            this.lastIsOk = isAssessInfoOk;
        }
    }

    /**
     * True only when the plate exactly equals one of the pipe-separated PlateText entries. With
     * PlateText "A|B", "B" matches but "B1" does not. A missing or empty setting gives false.
     */
    private boolean plateValidation(String plateNumber) {
        boolean result = false;
        String plateText = allSetting.readDetermine(this, "PlateText");

        if (!Utils.stringIsNullOrEmpty(plateText)) {

            String[] plateTexts = plateText.split("\\|");
            if (plateTexts != null) {

                for (int i = 0; i < plateTexts.length; i++) {
                    if (plateNumber.equals(plateTexts[i])) {
                        return true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * A plate found by plateValidation makes the registration date and location optional and
     * clears the location. Any other plate takes its requiredness from settings and looks the
     * location up by plate number. A business error does nothing, so the location keeps its
     * previous value.
     */
    private void updateBelongPlaceByNetwork() {
        final String plateNumber = inputTypeHelper.getCommonInputItem("车牌").getCtrlView().getText().toString();
        if (Utils.stringIsValid(plateNumber)) {

            if (plateValidation(plateNumber)) {

                inputTypeHelper.getCommonInputItem("注册日期").updateNecessary(false);
                inputTypeHelper.getCommonInputItem("车牌所属地").updateNecessary(false);
                updateCarCity(null, null, null);

            } else {

                inputTypeHelper.getCommonInputItem("车牌所属地").updateNecessary(
                        allSetting.requiredDetermine2("PGGDPlateBelongToIsRequired"));
                inputTypeHelper.getCommonInputItem("注册日期").updateNecessary(
                        allSetting.requiredDetermine2("PGGDZhuCeRiQiDateIsRequired"));

                service.getPlageBelongPlace(new PlateBelongPlaceRequest(plateNumber), new BussinessCallBack<PlateBelongPlace>() {
                    @Override
                    public void onSuccess(ResponseInfo<PlateBelongPlace> response) {
                        PlateBelongPlace plateBelongPlace = response.result;
                        if (plateBelongPlace != null) {
                            String provinceId = plateBelongPlace.getProvinceCode();
                            String provinceName = plateBelongPlace.getProvinceName();
                            String areaId = plateBelongPlace.getCityCode();
                            String areaName = plateBelongPlace.getCityName();

                            String cityText = null, cityTag = null;
                            if (Utils.stringIsFormat(provinceId) && Utils.stringIsFormat(provinceName) && Utils.stringIsFormat(areaId) && Utils.stringIsFormat(areaName)) {
                                cityText = Utils.toString(provinceName) + "\t" + Utils.toString(areaName);
                                cityTag = Utils.toString(provinceId) + "," + Utils.toString(areaId);
                            }
                            // If any of the four ids or names fails stringIsFormat, text and tag
                            // stay null and the location item is cleared. An empty reply clears it
                            // too.
                            updateCarCity(cityText, cityTag, plateBelongPlace.getIsxgcs());
                        } else {
                            updateCarCity(null, null, null);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {

                    }
                });
            }
        }
    }

    /**
     * Sets the item text, its init tag and the control's view tag together, so whichever one the
     * form reads agrees with the others. Null arguments clear the location.
     */
    private void updateCarCity(String cityText, String cityTag, String isXGCS) {

        commonItem = inputTypeHelper.getCommonInputItem("车牌所属地");
        commonItem.setText(cityText);
        commonItem.setInitTag(cityTag);
        commonItem.getCtrlView().setTag(cityTag);
        commonItem.initTextAndTag(this);
    }

    /**
     * Keeps the VIN lookup's new-car and guide prices for submit and refreshes the config-type
     * cache for the returned model; an empty model id counts as 0. The model item is refreshed
     * even when the lookup returned nothing.
     */
    private void initByVinCode(VinCodeInfo vinModel) {
        if (vinModel != null) {

            this.strNewCarPrice = vinModel.getNewCarSalePrice();
            this.manufacturerGuidelinesPrice = vinModel.getGuidePrice();

            String id = vinModel.getModelID();
            int modelId = Utils.stringIsNullOrEmpty(id) ? 0 : Utils.toNumeric(id);
            getCarModelConfigType(modelId);

        }

        this.updateCarModelChecking(this.inputTypeHelper.getCommonInputItem("车型名称"));
    }

    /**
     * Only the header's right title view is handled, and it means submit.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvTitleRight) {
            checkRequest();
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast: form items, photos,
     * remark, VIN, date order, car completeness. Only after all of these pass are car ids, prices
     * and the follow-up person filled in and commitRequest called. Photo and procedure values come
     * from SharedPreferences, not from the form.
     */
    private void checkRequest() {
        AssessWorkNewFormRequest request = new AssessWorkNewFormRequest();

        Object object = this.inputTypeHelper.getInputResult(request);

        // A String result is shown as the error message. Any other non-null result is treated as
        // the filled request, and null does nothing.
        if (object != null) {
            if (object instanceof String) {
                Utils.toast(this, object.toString());
            } else {

                request = (AssessWorkNewFormRequest) object;
                LogUtil.i("Robin assess =" + request.toString());
                // Only an edit carries the task id; for an add, commitRequest takes the new id
                // from the server's reply.
                if (taskId > 0)
                    request.setTaskId(taskId);

                //车辆图片
                String photoStr = SharedPreferencesUtils.getValue(AssessFormActivity.this, ASSESS_WORK_FORM_PTOTO);

                // Photos are mandatory only when the setting says so. With it off, missing or
                // unparsable JSON just leaves the photo fields unset.
                if (Utils.stringIsNullOrEmpty(photoStr) && carOrTaskTopThreeCarPicIsRequired) {
                    Utils.toast(this, "请上传车辆图片！");
                    return;
                } else {
                    AssessWorkNewFormRequest photo = JSON.parseObject(photoStr, AssessWorkNewFormRequest.class);

                    if (photo == null && carOrTaskTopThreeCarPicIsRequired) {

                        Utils.toast(this, "请上传车辆图片！");
                        return;
                    } else {

                        // Only the eight photo fields are copied from the stored order JSON; its
                        // other values are not used.
                        if (photo != null) {
                            request.setOriginalCertificate(photo.getOriginalCertificate());
                            request.setDuplicateCertificate(photo.getDuplicateCertificate());
                            request.setDuplicateBackCertificate(photo.getDuplicateBackCertificate());
                            request.setOtherImages(photo.getOtherImages());
                            request.setPic1(photo.getPic1());
                            request.setPic2(photo.getPic2());
                            request.setPic3(photo.getPic3());
                            request.setPicVariable(photo.getPicVariable());
                        }
                    }
                }

                //手续
                String roceduresStr = SharedPreferencesUtils.getValue(AssessFormActivity.this, ASSESS_WORK_FORM_PROCEDURES_INFO);

                if (Utils.stringIsValid(roceduresStr)) {

                    // fastjson maps by property name, so the full order JSON that loadData stored
                    // also yields these seven procedure fields when read as a CarManagement.
                    CarManagement procedures = JSON.parseObject(roceduresStr, CarManagement.class);

                    if (procedures != null) {
                        request.setExpiredNJ(procedures.getExpiredNJ());
                        request.setExpiredBX(procedures.getExpiredBX());
                        request.setInsurance(procedures.getInsurance());
                        request.setCarTax(procedures.getCarTax());
                        request.setCertificateStatus(procedures.getCertificateStatus());
                        request.setReleaseProductionCertificateLog(procedures.getReleaseProductionCertificateLog());
                        request.setTransferChangeCount(procedures.getTransferChangeCount());
                    }
                }

                // The store item's result is cast to CarRegionSub, the type that initLayout and
                // updateViewByData put in its tag.
                CarRegionSub carRegionSub = (CarRegionSub) this.inputTypeHelper.getCommonInputItem("大区专卖店").getValue(this).getResult();
                request.setRegional(carRegionSub.getRegionId());
                request.setStore(carRegionSub.getSubId());

                String provinceAndAreaIds = String.valueOf(this.inputTypeHelper.getCommonInputItem("车牌所属地").getValue(this).getResult());
                // The location tag is split on the comma. Fewer than two parts leave both ids
                // unset; an empty item gives String.valueOf(null) = "null", which splits into one
                // part.
                String[] addrssIds = provinceAndAreaIds.split(",");
                if (addrssIds.length > 1) {
                    request.setProvinceID(addrssIds[0]);
                    request.setAreaID(addrssIds[1]);
                }

                // The remark is trimmed for the check and again when stored, so spaces alone count
                // as empty.
                if (pggdpinggubeizhuisrequired && (Utils.stringIsNullOrEmpty(etRemark.getText().toString().trim()))) {
                    Utils.toast(this, "评估备注不能为空");
                } else {

                    request.setRemark(etRemark.getText().toString().trim());


                    // The VIN is checked on the control's raw text, apart from the form's own
                    // validation.
                    if (TextUtils.isEmpty(inputTypeHelper.getCommonInputItem("VIN*").getCtrlView().getText().toString())) {
                        Utils.toast(this, "亲，VIN码不能为空");
                    } else {
                        //评估注册日期和出厂日期校验
                        if (request.getPlateFirstDate() != null && request.getProdDate() != null) {
                            if(request.getPlateFirstDate() == null || request.getPlateFirstDate() == null){
                                Utils.toast(this, request.getPlateFirstDate() == null ? "注册日期无效" : "出厂日期无效");
                                return;
                            }
                            // Both dates are passed through Utils.formatSeriousDateString2 and
                            // parsed as yyyy-MM-dd. Equal dates pass; only production strictly
                            // after registration is refused.
                            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            Date plateFirstDate = null, prodDate = null;
                            try {
                                plateFirstDate = dateFormat.parse(Utils.formatSeriousDateString2(request.getPlateFirstDate()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            try {
                                prodDate = dateFormat.parse(Utils.formatSeriousDateString2(request.getProdDate()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            long prodDateLong = 0, plateFirstDateLong = 0;
                            if(prodDate != null) prodDateLong = prodDate.getTime();
                            if(plateFirstDate != null) plateFirstDateLong = plateFirstDate.getTime();
                            if(prodDateLong > plateFirstDateLong){
                                Utils.toast(this, "出厂日期 不能大于 注册日期");
                                return;
                            }
                        }

                        // carInfoIsCorrect is an inherited flag kept by the car-model checks.
                        // Without it nothing is sent.
                        if (!carInfoIsCorrect) {

                            Utils.toast(AssessFormActivity.this, "请输入完整车型");

                        } else {

                            // otherType goes as a string. For 1, all four ids are zeroed and only
                            // brand, series and model names and the year describe the car.
                            request.setOther("" + otherType);


                            if (otherType == 1) {
                                request.setBrandID(0);
                                request.setSeriesID(0);
                                request.setModelID(0);
                                request.setCatalogID(0);

                                request.setBrandName2(carBrand.getName());
                                request.setFld_ND(carModel.getYear());
                                request.setSeriesName2(carSeries.getName());
                                request.setModelName2(carModel.getName());
                            } else {

                                request.setBrandID(carBrand.getId());
                                request.setSeriesID(carSeries.getId());
                                request.setModelID(carModel.getId());
                                // The catalog id is parsed from the series' group id, which
                                // updateViewByData filled from CatalogID.
                                request.setCatalogID(Utils.toNumeric(carSeries.getGroupId()));

                                request.setBrandName2(carBrand.getName());
                                request.setFld_ND(carModel.getYear());
                                request.setSeriesName2(carSeries.getName());
                                request.setModelName2(carModel.getName());

                            }

                            //厂商指导价
                            if (Utils.stringIsValid(manufacturerGuidelinesPrice)) {

                                // Prices are sent only when non-empty. Because updateMentionPrice
                                // and getGuidePrice clear them before their replies arrive,
                                // submitting while a request is in flight sends no price.
                                request.setCszdj(Float.parseFloat(String.valueOf(manufacturerGuidelinesPrice)));

                            }

                            //现价
                            if (Utils.stringIsValid(strNewCarPrice)) {
                                // The current price comes from whichever ran last: VIN lookup or
                                // updateMentionPrice.
                                request.setRaiseCarPrices(Float.parseFloat(String.valueOf(strNewCarPrice)));

                            }

                            // 选择跟进人信息
                            if (followUpPeople != null) {
                                // Only the id is sent; the name is used only for display.
                                request.setAssessmentID(followUpPeople.getUserId());
                            }

                            commitRequest(request);
                        }
                    }
                }
            }
        }
    }

    /**
     * taskId > 0 updates, otherwise adds. Both paths show progress, alert the outcome and finish
     * the activity only when the result is above 0. A result of 0 or less alerts failure and keeps
     * the form open for another try.
     */
    private void commitRequest(final AssessWorkNewFormRequest request) {
        // Cleared so that no report flow runs after this submit.
        toCarReport = false;
        //修改
        if (taskId > 0) {
            progressDialog.show();
            // Updates send only the creator id. Adds also send the creator name and any
            // configuration items.
            request.setCreator(account.getUserId());
            service.updateMobileBaseV2(request, new BussinessCallBack<Integer>() {
                @Override
                public void onSuccess(ResponseInfo<Integer> response) {
                    if (response.result > 0) {
                        Utils.alert(AssessFormActivity.this, "修改成功", new Utils.AlertCallback() {
                            @Override
                            public void afterAlert() {
                                AssessFormActivity.this.finish();

                            }
                        });
                    } else
                        Utils.alert(AssessFormActivity.this, "修改失败");
                }

                @Override
                public void onBussinessException(int errorCode, String errorMessage) {
                    Utils.alert(AssessFormActivity.this, errorMessage);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    progressDialog.dismiss();
                }
            });
            //添加
        } else {
            progressDialog.show();
            AssessWorkNewFormRequest addRequest = request;
            if (carConfigItemList != null)
                addRequest.setCarConfigItemList(carConfigItemList);
            addRequest.setCreator(account.getUserId());
            addRequest.setCreatorName(account.getUserName());

            service.addMobileBaseV2(addRequest, new BussinessCallBack<Integer>() {
                @Override
                public void onSuccess(ResponseInfo<Integer> response) {
                    if (response.result > 0) {

                        // The new id is stored before the success alert, even though the activity
                        // closes once the alert is dismissed.
                        AssessFormActivity.this.taskId = response.result;

                        Utils.alert(AssessFormActivity.this, "新增成功", new Utils.AlertCallback() {
                            @Override
                            public void afterAlert() {

                                AssessFormActivity.this.finish();

                            }
                        });
                    } else
                        Utils.alert(AssessFormActivity.this, "新增失败");
                }

                @Override
                public void onBussinessException(int errorCode, String errorMessage) {
                    Utils.alert(AssessFormActivity.this, errorMessage);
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
     * 其他处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Chooses the branch by request code. A null data intent is ignored for every code,
        // including returns that carry no data.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Car picker result, with request and result code 100. Each car field is replaced only
            // if its extra is present. The config-type cache is refreshed, and for a model id
            // above 0 the new-car and guide prices are fetched again, clearing the VIN-supplied
            // prices first.
            if (requestCode == 100 && resultCode == 100) {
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
                this.updateCarModelChecking(this.inputTypeHelper.getCommonInputItem("车型名称"));
                // A missing carModel gives id 0. The config type is still requested, but the price
                // lookups are skipped.
                int modelId = carModel != null ? carModel.getId() : 0;
                getCarModelConfigType(modelId);
                if(modelId > 0) {
                    updateMentionPrice(Utils.toString(modelId));
                    getGuidePrice(Utils.toString(modelId));
                }
                return;
            } else if (requestCode == 1 && resultCode == RESULT_OK) {
                // A result from request code 1 with RESULT_OK also closes this form.
                finish();
            } else if (requestCode == 1016) {// 编辑图片

                // Photo screen result, accepted with any result code. A new licence image path
                // triggers licence recognition. The counts are then recomputed from the JSON the
                // photo screen left in preferences, not from the intent.
                String drivingLicense = data.getStringExtra("DrivingLicense");
                if (Utils.stringIsValid(drivingLicense) && !drivingLicense.equals(this.imgVinUrl)) {
                    this.imgVinUrl = drivingLicense;
                    getDrivingLicenseInfo(drivingLicense);
                }
                String fromStr = SharedPreferencesUtils.getValue(this, ASSESS_WORK_FORM_PTOTO);
                AssessWorkNewFormRequest carBean = JSON.parseObject(fromStr, AssessWorkNewFormRequest.class);
                statisticsNumber(carBean);

            } else if (requestCode == 1014) {
                // The picked person replaces followUpPeople entirely, and its name becomes the
                // item text.
                this.followUpPeople = (FollowUpPeople) data.getSerializableExtra("follow_up_user");
                this.commonItem = this.inputTypeHelper.getCommonInputItem("评估跟进人");
                this.commonItem.setText(this.followUpPeople.getUserName());
                this.commonItem.initTextAndTag(this);
            } else if (requestCode == 1015) {
                //统计 手续信息  完成的资料向
                AssessWorkNewFormRequest carBean = (AssessWorkNewFormRequest) data.getSerializableExtra("AssessWorkNewFormRequest");
                informationCount(carBean);

            } else if (requestCode == 121) {
                //车辆配置选择结果
                this.configStr = data.getStringExtra("config");
                this.isCheckStr = data.getStringExtra("isCheck");
                // Both strings must be non-empty. They are split on commas and paired by position:
                // config "3,7" with isCheck "1,0" gives items (3, "1") and (7, "0").
                if (Utils.stringIsValid(this.configStr) && Utils.stringIsValid(this.isCheckStr)) {
                    inputTypeHelper.getCommonInputItem("车辆配置").getCtrlView().setText(Utils.formatHtmlContent(true));
                    // A fresh list each time, so a new selection replaces the previous one rather
                    // than adding to it.
                    carConfigItemList = new ArrayList<CarConfigItem>();
                    String[] configs = configStr.split(",");
                    String[] isChecks = isCheckStr.split(",");
                    for (int index = 0; index < configs.length; index++) {
                        CarConfigItem carConfigItem = new CarConfigItem();
                        carConfigItem.setCarConfigItemID(configs[index]);
                        carConfigItem.setIsChecked(isChecks[index]);
                        carConfigItemList.add(carConfigItem);
                    }
                }
            }
        }
    }

    /**
     * Three outcomes. Not editing, a null order or no id alerts that the report cannot be built. A
     * car description status of 1 plus an assessment status containing "1,2,3,4,5,6,7,8,9,10"
     * alerts, then opens AssessReportActivity and closes this form. Anything else gets another
     * incomplete-info alert.
     */
    private void gotoEnqueryPrice(AssessWorkNewFormRequest work) {
        if (work == null || !isEditing || work.getTaskId() <= 0) {
            Utils.alert(this, "亲，评估信息已经提交成功，由于信息没有维护完整无法生成评估检测报告！", new Utils.AlertCallback() {
                @Override
                public void afterAlert() {
                }
            });
        } else if (workDetails.getCarDescStatus() != null && 1 == workDetails.getCarDescStatus() && Utils.stringIsValid(work.getAssessInfoStatus()) && work.getAssessInfoStatus().contains("1,2,3,4,5,6,7,8,9,10")) {
            Utils.alert(this, "亲，你已经完成了评估工单的所有必填信息,现在进入车辆检测报告页", new Utils.AlertCallback() {
                @Override
                public void afterAlert() {
                    int id = work.getTaskId();
                    // The report URL is built from the task id with 0 as the second argument; the
                    // id, carIds and carCheckedType 0 go with it.
                    String url = new CWHtmlModel(AssessFormActivity.this).getWorkTaskPurchaseDetectReportHtmlURLWithTaskId(Utils.toString(id), 0);

                    Intent intent = new Intent(AssessFormActivity.this, AssessReportActivity.class);
                    intent.putExtra("url", url)
                            .putExtra("id", id)
                            .putExtra("carIds", carIds)
                            .putExtra("carCheckedType", 0);
                    startActivity(intent);

                    AssessFormActivity.this.finish();
                }
            });
        } else
            Utils.alert(this, "亲，评估信息已经提交成功，工单信息没有维护完整无法生成评估检测报告！", new Utils.AlertCallback() {
                @Override
                public void afterAlert() {
                }
            });
    }

    /**
     * 通过图片地址获取行驶证信息
     */
    private void getDrivingLicenseInfo(String imgUrl) {

        // Stored paths are relative. The image_mobile_path prefix makes the full URL, the same
        // prefix statisticsNumber uses for thumbnails.
        String imageUrl = getResources().getString(R.string.image_mobile_path) + imgUrl;

        // The request carries the image URL, "2", and the account's merchant and group ids
        // converted with Utils.toNumeric.
        service.getAssessDrivingLicenseInfo(
                new TaskStrRequest(imageUrl, "2",
                        Utils.toNumeric(this.account.getBeldetorPersonMerchantID()),
                        Utils.toNumeric(this.account.getGroupID())),
                new BussinessCallBack<AssessDrivingLicense>() {

                    @Override
                    public void onSuccess(ResponseInfo<AssessDrivingLicense> response) {
                        // The result is stored in the field before updatePartViewByData reads it.
                        // An error toast leaves the earlier result in place.
                        assessDrivingLicenseInfo = response.result;
                        if (assessDrivingLicenseInfo != null) {

                            updatePartViewByData();

                        }
                    }

                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                        Utils.toast(AssessFormActivity.this, errorMessage);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Refreshes the config-type cache for a model. lastIsOk survives only while the model stays
     * the same: with lastModelId 42 and lastIsOk true, asking for 42 keeps true and asking for 43
     * sets false. A null result leaves the cache unchanged; errors show a toast.
     */
    protected void getCarModelConfigType(final int modelId) {
        service.getCarModelConfigType(new CarModelConfigTypeRequest(modelId), new BussinessCallBack<Integer>() {

            @Override
            public void onSuccess(ResponseInfo<Integer> response) {
                if (response.result != null) {
                    int carModelConfigType = response.result;
                    //评估工单缓存
                    boolean isOk = modelId == AssessFormActivity.this.lastModelId && AssessFormActivity.this.lastIsOk;
                    AssessFormActivity.this.lastModelId = modelId;
                    AssessFormActivity.this.lastCarModelConfigType = carModelConfigType;
                    AssessFormActivity.this.lastIsOk = isOk;
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(AssessFormActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    //统计 手续信息 完成的资料向
    private void informationCount(AssessWorkNewFormRequest carBean) {
        // Counts up to seven filled procedure fields and collects the required but empty ones in
        // noInputInformation, each followed by a full-width comma. The transfer count is counted,
        // or demanded, only when the certificate log contains "1402", which also raises the total
        // from 6 to 7. A null bean resets the count and the list but leaves the item text as it
        // was.
        noInputInformation = new StringBuffer();
        completeInputCount = 0;
        if (carBean != null) {

            if (Utils.stringIsValid(carBean.getExpiredNJ())) {

                completeInputCount++;
            } else {
                //年检
                String plateNumber = inputTypeHelper.getCommonInputItem("车牌").getCtrlView().getText().toString();
                String plateText = allSetting.readDetermine(AssessFormActivity.this, "PlateText");
                // Same rule as in the procedures click handler: the annual inspection date is
                // demanded only when the setting is on and PlateText does not contain the typed
                // plate.
                if (allSetting.requiredDetermine2("PGGNianJianYouXiaoQiIsRequired") && !Utils.isNull(plateText).contains(plateNumber)) {

                    noInputInformation.append("年检有效期，");
                }
            }

            if (Utils.stringIsValid(carBean.getExpiredBX())) {

                completeInputCount++;
            } else if (allSetting.requiredDetermine2("PGGDJiaoQiangXianIsRequired")) {

                noInputInformation.append("交强险有效期，");
            }

            if (Utils.stringIsValid(carBean.getInsurance())) {
                completeInputCount++;
            } else if (allSetting.requiredDetermine2("PGGDShangXianYouXiaoQiIsRequired")) {

                noInputInformation.append("商业险有效期，");
            }
            if (carBean.getCarTax() != null) {
                completeInputCount++;
            } else if (allSetting.requiredDetermine2("PGGDGouZhiShuiIsRequired")) {

                noInputInformation.append("购置税，");
            }

            if (carBean.getCertificateStatus() != null) {
                completeInputCount++;
            }else if (allSetting.requiredDetermine2("PGGDBanZhengZhuangTaiIsRequired")) {

                noInputInformation.append("办证状态，");
            }
            if (Utils.stringIsValid(carBean.getReleaseProductionCertificateLog())) {
                completeInputCount++;
            }else if (allSetting.requiredDetermine2("PGGDChanZhengBianGengIsRequired")) {

                noInputInformation.append("产证变更记录，");
            }
            // With a log lacking "1402", a filled transfer count neither counts nor is demanded.
            if (carBean.getTransferChangeCount() != null && Utils.isNull(carBean.getReleaseProductionCertificateLog()).contains("1402")) {
                completeInputCount++;
            } else if (allSetting.requiredDetermine2("PGGDGuoHuCiShuIsRequired") && Utils.isNull(carBean.getReleaseProductionCertificateLog()).contains("1402")) {

                noInputInformation.append("过户次数，");
            }

            // Drops the trailing comma and wraps the list, so "购置税，" becomes "手续信息【购置税】".
            if (Utils.stringIsValid(noInputInformation.toString())) {
                noInputInformation.insert(0, "手续信息【");
                noInputInformation.deleteCharAt(noInputInformation.length() - 1);
                noInputInformation.append("】");
            }
            this.commonItem = this.inputTypeHelper.getCommonInputItem("手续信息");

            // The total is 7 with "1402" in the log and 6 without. A short count shows red, for
            // example 4 filled without "1402" gives red "4/6". A full count writes "已完成" through
            // setText and initTextAndTag instead of the HTML marker.
            if (Utils.isNull(carBean.getReleaseProductionCertificateLog()).contains("1402")) {

                if (completeInputCount != 7) {
                    this.commonItem.getCtrlView().setText(Html.fromHtml("<font color='#d32f2f'>" + completeInputCount + "</font>/7"));
                } else {

                    this.commonItem.setText("已完成");
                    this.commonItem.initTextAndTag(this);
                }
            } else {

                if (completeInputCount != 6) {
                    this.commonItem.getCtrlView().setText(Html.fromHtml("<font color='#d32f2f'>" + completeInputCount + "</font>/6"));
                } else {

                    this.commonItem.setText("已完成");
                    this.commonItem.initTextAndTag(this);
                }

            }
        }
    }


    /**
     * Fetches the new-car sale price for a model. A positive reply is formatted with Utils.big.
     * Zero, negative or empty replies leave the value empty, and errors are ignored.
     */
    private void updateMentionPrice(String carModelId) {
        // Cleared first, so an error or an empty answer leaves no price of an earlier model.
        strNewCarPrice = "";
        NewCarSalePriceRequest newCarSalePriceRequest = new NewCarSalePriceRequest();
        newCarSalePriceRequest.setModelID(carModelId);

        service.getNewCarSalePrice(newCarSalePriceRequest, new BussinessCallBack<Float>() {
            @Override
            public void onSuccess(ResponseInfo<Float> response) {
                if (response.result != null) {
                    Float newCarPrice = response.result;
                    if (newCarPrice == null || newCarPrice <= 0) {
                        strNewCarPrice = "";
                    } else {
                        strNewCarPrice = Utils.big(newCarPrice);
                    }
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * Same pattern as updateMentionPrice but formatted with Utils.toString. The two requests can
     * be in flight together, and each writes only its own field.
     */
    private void getGuidePrice(String carModelId) {
        // Cleared first, so an error or an empty answer leaves no price of an earlier model.
        manufacturerGuidelinesPrice = "";
        NewCarSalePriceRequest newCarSalePriceRequest = new NewCarSalePriceRequest();
        newCarSalePriceRequest.setModelID(carModelId);

        service.getGuidePrice(newCarSalePriceRequest, new BussinessCallBack<Float>() {
            @Override
            public void onSuccess(ResponseInfo<Float> response) {
                if (response.result != null) {
                    Float newCarPrice = response.result;
                    if (newCarPrice == null || newCarPrice <= 0) {
                        manufacturerGuidelinesPrice = "";
                    } else {
                        manufacturerGuidelinesPrice = Utils.toString(newCarPrice);
                    }
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {

            }
        });
    }

    /**
     * 更新部分视图内容
     */
    protected void updatePartViewByData() {
        // Copies recognised licence data into the form. The vehicle type is normalised by its
        // first character: "小" to ValueConst.CAR_TYPE_NEW[0], "中" and "大" to index 1. Then the
        // name, plate, use type and registration date are filled, and the VIN only when
        // recognition found one. Finally the plate location is refreshed and, for a 17-character
        // VIN, the VIN lookup runs.
        if (assessDrivingLicenseInfo != null) {
            if (assessDrivingLicenseInfo.getData().getItem().getVehicleType().startsWith("小")) {
                assessDrivingLicenseInfo.getData().getItem().setVehicleType(ValueConst.CAR_TYPE_NEW[0]);
            } else if (assessDrivingLicenseInfo.getData().getItem().getVehicleType().startsWith("中")) {
                assessDrivingLicenseInfo.getData().getItem().setVehicleType(ValueConst.CAR_TYPE_NEW[1]);
            } else if (assessDrivingLicenseInfo.getData().getItem().getVehicleType().startsWith("大")) {
                assessDrivingLicenseInfo.getData().getItem().setVehicleType(ValueConst.CAR_TYPE_NEW[1]);
            }

            this.commonItem = this.inputTypeHelper.getCommonInputItem("客户姓名");
            this.commonItem.setText(Utils.toString(assessDrivingLicenseInfo.getData().getItem().getName()));
            this.commonItem.initTextAndTag(this);

            this.commonItem = this.inputTypeHelper.getCommonInputItem("车牌");
            this.commonItem.setText(Utils.toString(assessDrivingLicenseInfo.getData().getItem().getCardno()));
            this.commonItem.initTextAndTag(this);

            this.commonItem = this.inputTypeHelper.getCommonInputItem("使用性质");
            this.commonItem.setText(Utils.toString(assessDrivingLicenseInfo.getData().getItem().getUseCharacte()));
            this.commonItem.initTextAndTag(this);

            this.commonItem = this.inputTypeHelper.getCommonInputItem("注册日期");
            this.commonItem.setText(Utils.formatSeriousDateString2(assessDrivingLicenseInfo.getData().getItem().getRegisterDate()));
            this.commonItem.initTextAndTag(this);

            this.commonItem = this.inputTypeHelper.getCommonInputItem("VIN*");
            if (Utils.stringIsValid(Utils.toString(assessDrivingLicenseInfo.getData().getItem().getVin()))) {
                this.commonItem.setText(Utils.toString(assessDrivingLicenseInfo.getData().getItem().getVin()));
            }
            this.commonItem.initTextAndTag(this);


            // Called directly so the location is refreshed even when the plate text did not change
            // and the watcher skipped it. It also applies the location and date requiredness again
            // for the new plate.
            this.updateBelongPlaceByNetwork();

            // Only a value that is 17 characters long after Utils.formatDateString starts the
            // lookup, which reads the VIN item filled just above.
            if (Utils.formatDateString(assessDrivingLicenseInfo.getData().getItem().getVin()).length() == 17) {
                AssessFormActivity.this.parseVinCode(0, 1, AssessFormActivity.this.inputTypeHelper.getCommonInputItem("VIN*"), new CommonInfoHelper.CommonCallback<VinCodeInfo>() {
                    @Override
                    public void report(ResponseInfo<VinCodeInfo> callBack) {
                        AssessFormActivity.this.initByVinCode(callBack.result);
                    }
                });
            }
        }
    }

    /**
     * Sizes the three tiles once the container is measured: width minus 4 dp split in three,
     * height three quarters of that width rounded up. At 1080 px and density 3: (1080 − 12) / 3 =
     * 356 wide, ceil(267.0) = 267 high.
     */
    private void autoThreeImgs() {
        final LinearLayout layoutImgs = (LinearLayout) findViewById(R.id.layoutImgs);
        ViewTreeObserver viewTreeObserver = layoutImgs.getViewTreeObserver();

        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // hasGetParams makes the sizing run once. The listener stays registered, so later
                // layout passes only invalidate the container.
                if (!hasGetParams) {
                    hasGetParams = true;

                    float density = getResources().getDisplayMetrics().density;
                    int imageWidth = Math.round(layoutImgs.getWidth() - 4 * density) / 3;
                    int imageHeight = (int) Math.ceil(imageWidth * 3.0f / 4.0f);
                    ivFirstImg.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
                    ivSecondImg.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
                    ivThirdImg.setLayoutParams(new RelativeLayout.LayoutParams(imageWidth, imageHeight));
                }

                layoutImgs.invalidate();
            }
        });
    }
}
