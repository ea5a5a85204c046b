/*
 * Lets the user pick a follow-up status for a task, namely follow-up, deal or defeat, and returns
 * it to the caller. Tapping a list row marks it in the adapter and shows only the inputs that
 * status needs: price and date for a deal, reason and remark for a defeat. The defeat reason comes
 * from a number-picker dialog that stores the chosen index in the reason view's tag and builds a
 * matching extra input inside layoutOtherFailReason. Saving validates the inputs of the marked
 * status, fills an AssessFollowUpRequest and returns it with result code 102. When a taskId is
 * given, the car's base info is fetched in the background so the price-query link can build its
 * page url.
 */
package com.beldetor.activity.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.activity.help.SelectorHelper;
import com.beldetor.activity.help.form.CommonInputItem;
import com.beldetor.activity.help.form.EditInput;
import com.beldetor.activity.help.form.SingleChoiceInput;
import com.beldetor.adapter.FollowUpStatusAdapter;
import com.beldetor.constant.ValueConst;
import com.beldetor.dto.AssessFollowUpRequest;
import com.beldetor.dto.car.CarBaseInfoRequest;
import com.beldetor.entity.car.CarBaseInfo;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.NoScrollListView;
import com.beldetor.service.car.CarService;
import com.beldetor.util.html.local.impl.OtherHtmlModel;
import com.beldetor.util.speech.SpecchEditTextInput;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.Arrays;
import java.util.Date;

