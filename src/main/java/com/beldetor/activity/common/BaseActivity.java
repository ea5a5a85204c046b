/*
 * Activity superclass that gives its subclasses shared broadcast wiring, slide transitions,
 * keyboard dismissal, push-message handling and VIN-based car selection. onCreate registers the
 * login helper, a push-message receiver and an IM kick-off receiver on the process-local
 * LocalBroadcastManager, and onDestroy unregisters them along with any refresh receiver. The VIN
 * path starts in initVinCodeConfig, which turns a form field's label into a parse button.
 * parseVinCode then fills the shared carBrand, carSeries, carModel and otherType fields.
 * updateCarModelChecking reads those fields to build the highlighted description and set
 * carInfoIsCorrect, so it must run after a parse or a manual selection.
 */
package com.beldetor.activity.common;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.beldetor.R;
import com.beldetor.activity.LoginActivity;
import com.beldetor.activity.help.CommonInfoHelper;
import com.beldetor.activity.help.JPushHelper;
import com.beldetor.activity.help.LoginHelper;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.activity.help.form.CommonInputItem;
import com.beldetor.backstage.SysApplication;
import com.beldetor.constant.ValueConst;
import com.beldetor.dto.common.CarCheckVinExistsRequest;
import com.beldetor.entity.CarBrand;
import com.beldetor.entity.CarModel;
import com.beldetor.entity.CarSeries;
import com.beldetor.entity.common.VinCodeInfo;
import com.beldetor.entity.common.VinCodeRequest;
import com.beldetor.library.helper.CommonNetworksHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.DeviceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.swipeback.activity.SwipeBackActivity;
import com.beldetor.service.common.CommonService;
import com.beldetor.service.weibaoapi.PayService;
import com.beldetor.util.jpush.ExampleUtil;
import com.beldetor.util.jpush.JPushMessage;
import com.beldetor.view.BottomActionDialog;
import com.beldetor.yuntongxun.im.common.dialog.ECAlertDialog;
import com.beldetor.yuntongxun.im.common.utils.ECNotificationManager;
import com.lidroid.xutils.http.ResponseInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.yuntongxun.ecsdk.ECDevice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends SwipeBackActivity {
    /**
     * Intent action and extra keys that MessageReceiver reads, so any sender of push messages must
     * use these exact strings.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    //通知广播
    public MessageReceiver mMessageReceiver;

    /**
     * Registered in onCreate and unregistered in onDestroy, so its receiver lives exactly as long
     * as this activity.
     */
    private LoginHelper loginHelper = new LoginHelper();

    /**
     * Receivers that onDestroy must unregister; filled by registerMessageReceiver and the private
     * array-based registerNewReceiver, but not by the public single-action overload.
     */
    private List<BroadcastReceiver> broadcastReceiverList = new ArrayList<>();

    /**
     * 刷新广播
     */
    public LocalBroadcastManager localBroadcastManager = null;

    public BroadcastReceiver refreshReceiver;

    /**
     * Car selection shared between the VIN parse callbacks, which write it, and
     * updateCarModelChecking, which reads it; otherType 0 means the model resolved to catalog ids,
     * 1 means a free-text model whose ids are 0.
     */
    protected CarBrand carBrand;
    protected CarSeries carSeries;
    protected CarModel carModel;
    protected String otherCarModel;
    protected int otherType = 0;

    private boolean isRefreshing;
    /**
     * Outputs of updateCarModelChecking: whether the selection counts as complete, and the HTML
     * text shown in the control, with red font marking parts that lack valid ids or a year.
     */
    protected boolean carInfoIsCorrect = false;
    protected StringBuffer carinfoDesc = new StringBuffer();

    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the manager already exists if anything reached from the
        // superclass's creation registers a receiver.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        super.onCreate(savedInstanceState);

        loginHelper.registerReceiver(this);
        registerMessageReceiver();
        registerIMKickOffReceiver();

        //创建系统图片目录
        Utils.createAllDirs();

        //友盟统计
        UMConfigure.setLogEnabled(true);
        MobclickAgent.openActivityDurationTrack(false);//禁止默认的页面统计方式

        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_DUM_NORMAL);//友盟统计场景类型
    }


    /**
     * 设置屏幕刷新的广播
     */
    public void initRefreshReceiver(BroadcastReceiver receiver) {
        // The receiver is stored even when registration is skipped, so onDestroy still tries to
        // unregister it.
        refreshReceiver = receiver;

        if (localBroadcastManager == null || refreshReceiver == null) return;

        //注册本地刷新广播
        registerNewReceiver(refreshReceiver, "action_refresh");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (refreshReceiver != null) {
            // This call and the one in the loop below go through this class's own
            // unregisterReceiver, which targets the LocalBroadcastManager rather than the system
            // context.
            unregisterReceiver(refreshReceiver);
        }

        loginHelper.unregisterReceiver(this);

        if (Utils.listIsValid(broadcastReceiverList)) {
            for (BroadcastReceiver item : broadcastReceiverList) {
                unregisterReceiver(item);
            }
        }

        //回收弹出框资源
        try {
            // The dialog is a static shared across activities; if it is already null the
            // NullPointerException is swallowed, and the null assignment is skipped.
            BottomActionDialog.bottomActionDialog.dismiss();
            BottomActionDialog.bottomActionDialog = null;
        } catch (Exception e) {
        }
    }


    /**
     * 注册一个广播
     *
     * @param receiver
     */
    public void registerNewReceiver(BroadcastReceiver receiver, String action) {
        // A null receiver or an invalid action string only shows a toast; nothing is registered.
        if (receiver == null || !Utils.stringIsValid(action)) {
            Utils.toast(this, "注册广播失败");
            return;
        }

        // Lazily recreated here and in the other helpers, so registering still works if the field
        // was never set.
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(this);
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    //取消指定广播的接收
    public void unregisterReceiver(BroadcastReceiver receiver) {
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(this);
        }
        localBroadcastManager.unregisterReceiver(receiver);
    }

    /**
     * Plays the reverse of the slide used by startActivity and startActivityForResult, so closing
     * a screen slides it out to the right.
     */
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.anim_slide_from_left, R.anim.anim_slide_to_right);
    }

    public void sendRefreshReceiver() {
        // Closes the shared bottom dialog before asking other screens to refresh. The broadcast
        // reaches every receiver registered for "action_refresh" through initRefreshReceiver in
        // this process. It relies on localBroadcastManager, which onCreate sets.
        if(BottomActionDialog.bottomActionDialog != null) BottomActionDialog.bottomActionDialog.dismiss();
        Intent intent = new Intent("action_refresh");
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    @SuppressLint("NewApi")
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        // Overriding both start methods gives every launch from this activity the same
        // right-to-left slide.
        this.overridePendingTransition(R.anim.anim_slide_from_right, R.anim.anim_slide_to_left);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        this.overridePendingTransition(R.anim.anim_slide_from_right, R.anim.anim_slide_to_left);
    }

    /**
     * 初始化vincode控件
     */
    @SuppressWarnings("deprecation")
    protected void initVinCodeConfig(final int carID, final int type, final CommonInputItem item, final CommonInfoHelper.CommonCallback<VinCodeInfo> callBack) {
        // One dialog is created per configured field and reused for every click of the parse
        // button.
        final ProgressDialog progressDialog = Utils.createNotCanceledDialog(this, "vin码解析中...");
        View layout = item.getLayoutView();
        // The field's required-marker label is turned into a white-on-bordered "parse" button that
        // triggers parseVinCode.
        TextView tvNecessary = (TextView) layout.findViewById(R.id.tvNecessary);
        tvNecessary.setVisibility(View.VISIBLE);
        tvNecessary.setPadding(15, 10, 15, 10);
        tvNecessary.setText("解析");
        tvNecessary.setTextColor(getResources().getColor(R.color.pure_white));
        tvNecessary.setBackgroundResource(R.drawable.tv_border);
        tvNecessary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parseVinCode(carID, type, item, callBack, progressDialog);
            }
        });

        //添加对控件的焦点监听
        item.getCtrlView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the field loses focus, the typed VIN is checked against the server for
                // duplicates; parsing happens only on an explicit click.
                if (!hasFocus) {
                    vincodeIsExisted(carID, type, item.getCtrlView().getText().toString().trim());

                }
            }
        });
    }

    /**
     * 检查输入的VIN码是否存在
     *
     * @param vincode
     */
    private void vincodeIsExisted(int carID, int type, String vincode) {
        // Empty input and input not matching ValueConst.vincodePattern are rejected with a toast
        // before any request is made. Unlike parseVinCode, the text is not upper-cased before
        // matching.
        if ("".equals(vincode)) {
            Utils.toast(BaseActivity.this, "亲，VIN码不能为空哦~ ");
            return;
        }

        if (!ValueConst.vincodePattern.matcher(vincode).matches()) {
            Utils.toast(BaseActivity.this, "亲，VIN码格式不对哦~ ");
            return;
        }

        final CommonService service = ServiceUtils.getService(this, CommonService.class);
        service.vincodeIsExisted(new CarCheckVinExistsRequest(carID, type, vincode), new BussinessCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> t) {
                // The server's JSON "code" is read as a count: for example, code 1 shows the
                // already-exists toast, while code 0 only logs that the VIN can be entered. An
                // absent code or malformed JSON is ignored apart from the stack trace.
                if (Utils.stringIsValid(t.result)) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(t.result);
                        if (jsonObject.has("code")) {
                            int code = jsonObject.getInt("code");
                            if (code > 0) {
                                Utils.toast(BaseActivity.this, "VIN码在数据库中已经存在，请重新输入");
                            } else {
                                Log.i("vin检查情况:", "可以录入");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            // Business errors are ignored here, so a failed duplicate check is silent.
            @Override
            public void onBussinessException(int errorNo, String strMessage) {
            }
        });
    }

    /**
     * 解析输入的VIN码
     *
     * @param progressDialog
     */
    @SuppressWarnings("deprecation")
    private void parseVinCode(final int carID, final int type, final CommonInputItem item, final CommonInfoHelper.CommonCallback<VinCodeInfo> callBack, final ProgressDialog progressDialog) {
        // The pattern is checked against the upper-cased text, but the request below carries the
        // trimmed text as typed.
        String vincode = item.getCtrlView().getText().toString().trim().toUpperCase();
        if ("".equals(vincode)) {
            Utils.toast(BaseActivity.this, "亲，VIN码不能为空哦~ ");
            return;
        }

        if (!ValueConst.vincodePattern.matcher(vincode).matches()) {
            Utils.toast(BaseActivity.this, "亲，VIN码格式不对哦~ ");
            return;
        }

        final CommonService service = ServiceUtils.getService(this, CommonService.class);
        // Shown only after validation passes; onFinish dismisses it whatever the outcome.
        if (progressDialog != null) progressDialog.show();
        VinCodeRequest request = new VinCodeRequest();
        request.setVin(item.getCtrlView().getText().toString().trim());
        request.setIp(DeviceUtils.getLocalHostIp());
        service.vincodeResolve(request, new BussinessCallBack<VinCodeInfo>() {
            @Override
            public void onSuccess(ResponseInfo<VinCodeInfo> t) {

                // fastjson omits null properties by default, so a result whose fields are all null
                // serialises to "{}" and is treated as a failed parse, the same as a null result.
                if (t.result == null || "{}".equals(JSON.toJSONString(t.result))) {
                    Utils.toast(BaseActivity.this, "解析失败");
                } else {
                    // The shared car fields are only updated when a callback is supplied; without
                    // one, a successful parse just shows the success toast.
                    if (callBack != null) {
                        // Example: modelID "123" gives otherType 0; "0" or a non-numeric value
                        // such as "abc" gives otherType 1.
                        if (Utils.isNumeric(t.result.getModelID())) {
                            int modelID = Integer.parseInt(t.result.getModelID());
                            otherType = modelID > 0 ? 0 : 1;
                        } else {
                            otherType = 1;
                        }
                        if (otherType == 1) {//modelID不大于0或非数字时，不是合法车型
                            // Free-text case: every id is forced to 0, keeping only names, catalog
                            // id and year, which makes updateCarModelChecking take its name-only
                            // branch.
                            carBrand = new CarBrand(0, t.result.getBrandName());
                            carSeries = new CarSeries(0, t.result.getCarSession(), t.result.getCatalogID());
                            carModel = new CarModel(0, t.result.getModelName(), Utils.toNumeric(t.result.getYear()));
                        } else {
                            carBrand = new CarBrand(Utils.toNumeric(t.result.getBrandID()), t.result.getBrandName());
                            carSeries = new CarSeries(Utils.toNumeric(t.result.getSeriesID()), t.result.getCarSession(), t.result.getCatalogID());
                            carModel = new CarModel(Utils.toNumeric(t.result.getModelID()), t.result.getModelName(), Utils.toNumeric(t.result.getYear()));
                        }
                        // Rewraps the parsed result in a new ResponseInfo for the callback, after
                        // the shared fields are already set so the callback can read them.
                        ResponseInfo<VinCodeInfo> response = new ResponseInfo<>(null, t.result, false);
                        callBack.report(response);
                    }
                    Utils.toast(BaseActivity.this, "解析成功");
                }
            }

            @Override
            public void onBussinessException(int errorNo, String strMessage) {
                Utils.toast(BaseActivity.this, strMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (progressDialog != null) progressDialog.dismiss();
            }
        });
    }

    /***
     * 重载一个解析vincode的方法，可以直接传递TextView
     */
    public void parseVinCode(TextView textView, final CommonInfoHelper.CommonCallback<VinCodeInfo> callBack, final ProgressDialog progressDialog) {
        // Same flow as the form-field variant, but it reads any TextView and resolves through
        // PayService instead of CommonService.
        String vincode = textView.getText().toString().trim().toUpperCase();
        if ("".equals(vincode)) {
            Utils.toast(BaseActivity.this, "亲，VIN码不能为空哦~ ");
            return;
        }

        if (!ValueConst.vincodePattern.matcher(vincode).matches()) {
            Utils.toast(BaseActivity.this, "亲，VIN码格式不对哦~ ");
            return;
        }

        final PayService service = ServiceUtils.getService(this, PayService.class);
        if (progressDialog != null) progressDialog.show();

        VinCodeRequest request = new VinCodeRequest();
        request.setVin(textView.getText().toString().trim());
        request.setIp(DeviceUtils.getLocalHostIp());

        service.vincodeResolve(request, new BussinessCallBack<VinCodeInfo>() {
            @Override
            public void onSuccess(ResponseInfo<VinCodeInfo> t) {

                // A null result or one that serialises to "{}" counts as a failed parse.
                if (t.result == null || "{}".equals(JSON.toJSONString(t.result))) {
                    Utils.toast(BaseActivity.this, "解析失败");
                } else {
                    if (callBack != null) {
                        // Same mapping as the other overload: a numeric modelID above 0 gives
                        // otherType 0, anything else gives 1.
                        if (Utils.isNumeric(t.result.getModelID())) {
                            int modelID = Integer.parseInt(t.result.getModelID());
                            otherType = modelID > 0 ? 0 : 1;
                        } else {
                            otherType = 1;
                        }
                        if (otherType == 1) {
                            carBrand = new CarBrand(0, t.result.getBrandName());
                            carSeries = new CarSeries(0, t.result.getCarSession(), t.result.getCatalogID());
                            carModel = new CarModel(0, t.result.getModelName(), Utils.toNumeric(t.result.getYear()));

                        } else {
                            carBrand = new CarBrand(Utils.toNumeric(t.result.getBrandID()), t.result.getBrandName());
                            carSeries = new CarSeries(Utils.toNumeric(t.result.getSeriesID()), t.result.getCarSession(), t.result.getCatalogID());
                            carModel = new CarModel(Utils.toNumeric(t.result.getModelID()), t.result.getModelName(), Utils.toNumeric(t.result.getYear()));
                        }

                        ResponseInfo<VinCodeInfo> response = new ResponseInfo<VinCodeInfo>(null, t.result, false);
                        callBack.report(response);
                    }
                    Utils.toast(BaseActivity.this, "解析成功");
                }
            }

            @Override
            public void onBussinessException(int errorNo, String strMessage) {
                Utils.toast(BaseActivity.this, strMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (progressDialog != null) progressDialog.dismiss();
            }
        });
    }

    /**
     * Parses without a progress dialog; both show and dismiss are skipped when the dialog is null.
     */
    protected void parseVinCode(int carID, int type, CommonInputItem item, CommonInfoHelper.CommonCallback<VinCodeInfo> callBack) {
        parseVinCode(carID, type, item, callBack, null);
    }

    /**
     * 初始化车型申请时的显示
     *
     * @param item
     */
    public void updateCarModelChecking(CommonInputItem item) {
        // Shortcut that requires brand, series and model all to be present for the selection to
        // count as complete.
        updateCarModelChecking(item, true);
    }

    /***
     * 根据当前车型信息更新车型控件的显示
     *
     * @param item
     * @param needCompleted   为false时，缺少品牌、车系或车款不视为车型不完整
     */
    @SuppressWarnings("deprecation")
    public void updateCarModelChecking(CommonInputItem item, boolean needCompleted) {
        // Rebuilds carinfoDesc from scratch on each call, marks it invalid parts in red, and sets
        // the label to "*" or "* please select a complete model". An ActivityInput's intent
        // receives the current selection, so the picker it launches can start from it.
        TextView tvNecessary = (TextView) item.getLayoutView().findViewById(R.id.tvNecessary);
        //允许多行显示
        TextView textView = item.getCtrlView();
        // The description can hold brand, series and model separated by tabs, so multiple lines
        // are allowed.
        textView.setSingleLine(false);

        if (item != null && item instanceof ActivityInput) {
            ActivityInput activityInput = (ActivityInput) item;
            Intent intent = activityInput.getIntent();
            if (intent != null) {
                // Old extras are removed before the current values are put back, so the intent
                // always carries the latest selection.
                intent.removeExtra("carBrand");
                intent.removeExtra("carSeries");
                intent.removeExtra("carModel");
                intent.removeExtra("otherType");

                intent.putExtra("carBrand", carBrand);
                intent.putExtra("carSeries", carSeries);
                intent.putExtra("carModel", carModel);
                intent.putExtra("otherType", otherType);
            }
        }

        // Starts as correct and every failed check below clears it; carinfoDesc is emptied so a
        // previous description does not linger.
        carInfoIsCorrect = true;
        carinfoDesc.setLength(0);
        // Free-text models carry no ids, so only names and the model year are checked here.
        if (otherType == 1) {
            if (carBrand == null || !Utils.stringIsValid(carBrand.getName())) {
                carInfoIsCorrect = false;

                // When needCompleted is false, a missing part is forgiven by resetting the flag to
                // true.
                if (!needCompleted) carInfoIsCorrect = true;
            } else {
                carinfoDesc.append(Utils.toString(carBrand.getName()));
            }

            if (carSeries == null || !Utils.stringIsValid(carSeries.getName())) {
                carInfoIsCorrect = false;

                if (!needCompleted) carInfoIsCorrect = true;
            } else {
                carinfoDesc.append("\t");
                carinfoDesc.append(Utils.toString(carSeries.getName()));
            }

            if (carModel == null || !Utils.stringIsValid(carModel.getName())) {
                carInfoIsCorrect = false;

                if (!needCompleted) carInfoIsCorrect = true;
            } else {
                carinfoDesc.append("\t");
                //车型名称不含年份时在前面补上年份
                boolean isContain = carModel.getName() == null ? false : carModel.getName().contains(carModel.getYear() + "");
                // A year of 0 or less marks the selection invalid even with needCompleted false.
                // For example, name "Foo" with year 0 is shown in red as "0\tFoo".
                if (carModel.getYear() <= 0) {
                    carInfoIsCorrect = false;
                    carinfoDesc.append("<font color='red'>" + (isContain ? Utils.toString(carModel.getName()) : carModel.getYear() + "\t" + Utils.toString(carModel.getName())) + "</font>");
                } else {
                    carinfoDesc.append(isContain ? Utils.toString(carModel.getName()) : carModel.getYear() + "\t" + Utils.toString(carModel.getName()));
                }
            }
        } else {
            if (carBrand == null || !Utils.stringIsValid(carBrand.getName())) {
                carInfoIsCorrect = false;

                if (!needCompleted) carInfoIsCorrect = true;
            } else {
                // Example: brand id 5 named "X" appends plain "X"; brand id 0 appends "X" in red
                // and the selection is incomplete.
                if (carBrand.getId() <= 0) {
                    carInfoIsCorrect = false;
                    carinfoDesc.append("<font color='red'>" + Utils.toString(carBrand.getName()) + "</font>");
                } else {
                    carinfoDesc.append(Utils.toString(carBrand.getName()));
                }
            }

            if (carSeries == null || !Utils.stringIsValid(carSeries.getName())) {
                // Unlike the brand check, a missing series or model only clears the flag when
                // needCompleted is true; it is never reset to true.
                if (needCompleted) carInfoIsCorrect = false;
            } else {
                carinfoDesc.append("\t");
                // A series needs both a valid group id and a positive id to be shown normally.
                if (Utils.stringIsValid(carSeries.getGroupId()) && carSeries.getId() > 0) {
                    carinfoDesc.append(Utils.toString(carSeries.getName()));
                } else {
                    carInfoIsCorrect = false;
                    carinfoDesc.append("<font color='red'>" + Utils.toString(carSeries.getName()) + "</font>");
                }
            }

            if (carModel == null || !Utils.stringIsValid(carModel.getName())) {
                if (needCompleted) carInfoIsCorrect = false;
            } else {
                carinfoDesc.append("\t");
                //车型名称不含年份时在前面补上年份
                boolean isContain = carModel.getName() == null ? false : carModel.getName().contains(carModel.getYear() + "");
                // A model needs both a positive year and a positive id; otherwise it is shown in
                // red with the same year-prefix rule.
                if (carModel.getYear() > 0 && carModel.getId() > 0) {
                    carinfoDesc.append(isContain ? Utils.toString(carModel.getName()) : carModel.getYear() + "\t" + Utils.toString(carModel.getName()));
                } else {
                    carInfoIsCorrect = false;
                    carinfoDesc.append("<font color='red'>" + (isContain ? Utils.toString(carModel.getName()) : carModel.getYear() + "\t" + Utils.toString(carModel.getName())) + "</font>");
                }
            }
        }

        if (carInfoIsCorrect) {
            tvNecessary.setVisibility(View.VISIBLE);
            tvNecessary.setText(item.isNecessary() ? "*" : "");
        } else {
            tvNecessary.setVisibility(View.VISIBLE);
            tvNecessary.setText((item.isNecessary() ? "*" : "") + "\t\t请选择完整车型");
        }
        // The description is HTML, so fromHtml turns the font tags into red spans; tabs pass
        // through as separators.
        item.getCtrlView().setText(Html.fromHtml(carinfoDesc.toString()));
    }

    public void registerMessageReceiver() {
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(this);
        }

        // A new receiver replaces mMessageReceiver on each call, and each one is also added to
        // broadcastReceiverList so onDestroy unregisters it.
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        localBroadcastManager.registerReceiver(mMessageReceiver, filter);

        broadcastReceiverList.add(mMessageReceiver);
    }

    /**
     * Listens for the IM kick-off action, which signals that the account has logged in elsewhere.
     */
    public void registerIMKickOffReceiver() {
        registerNewReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action is checked again inside the receiver so a stray intent does nothing.
                if (intent == null || !"com.yuntongxun.Intent_ACTION_KICK_OFF".equals(intent.getAction())) {
                    return;
                }
                String kickoffText = intent.getStringExtra("kickoffText");
                // The status report and the dialog each have their own try block, so a failure in
                // the first does not stop the user from being told.
                try {
                    //更新登录状态为未登录
                    CommonNetworksHelper.addAppDeviceInfo(SysApplication.getInstance(), CommonNetworksHelper.AppStatus.UN_LOGINED);
                } catch (Exception e) {
                }
                //提示用户异地登录
                try {
                    // The alert cannot be cancelled by touch or back, so the user must confirm;
                    // confirming clears IM notifications, shuts down the IM SDK, launches
                    // LoginActivity with CLEAR_TOP and ends the process.
                    ECAlertDialog build = ECAlertDialog.buildAlert(BaseActivity.this, kickoffText, getResources().getString(R.string.dialog_btn_confim),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ECNotificationManager.getInstance().forceCancelNotification();
                                    ECDevice.unInitial();
                                    Intent kickIntent = new Intent(BaseActivity.this, LoginActivity.class);
                                    kickIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(kickIntent);
                                    //结束当前进程
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                    BaseActivity.this.finish();
                                }
                            });
                    build.setTitle("异地登录");
                    build.setCanceledOnTouchOutside(false);
                    build.setCancelable(false);
                    build.show();
                } catch (Exception e) {
                }
            }
        }, new String[]{"com.yuntongxun.Intent_ACTION_KICK_OFF"});
    }

    /**
     * Unlike the public single-action overload, this one adds the receiver to
     * broadcastReceiverList so onDestroy unregisters it. An empty action array only shows a toast.
     */
    private void registerNewReceiver(BroadcastReceiver receiver, String[] actions) {
        if (receiver == null || !(actions.length > 0)) {
            Utils.toast(this, "注册广播失败");
            return;
        }

        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(this);
        }

        IntentFilter intentFilter = new IntentFilter();
        for (String action : actions) {
            intentFilter.addAction(action);
        }
        localBroadcastManager.registerReceiver(receiver, intentFilter);
        broadcastReceiverList.add(receiver);
    }

    //统一隐藏输入键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked; the event is always passed on to super, so taps
        // still reach their views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时不需要隐藏
     *
     * @param v
     * @param event
     * @return
     */
    private boolean isHideInput(View v, MotionEvent event) {
        // Builds the focused EditText's rectangle in window coordinates and hides the keyboard
        // when the touch falls outside it. Example: a field at (100, 200) sized 300x80 spans x
        // 100–400 and y 200–280, so a touch at (50, 220) hides the keyboard. Because the
        // comparisons are strict, a touch exactly on an edge also counts as outside. A focused
        // view that is not an EditText never hides the keyboard.
        boolean isHide = false;
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (!(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom)) {
                isHide = true;
            }
        }

        return isHide;
    }

    /**
     * 隐藏键盘，这里用的是系统的键盘管理器
     *
     * @param token
     */
    private void HideSoftInput(IBinder token) {
        // A null token, when the view has no window, is skipped. HIDE_NOT_ALWAYS leaves a keyboard
        // that was shown with SHOW_FORCED in place.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,

                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Handles push broadcasts sent with MESSAGE_RECEIVED_ACTION. When the "action" extra is the
     * notification-opened action, the extras are handed to JPushHelper directly. Otherwise a
     * non-empty message is shown in an alert whose OK button does the same. With no message, the
     * alert shows the msg field parsed from the extras.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //只在当前页面处于栈顶时处理推送消息
            if (Utils.activityIsTopOfTrack(BaseActivity.this)) {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    final String messge = intent.getStringExtra(KEY_MESSAGE);
                    // 自定义参数
                    final String extras = intent.getStringExtra(KEY_EXTRAS);
                    String action = intent.getStringExtra("action");

                    // 当用户点击消息通知栏进来
                    if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
                        if (!ExampleUtil.isEmpty(extras)) {
                            JPushMessage JPMessage = com.alibaba.fastjson.JSON.parseObject(extras, JPushMessage.class);
                            new JPushHelper().initJPushMessage(BaseActivity.this, JPMessage);
                        }
                    } else {
                        // Both the message text and the extras are captured as finals so the
                        // alert's OK handler can parse the extras later, when it is tapped.
                        if (Utils.stringIsValid(messge)) {
                            Utils.fullJPushMsgAlert(BaseActivity.this, messge, new Utils.AlertFullCallback() {
                                @Override
                                public void okAlert() {
                                    if (!ExampleUtil.isEmpty(extras)) {
                                        JPushMessage JPMessage = com.alibaba.fastjson.JSON.parseObject(extras, JPushMessage.class);
                                        new JPushHelper().initJPushMessage(BaseActivity.this, JPMessage);
                                    }
                                }

                                @Override
                                public void cancelAlert() {
                                }
                            });
                        } else if (!ExampleUtil.isEmpty(extras)) {
                            final JPushMessage message = com.alibaba.fastjson.JSON.parseObject(extras, JPushMessage.class);
                            if (message != null) {
                                final String messageContent = message.getMsg();
                                Utils.fullJPushMsgAlert(BaseActivity.this, messageContent, new Utils.AlertFullCallback() {
                                    @Override
                                    public void okAlert() {
                                        new JPushHelper().initJPushMessage(BaseActivity.this, message);
                                    }

                                    @Override
                                    public void cancelAlert() {
                                    }
                                });

                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Pairs with onPause so the analytics library can time each session; this matters because
        // automatic page tracking is turned off in onCreate.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause(){
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
