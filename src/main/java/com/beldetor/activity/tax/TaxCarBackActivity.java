/*
 * Handles a vehicle return: it either records the payment and completes the return, or rejects it
 * with a remark. onCreate wires the views first, then reads the pid, applyType and finaceId
 * extras. After that, initLayout binds three form inputs to the LinearLayout children of
 * layoutBody, in order. commit reads the inputs into a CarBackRequest, and reject sends a
 * FinceRejectRequest. Both paths choose the operation from applyType and close the screen once the
 * server returns a non-negative result.
 */
package com.beldetor.activity.tax;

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
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.activity.help.form.CommonInputItem;
import com.beldetor.activity.help.form.DateInput;
import com.beldetor.activity.help.form.EditInput;
import com.beldetor.activity.help.form.InputResult;
import com.beldetor.activity.help.form.SingleChoiceInput;
import com.beldetor.constant.EnumConst;
import com.beldetor.constant.ValueConst;
import com.beldetor.dto.tax.CarBackRequest;
import com.beldetor.dto.tax.FinceRejectRequest;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.tax.TaxService;
import com.beldetor.util.speech.SpecchEditTextInput;
import com.lidroid.xutils.http.ResponseInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class TaxCarBackActivity extends BaseActivity implements View.OnClickListener {
    private Account account;
    private TaxService taxService;
    //业务请求相关
    private String pid;
    private String applyType; // 退车类型，如采购退车
    private String finaceId;


    //UI
    private LinearLayout layoutLog;//备注
    private TextView tvCreator,tvConfirm,tvRejected;
    private SpecchEditTextInput specchEditTextInput;

    //动态加载控件
    private LinearLayout layoutBody;
    /**
     * The LinearLayout children of layoutBody, in layout order; each input item takes the view at
     * its own index.
     */
    private List<View> views = new ArrayList<View>();
    private CommonInputItem commonItem;
    private List<CommonInputItem> items = new ArrayList<CommonInputItem>();
    /**
     * Used twice, as input labels and as the keys that commit matches item names against to pick
     * the request field.
     */
    private String[] configNames = {"收款/付款方式", "收款/付款单号", "收款/付款日期"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_car_back);
        // init must run first, because the lines after it fill in tvCreator and layoutBody.
        init();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("pid")) {
                pid = intent.getStringExtra("pid");
            }
            if (intent.hasExtra("applyType")) {
                applyType = intent.getStringExtra("applyType");
            }
            if (intent.hasExtra("finaceId")) {
                finaceId = intent.getStringExtra("finaceId");
            }
        }
        account = LoginService.getCurrentUser(this);
        taxService = ServiceUtils.getService(this, TaxService.class);
        // Reads the current user right away, and the same account supplies the cashier name and
        // the user id later on.
        tvCreator.setText(account.getUserName());
        initLayout();
        new ActivityHeaderHelper(this).initHeader("退车处理", true);
        tvConfirm.setOnClickListener(this);
        tvRejected.setOnClickListener(this);

        specchEditTextInput = new SpecchEditTextInput("备注：", false);
        specchEditTextInput.setLinearLayout(layoutLog);
        specchEditTextInput.initView(this);
    }

    private void init() {
        layoutLog = (LinearLayout) findViewById(R.id.layoutLog);
        tvCreator = (TextView) findViewById(R.id.tvCreator);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);
        tvRejected = (TextView) findViewById(R.id.tvRejected);
        layoutBody = (LinearLayout) findViewById(R.id.layoutBody);
    }

    private void initLayout() {
        //收集输入项所用的子布局
        int count = layoutBody.getChildCount();
        // Only direct LinearLayout children are kept. Any other view type is skipped and does not
        // use up a slot.
        for (int i = 0; i < count; i++) {
            View view = layoutBody.getChildAt(i);
            if (view instanceof LinearLayout) {
                views.add(view);
            }
        }

        //收款/付款方式
        commonItem = new SingleChoiceInput(configNames[0], true, ValueConst.PAY_TYPE, new String[]{"0", "1", "2"});
        // The option values "0", "1" and "2" match, by order, the ValueConst.PAY_TYPE entries
        // passed with them.
        items.add(commonItem);
        //收款/付款单号
        commonItem = new EditInput(configNames[1], true, 30, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The payment number is pre-filled with a generated timestamp-plus-random string, which
        // the user can overwrite.
        commonItem.setText(getSystemTime());
        items.add(commonItem);
        //收款/付款日期
        commonItem = new DateInput(configNames[2], true);
        items.add(commonItem);

        int i = 0;
        for (CommonInputItem item : items) {
            // Item i is bound to the i-th collected LinearLayout, so layoutBody needs at least
            // three of them or views.get throws.
            item.setLayoutView(views.get(i++));
            item.initCtrlView(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog is created on the first tap only, because the rest of the class shows it only
        // after a click.
        if (progressDialog == null) {
            progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        }

        if (v.getId() == R.id.tvConfirm) {
            commit();
        } else if (v.getId() == R.id.tvRejected) {
            reject();
        }
    }

    private void commit() {
        CarBackRequest carBackRequest = new CarBackRequest();
        for (int i = 0; i < items.size(); i++) {
            commonItem = items.get(i);
            // Hidden inputs are skipped completely and leave their request field unset.
            if (commonItem.getLayoutView().getVisibility() == View.VISIBLE) {
                InputResult value = commonItem.getValue(this);
                // For ordinary inputs, an ERROR result stops the whole submit with nothing sent,
                // and a DEFAULT result just leaves that field out.
                if (!(commonItem instanceof ActivityInput)) {//过滤掉跳转控件，在返回时已经做过结果判断
                    if (value.getType() == EnumConst.ResultType.ERROR) {
                        return;
                    } else if (value.getType() == EnumConst.ResultType.DEFAULT) {
                        continue;
                    }
                }
                // Each result is turned into a string with String.valueOf and routed by the item's
                // label; a label that matches no name is ignored.
                if (configNames[0].equals(commonItem.getName())) {
                    carBackRequest.setPayType(String.valueOf(value.getResult()));
                } else if (configNames[1].equals(commonItem.getName())) {
                    carBackRequest.setPayNo(String.valueOf(value.getResult()));
                } else if (configNames[2].equals(commonItem.getName())) {
                    carBackRequest.setPayDate(String.valueOf(value.getResult()));
                }
            }
        }

        carBackRequest.setPayRemark(specchEditTextInput.getEtLog().getText().toString().trim());

        // Only the exact text "采购退车" selects "BuyReturn". A null or any other applyType gives
        // "SellerReturn".
        if (applyType != null && "采购退车".equals(applyType)) {
            carBackRequest.setOpt("BuyReturn");
        } else {
            carBackRequest.setOpt("SellerReturn");
        }

        carBackRequest.setCashier(account.getUserName());
        // A null or non-numeric pid or finaceId throws NumberFormatException here, before the
        // dialog is shown or the request is sent.
        carBackRequest.setFldCarID(Integer.parseInt(pid));
        carBackRequest.setFinaceId(Integer.parseInt(finaceId));

        progressDialog.show();
        taxService.setCarBack(carBackRequest, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String message) {
                Utils.toast(TaxCarBackActivity.this, message);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> data) {
                // Success needs a non-null result that is zero or more; a negative code is treated
                // as a failure and the screen stays open.
                if (data.result != null && data.result >= 0) {
                    Utils.toast(TaxCarBackActivity.this, "退车成功");
                    TaxCarBackActivity.this.finish();
                } else {
                    Utils.toast(TaxCarBackActivity.this, "退车失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });

    }

    private void reject() {

        // The emptiness check and the request both use the trimmed text.
        if (TextUtils.isEmpty(specchEditTextInput.getEtLog().getText().toString().trim())) {
            Utils.toast(this, "备注不能为空");
        } else {
            // Only the car id, the trimmed remark, the operation and the user id are sent; the
            // payment inputs play no part in a rejection.
            FinceRejectRequest finceRejectRequest = new FinceRejectRequest();
            finceRejectRequest.setCarId(Integer.parseInt(pid));
            finceRejectRequest.setPayRemark(specchEditTextInput.getEtLog().getText().toString().trim());
            // Uses the same applyType rule as commit, so both requests carry matching operations.
            if (applyType != null && applyType.equals("采购退车")) {
                finceRejectRequest.setOpt("BuyReturn");
            } else {
                finceRejectRequest.setOpt("SellerReturn");
            }

            finceRejectRequest.setUserID(account.getUserId());
            progressDialog.show();
            taxService.setFinceReject(finceRejectRequest, new BussinessCallBack<Integer>() {
                @Override
                public void onBussinessException(int errorCode, String message) {
                    Utils.toast(TaxCarBackActivity.this, message);
                }

                @Override
                public void onSuccess(ResponseInfo<Integer> data) {
                    // Uses the same rule as commit: a non-null, non-negative result closes the
                    // screen.
                    if (data.result != null && data.result >= 0) {
                        Utils.toast(TaxCarBackActivity.this, "已驳回");
                        TaxCarBackActivity.this.finish();
                    } else {
                        Utils.toast(TaxCarBackActivity.this, "驳回失败");
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    progressDialog.dismiss();
                }
            });
        }
    }

    // 获取系统时间
    private String getSystemTime() {
        // The pattern gives 15 characters, and in SimpleDateFormat the SSS field is milliseconds.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmSSS");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间

        Random rand = new Random();
        // nextInt(900) returns 0 to 899, so adding 100 always gives a three-digit number from 100
        // to 999, and the full string is 18 characters.
        int randNum = rand.nextInt(900) + 100;// 产生100-999的随机数3位

        String str = "";
        try {
            str = formatter.format(curDate) + String.valueOf(randNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns an empty string if formatting throws, since str is set only inside the try
        // block.
        return str;
    }
}