public class CommonFollowUpStatusActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final String tag = "状态选择 ";

    private NoScrollListView listView;
    private FollowUpStatusAdapter adapter;

    private LinearLayout layoutSuccessPrice;
    private LinearLayout layoutSuccessDate;
    private EditText etPrice;
    private TextView tvDate;
    private LinearLayout layoutFailReason;
    private LinearLayout layoutFailLog;
    private TextView tvFailReason;
    private LinearLayout layoutOtherFailReason;

    private AssessFollowUpRequest request;

    private TextView tvPriceQuery;

    private SpecchEditTextInput specchEditTextInput;

    /**
     * Extra defeat-reason input, rebuilt by changeFailReasonView each time a reason is confirmed
     * in the dialog; it is null until the first confirmation, and save reads it for the defeat
     * status.
     */
    private CommonInputItem inputItem;

    private Float suggestPrice;
    private String[] carIds;
    /**
     * Kept as a field because save sends it back as the price extra; it holds the last text read
     * for a deal and is not reset between save attempts.
     */
    private String fldPurchareprice;

    private CarService carService;
    private Account account;
    private OtherHtmlModel otherHtmlModel;

    /**
     * Filled by the success callback of getCarBaseInfo; it stays null when taskId is 0 or the
     * request fails, and is handed unchanged to getCarPriceUrl.
     */
    private CarBaseInfo carBaseInfo;

    /**
     * Stays 0 without the extra; only a positive value starts the base-info request.
     */
    private int taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_follow_up_status);

        Intent intent = getIntent();
        // Extras are read only when present, so absent ones keep their field defaults.
        if (intent != null) {
            if (intent.hasExtra("suggestPrice")) {
                suggestPrice = intent.getFloatExtra("suggestPrice", 0);
            }
            if (intent.hasExtra("carIds")) {
                carIds = intent.getStringArrayExtra("carIds");
            }
            if (intent.hasExtra("taskId")) {
                taskId = intent.getIntExtra("taskId", 0);
            }
        }

        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        carService = ServiceUtils.getService(this, CarService.class);
        // The current account supplies the userId passed to the price page.
        account = LoginService.getCurrentUser(this);
        otherHtmlModel = new OtherHtmlModel(this);

        // init must run before the list adapter and the reason picker are bound below, because it
        // looks up the views they use.
        init();

        // The request is asynchronous, so carBaseInfo may still be null if the price link is
        // tapped before the reply arrives.
        if(taskId > 0)
            getCarBaseInfo();

        tvPriceQuery = (TextView) findViewById(R.id.tvPriceQuery);
        tvPriceQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The url is built from whatever carBaseInfo holds at tap time.
                String url = otherHtmlModel.getCarPriceUrl(carBaseInfo);

                // isAssessNotifyPricing true lets CarPriceWebActivity offer its submit button on
                // the price-detail page, which sends this taskId and userId to the page.
                Intent intent = new Intent(CommonFollowUpStatusActivity.this, CarPriceWebActivity.class)
                        .putExtra("url", url)
                        .putExtra("taskId", taskId)
                        .putExtra("userId", account.getUserId())
                        .putExtra("isAssessNotifyPricing", true);
                startActivity(intent);
            }
        });

        tvDate = (TextView) findViewById(R.id.tvDate);
        SelectorHelper.dateChoiceDialog(this, tvDate);

        // This activity is passed as the click listener, so taps on the header's save button reach
        // onClick, which calls save for tvTitleRight.
        new ActivityHeaderHelper(this).initHeader("状态选择 ", true, "保存", true, this);
        // Row order fixes the positions used by onItemClick and save: 0 follow-up, 1 deal, 2
        // defeat.
        adapter = new FollowUpStatusAdapter(this, R.layout.item_follow_up_status, Arrays.asList("跟进", "成交", "战败"));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        // values is null, so the tag holds the picker index; save treats index 1 as the price
        // reason and 4 as other, while the dialog treats the last index as other, and these two
        // agree only when the list has five entries.
        chooseFailReasonType(ValueConst.FAIL_REASONS, null);
    }

    private void init() {
        listView = (NoScrollListView) findViewById(R.id.listView);

        layoutSuccessPrice = (LinearLayout) findViewById(R.id.layoutSuccessPrice);
        layoutSuccessDate = (LinearLayout) findViewById(R.id.layoutSuccessDate);
        etPrice = (EditText) findViewById(R.id.etPrice);
        layoutFailReason = (LinearLayout) findViewById(R.id.layoutFailReason);
        layoutFailLog = (LinearLayout) findViewById(R.id.layoutFailLog);

        tvFailReason = (TextView) findViewById(R.id.tvFailReason);
        layoutOtherFailReason = (LinearLayout) findViewById(R.id.layoutOtherFailReason);

        specchEditTextInput = new SpecchEditTextInput("战败说明", true);
        specchEditTextInput.setLinearLayout(layoutFailLog);
        specchEditTextInput.initView(this);
    }

    /**
     * Replaces inputItem with either a single choice over ValueConst.PRICE_RANGES, valued "0" to
     * "4", or a free-text input; save later reads isNecessary from the new item.
     */
    private void changeFailReasonView(boolean isPricingReason, boolean isNecessary) {
        String label;
        if (isPricingReason) {     //价格因素
            label = "价格因素选择";
            inputItem = new SingleChoiceInput(label, isNecessary, ValueConst.PRICE_RANGES, new String[]{"0", "1", "2", "3", "4"});
        } else {
            label = "其他原因";
            inputItem = new EditInput(label, isNecessary);
        }
        // The layout is assigned before initCtrlView so the new control is built into
        // layoutOtherFailReason.
        inputItem.setLayoutView(layoutOtherFailReason);
        inputItem.initCtrlView(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
        // The adapter keeps the checked position that save later reads; -1 means no row has been
        // checked.
        adapter.setCheckedPos(position);

        switch (position) {      //3种状态的操作不一样
            case 0:   //跟进
                layoutSuccessPrice.setVisibility(View.GONE);
                layoutSuccessDate.setVisibility(View.GONE);
                layoutFailReason.setVisibility(View.GONE);
                break;
            case 1:   //成交
                layoutSuccessPrice.setVisibility(View.VISIBLE);
                layoutSuccessDate.setVisibility(View.VISIBLE);
                // Choosing deal refills the date from Utils.currentDate each time, which is why
                // the date field is expected to have a value when saving.
                tvDate.setText(Utils.currentDate());

                layoutFailReason.setVisibility(View.GONE);
                break;
            case 2:   //战败
                layoutSuccessPrice.setVisibility(View.GONE);
                layoutSuccessDate.setVisibility(View.GONE);
                layoutFailReason.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvTitleRight:
                save();
                break;
            default:
                break;
        }
    }

    /**
     * 保存选择的状态
     */
    private void save() {
        // A new request on each save, so fields from an earlier aborted attempt do not carry over.
        request = new AssessFollowUpRequest();

        if (adapter.getCheckedPos() == -1) {
            Utils.alert(this, "亲，你没有选择状态哦...");
            return;
        } else {
            switch (adapter.getCheckedPos()) {     //3种状态的操作不一样
                case 0:   //跟进
                    // The status codes sent are 2 for follow-up, 4 for deal and 6 for defeat.
                    request.setStatus(2);//跟进
                    break;
                case 1:   //成交
                    request.setStatus(4);//成交

                    fldPurchareprice = etPrice.getText().toString().trim();
                    // The first failed check is reported as an empty price and the second as a
                    // non-numeric one; either returns without a result.
                    if (!Utils.stringIsFormat(fldPurchareprice)) {
                        Utils.toast(this, "亲，成交价格不能为空");
                        return;
                    } else if (!Utils.isNumeric(fldPurchareprice)) {
                        Utils.toast(this, "亲，成交价格只能是数字");
                        return;
                    }

                    String date = tvDate.getText().toString().trim();      //有默认值，不会为空
                    if ("".equals(date)) {
                        Utils.toast(this, "亲，采购日期不能为空");
                        return;
                    }

                    // The validated price text is converted to a float for the request.
                    request.setPurchareprice(Utils.toFloat(fldPurchareprice));
                    if("".equals(date)) {
                        request.setPurchareDate(ValueConst.fullDateFormat.format(new Date()));
                    } else
                        request.setPurchareDate(date);

                    break;
                case 2:   //战败
                    request.setStatus(6);//战败

                    // Defeat checks run in order: the remark, then the reason name, then the extra
                    // input, and the first failure stops the save.
                    String fldDefeatRemark = Utils.toString(specchEditTextInput.getEtLog().getText()).trim();
                    if (Utils.stringIsNullOrEmpty(fldDefeatRemark)) {
                        Utils.toast(this, "亲，战败说明不能为空");
                        return;
                    }

                    request.setDefeatRemark(fldDefeatRemark);

                    String fldDefeatReasonName = tvFailReason.getText().toString().trim();
                    if ("".equals(fldDefeatReasonName)) {
                        Utils.toast(this, "亲，战败原因不能为空");
                        return;
                    }

                    request.setDefeatReason(fldDefeatReasonName);

                    // The tag holds the Integer index the dialog stored, because
                    // chooseFailReasonType was called with null values.
                    int failIndex = (Integer) tvFailReason.getTag();
                    Object value = inputItem.getValue(this).getResult();
                    if (failIndex == 1) {      //价格因素
                        // A required extra input that is still empty ends the save with no message
                        // and no result.
                        if (inputItem.isNecessary() && (value == null)) {
                            return;
                        }
                        // The chosen price-range value is converted with Utils.toInteger and
                        // stored as the difference price.
                        request.setDifferencePrice(Utils.toInteger(value));
                    } else if (failIndex == 4) {      //其他
                        if (inputItem.isNecessary() && (value == null)) {
                            return;
                        }
                        request.setOtherRemark((String) value);
                    } else {
                        // For the remaining reasons the extra input is optional; its value is
                        // stored as text, or null when empty.
                        request.setOtherRemark(value == null ? null : String.valueOf(value));
                    }
                    break;
                default:
                    break;
            }

            // Result 102 carries the request under "status" and the price text under "price"; the
            // price carries meaning only for a deal.
            setResult(102,
                    new Intent().putExtra("status", request).putExtra("price", Utils.toString(fldPurchareprice)));
            finish();
        }
    }

    /**
     * 选择战败原因
     *
     * @param items 数据源
     */
    public void chooseFailReasonType(final String[] items, final Object[] values) {
        // Clickable but not focusable, so a single tap opens the picker dialog.
        tvFailReason.setClickable(true);
        tvFailReason.setFocusable(false);
        tvFailReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CommonFollowUpStatusActivity.this);

                LayoutInflater inflater = LayoutInflater.from(CommonFollowUpStatusActivity.this);
                View v = inflater.inflate(R.layout.layout_single_numpicker, null);

                final NumberPicker numberPicker = (NumberPicker) v.findViewById(R.id.numberPicker);
                // The range 0 to length-1 gives every displayed item its own index.
                numberPicker.setDisplayedValues(items);
                numberPicker.setMinValue(0);
                numberPicker.setMaxValue(items.length - 1);

                builder.setView(v);
                builder.setPositiveButton("完成", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvFailReason.setText(items[numberPicker.getValue()]);
                        // 设置Tag
                        if (values != null) {
                            tvFailReason.setTag(values[numberPicker.getValue()]);
                        } else {
                            tvFailReason.setTag(numberPicker.getValue());
                        }

                        // Index 1 shows a required price-range choice and the last index a
                        // required free-text box; any other index hides the area but still
                        // rebuilds an optional text input. Example: with five reasons, picking
                        // index 4 shows the required text box.
                        if (numberPicker.getValue() == 1) {      //价格因素
                            layoutOtherFailReason.setVisibility(View.VISIBLE);
                            changeFailReasonView(true, true);
                        } else if (numberPicker.getValue() == numberPicker.getMaxValue()) {      //其他
                            layoutOtherFailReason.setVisibility(View.VISIBLE);
                            changeFailReasonView(false, true);
                        } else {
                            layoutOtherFailReason.setVisibility(View.GONE);
                            changeFailReasonView(false, false);
                        }
                    }
                });
                // Cancelling leaves the reason text, tag and inputItem as they were.
                builder.setNegativeButton("取消", null);
                builder.create().show();
            }
        });
    }

    /**
     * 调用接口获取车辆信息
     */
    private void getCarBaseInfo() {
        // The dialog is shown only if it is not already visible, and onFinish dismisses it.
        if (progressDialog != null && !progressDialog.isShowing())
            progressDialog.show();

        carService.getCarBaseInfo(new CarBaseInfoRequest(1, taskId), new BussinessCallBack<CarBaseInfo>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                // On error only a toast appears, and carBaseInfo keeps its previous value.
                Utils.toast(CommonFollowUpStatusActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<CarBaseInfo> responseInfo) {
                // A null response or result leaves carBaseInfo unchanged.
                if (responseInfo != null && responseInfo.result != null) {
                    carBaseInfo = responseInfo.result;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });

    }
}
