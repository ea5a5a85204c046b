/*
 * Screen where the user enters a VIN on a custom letter-and-digit keyboard, sees the recognized
 * car brand, and spends membership points to create a query order that opens a payment
 * confirmation screen. On startup it fetches the VIN prefixes that require an engine number and
 * loads the member's point balance. Every VIN edit runs parseVIN, which shows or hides the
 * engine-number row and resolves the brand into vinCodeInfo and carBrand. The query button
 * proceeds only when vinCodeInfo, carBrand and memberShip are all set, and a RESULT_OK from the
 * confirmation screen closes this one.
 */
package com.beldetor.activity.tool.weibao;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.activity.help.CommonInfoHelper;
import com.beldetor.activity.treasure.CWMyIntegralActivity;
import com.beldetor.constant.ValueConst;
import com.beldetor.dto.weibao.pay.MemberShipRequest;
import com.beldetor.dto.weibao.pay.WXCreateOrderRequest;
import com.beldetor.entity.common.CarBrand;
import com.beldetor.entity.common.CheckVINData;
import com.beldetor.entity.common.VinCodeInfo;
import com.beldetor.entity.pay.MemberShip;
import com.beldetor.entity.pay.WXCreatePayOrderAPPData;
import com.beldetor.library.db.Databases;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.customkeyboardview.tools.LettersDigitKeyboardUtil;
import com.beldetor.service.weibaoapi.PayService;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

/**
 * Acts as the click listener for the query button, the add-points button and the header's
 * right-hand action (tvTitleRight).
 */
public class CWWeibaoQueryActivity extends BaseActivity implements View.OnClickListener {
    private DbUtils dbUtils;
    private AsyncImageLoader imageLoader;
    private PayService payService;

    private Account account;
    /**
     * Stays null until getMemberShipByMemberShipID succeeds with a result, and onClick refuses to
     * create an order while it is null.
     */
    private MemberShip memberShip;


    private EditText etVin, etFadongji;
    private LettersDigitKeyboardUtil lettersDigitKeyboardUtil;

    private ImageView ivBrand;
    private TextView tvBrandName, tvWeibaoIntegral;
    private Button btnQueryCheck;

    private LinearLayout layoutVin, layoutFadongji;

    /**
     * Request code for the payment confirmation screen; onActivityResult finishes this screen when
     * that screen returns RESULT_OK.
     */
    private final int REQUEST_CODE_FINISH = 100;

    /**
     * VIN received through the "vin" extra; initLayout copies it into etVin, and the text watcher
     * then runs parseVIN on it.
     */
    private String vinCode;
    private ProgressDialog vinProgressDialog;
    /**
     * Brand data for the current VIN. parseVIN sets it to null on each edit, so a late image
     * callback can tell that the VIN has changed.
     */
    private VinCodeInfo vinCodeInfo;
    private CarBrand carBrand;
    private List<String> lingmuVincodes, nazhijieVincodes;
    /**
     * Prefix length and prefix list from getCBSRequiredEngineNo. While checkVinNum is still 0,
     * parseVIN always hides the engine-number row.
     */
    private int checkVinNum;
    private String checkVin = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cw_weibao_query);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("vin"))
                vinCode = intent.getStringExtra("vin");
        }

        init();
        initLayout();

        getMemberShipByMemberShipID();
    }

    private void init() {
        // progressDialog is inherited and serves both point loading and order creation with
        // different messages; vinProgressDialog is handed to VIN parsing.
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        vinProgressDialog = Utils.createNotCanceledDialog(this, "解析中");

        dbUtils = Databases.create(this);
        imageLoader = AsyncImageLoaderFactory.getImageLoader(this);
        payService = ServiceUtils.getService(this, PayService.class);
        account = LoginService.getCurrentUser(this);

        //加载特殊的车架号
        initSepicalVinCodes();
    }

    /**
     * 加载需要填写发动机号的特殊车架号
     */
    private void initSepicalVinCodes() {
        // Runs asynchronously. Until onSuccess, checkVinNum stays 0 and checkVin stays empty, so a
        // VIN entered before then shows no engine-number row until the text changes or OK is
        // pressed again.
        payService.getCBSRequiredEngineNo(new BussinessCallBack<CheckVINData>() {
            @Override
            public void onBussinessException(int exCode, String exMessage) {
                Utils.toast(CWWeibaoQueryActivity.this, exMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<CheckVINData> responseInfo) {
                // A null result leaves checkVinNum at its previous value, so with no earlier data
                // the engine-number row stays hidden.
                if (responseInfo.result != null) {
                    checkVinNum = responseInfo.result.getCheckNum();
                    checkVin = responseInfo.result.getVins();
                }
            }
        });
    }

    private void initLayout() {
        ActivityHeaderHelper header = new ActivityHeaderHelper(this);
        header.initHeader("维保信息查询", true, "查询记录", this);

        ImageView ivWeibaoBanner = (ImageView) findViewById(R.id.ivWeibaoBanner);

        ivBrand = (ImageView) findViewById(R.id.ivBrand);
        tvBrandName = (TextView) findViewById(R.id.tvBrandName);
        btnQueryCheck = (Button) findViewById(R.id.btnQueryCheck);
        btnQueryCheck.setOnClickListener(this);

        tvWeibaoIntegral = (TextView) findViewById(R.id.tvWeibaoIntegral);
        Button btnAddIntegral = (Button) findViewById(R.id.btnAddIntegral);
        btnAddIntegral.setOnClickListener(this);

        layoutVin = (LinearLayout) findViewById(R.id.layoutVin);
        layoutFadongji = (LinearLayout) findViewById(R.id.layoutFadongji);
        etVin = (EditText) findViewById(R.id.etVin);
        etFadongji = (EditText) findViewById(R.id.etFadongji);

        etVin.addTextChangedListener(vinTextWatcher);


        LinearLayout llKeyboard = (LinearLayout) findViewById(R.id.llKeyboard);
        TextView tvCloseKeyboard = (TextView) findViewById(R.id.tvCloseKeyboard);
        KeyboardView keyboardView = (KeyboardView) findViewById(R.id.keyboardView);

        // The custom keyboard writes into etVin, and its OK key re-runs parseVIN on the current
        // text even when nothing changed.
        lettersDigitKeyboardUtil = new LettersDigitKeyboardUtil(this, llKeyboard, tvCloseKeyboard, keyboardView, etVin);
        lettersDigitKeyboardUtil.setOnKeyBoardClick(new LettersDigitKeyboardUtil.OnKeyBoardClick() {

            @Override
            public void onClickOk(String okText) {
                String vinCode = etVin.getText() == null ? "" : etVin.getText().toString();
                parseVIN(vinCode);
            }
        });
        tvCloseKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lettersDigitKeyboardUtil.hideKeyboard();
            }
        });

        // On focus, the system soft input is hidden before the custom keyboard is shown, so the
        // custom keyboard takes its place; losing focus hides the custom keyboard.
        etVin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    lettersDigitKeyboardUtil.hideKeyboard();
                } else {
                    lettersDigitKeyboardUtil.hideSoftInputMethod(etVin);
                    lettersDigitKeyboardUtil.showKeyboard();
                }
            }
        });
        etVin.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                lettersDigitKeyboardUtil.hideSoftInputMethod(etVin);
                lettersDigitKeyboardUtil.showKeyboard();
                // Returning false lets the EditText still handle the touch itself, such as placing
                // the cursor and taking focus.
                return false;
            }
        });


        // This runs after the watcher is registered, so setting the text here triggers parseVIN
        // for the VIN from the intent.
        if (Utils.stringIsValid(vinCode))
            etVin.setText(vinCode);
    }

    private TextWatcher vinTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String vinCode = s == null ? "" : s.toString();
            parseVIN(vinCode);
        }
    };

    /**
     * Runs on every VIN text change and on the keyboard's OK key. The engine-number row is shown
     * only when the first checkVinNum characters of the VIN occur as a substring of checkVin. For
     * example, with checkVinNum 3 and VIN "ABC123", "ABC" is searched for in checkVin. The method
     * then clears the brand state and, for a VIN matching ValueConst.vincodePattern, asks
     * parseVinCode to resolve the brand.
     */
    private void parseVIN(String vinCode) {
        if (Utils.stringIsValid(vinCode)
                && checkVinNum > 0 && Utils.toString(vinCode).length() >= checkVinNum) {
            String vinSub = vinCode.subSequence(0, checkVinNum).toString();
            if (Utils.stringIsValid(checkVin)) {
                if (!checkVin.contains(vinSub))
                    layoutFadongji.setVisibility(View.GONE);
                else
                    layoutFadongji.setVisibility(View.VISIBLE);
            } else {
                layoutFadongji.setVisibility(View.GONE);
            }
        } else {
            layoutFadongji.setVisibility(View.GONE);
        }

        vinCodeInfo = null;
        ivBrand.setVisibility(View.GONE);
        tvBrandName.setVisibility(View.GONE);
        carBrand = null;

        // Brand state is already cleared above, so an incomplete or non-matching VIN makes the
        // query button reject the request.
        if (!(Utils.stringIsValid(vinCode) && ValueConst.vincodePattern.matcher(vinCode).matches())) {
            return;
        }

        final CommonInfoHelper.CommonCallback<VinCodeInfo> callback = new CommonInfoHelper.CommonCallback<VinCodeInfo>() {
            @Override
            public void report(ResponseInfo<VinCodeInfo> callBack) {
                lettersDigitKeyboardUtil.hideKeyboard();

                vinCodeInfo = callBack.result;
                // A missing result or a non-numeric brand ID leaves carBrand null, and the query
                // button then shows the invalid-VIN message.
                if (vinCodeInfo == null || !Utils.isNumeric(vinCodeInfo.getBrandID())) {//查询不到品牌信息
                    return;
                }
                try {
                    // The brand is looked up in the local database by ID. If no row matches, no
                    // brand is shown and no order can be created.
                    carBrand = dbUtils.findFirst(Selector.from(CarBrand.class).where("id", "=", Utils.toString(vinCodeInfo.getBrandID())));
                    if (carBrand == null) {
                        return;
                    }
                    // Captures the info this image load belongs to. If the VIN is edited in the
                    // meantime, parseVIN clears or replaces vinCodeInfo, and the identity check
                    // below discards the outdated image.
                    final VinCodeInfo loadedInfo = vinCodeInfo;
                    imageLoader.loadDrawable(carBrand.getImgUrl(), new AsyncImageLoader.ImageCallback() {
                        @Override
                        public void imageLoaded(Drawable imgDrawable, String imgUrl) {
                            // The brand row becomes visible only when a drawable arrives. carBrand
                            // is already set by then, so ordering does not depend on the image.
                            if (imgDrawable != null && vinCodeInfo == loadedInfo) {
                                ivBrand.setVisibility(View.VISIBLE);
                                tvBrandName.setVisibility(View.VISIBLE);
                                ivBrand.setImageDrawable(imgDrawable);
                                tvBrandName.setText(Utils.isNull(loadedInfo.getBrandName()));
                            }
                        }
                    }, null);
                } catch (DbException e) {

                    e.printStackTrace();
                }
            }
        };
        // parseVinCode receives etVin itself rather than the vinCode argument.
        parseVinCode(etVin, callback, vinProgressDialog);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnQueryCheck) {
            // The checks run in order: brand resolved, then membership loaded, then an engine
            // number, which is required only when its row is visible.
            if (vinCodeInfo == null || carBrand == null) {//查询不到品牌信息
                Utils.toast(this, "请输入正确的vin码");
                return;
            } else if (memberShip == null) {
                Utils.toast(this, "会员卡信息为空");
                return;
            } else if (layoutFadongji.getVisibility() == View.VISIBLE && !Utils.stringIsValid(etFadongji.getText().toString().trim())) {
                Utils.toast(this, "亲，发动机号不能为空哦~");
                return;
            }

            WXCreateOrderRequest request = new WXCreateOrderRequest();
            request.setCreateUser(account.getUserName());
            // The engine field's text is sent even when its row is hidden, and the license plate
            // is always sent empty.
            request.setEngine(etFadongji.getText().toString().trim());
            request.setLicensePlate("");
            request.setVin(etVin.getText().toString().trim());
            request.setMemberShipID(Utils.toString(memberShip.getMemberID()));
            request.setBrandID(carBrand.getId());
            request.setBrandName(carBrand.getName());
            request.setOrderSorce(account.getGroupID());

            createOrderToPay(request);
        } else if (v.getId() == R.id.btnAddIntegral) {
            Utils.startActivity(this, CWMyIntegralActivity.class);
        } else if (v.getId() == R.id.tvTitleRight) {
            Utils.startActivity(this, CWWeibaoHistoryActivity.class);
        }
    }

    private void createOrderToPay(final WXCreateOrderRequest request) {
        progressDialog.setMessage("准备查询中...");
        // The button stays disabled while the order request is pending, to avoid duplicate orders
        // from repeated taps; onFinish re-enables it.
        btnQueryCheck.setEnabled(false);
        progressDialog.show();

        payService.createOrder(request, new BussinessCallBack<WXCreatePayOrderAPPData>() {

            @Override
            public void onBussinessException(int exCode, String exMessage) {
                Utils.toast(CWWeibaoQueryActivity.this, exMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<WXCreatePayOrderAPPData> responseInfo) {
                WXCreatePayOrderAPPData data = responseInfo.result;
                // An order counts as created only when a non-empty order number comes back;
                // otherwise an alert asks the user to retry.
                if (data != null && Utils.stringIsValid(data.getOrderNo())) {
                    Intent intent = new Intent(CWWeibaoQueryActivity.this, CWPaymentConfirmationActivity.class);
                    // The brand ID goes through Utils.toNumeric, and the VIN is re-read from the
                    // field, not taken from the request.
                    intent.putExtra("brandId", Utils.toNumeric(request.getBrandID()));
                    intent.putExtra("vin", etVin.getText().toString().trim());
                    intent.putExtra("orderNo", data.getOrderNo());
                    intent.putExtra("isVinForm", true);
                    intent.putExtra("isFromWBQuery", true);
                    startActivityForResult(intent, REQUEST_CODE_FINISH);
                } else {//生成订单失败
                    Utils.alert(CWWeibaoQueryActivity.this, "亲，查询失败,请重试");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
                btnQueryCheck.setEnabled(true);

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the membership whenever the activity restarts, so the price and balance reflect
        // changes made while other screens were open.
        getMemberShipByMemberShipID();
    }

    //通过商户ID获取会员卡信息
    private void getMemberShipByMemberShipID() {
        // Both guards toast and return before the progress dialog is shown, which leaves
        // memberShip unchanged (null on the first load), so queries stay blocked.
        if (account == null) {
            Utils.toast(this, "用户为空");
            return;
        }

        if (account.getBeldetorPersonMerchantID() == null) {
            Utils.toast(this, "商户id为空");
            return;
        }

        progressDialog.setMessage("查询积分中...");
        progressDialog.show();

        payService.getMemberShipByMemberShipID(new MemberShipRequest(Utils.toString(account.getBeldetorPersonMerchantID())),
                new BussinessCallBack<MemberShip>() {
                    @Override
                    public void onSuccess(ResponseInfo<MemberShip> responseInfo) {
                        memberShip = responseInfo.result;
                        if (memberShip != null) {
                            // The button label shows the service price in points, and the balance
                            // line shows the current points after a tab. A null membership sets
                            // the balance to 0 and keeps the old button label.
                            btnQueryCheck.setText(Utils.floatIsNull(memberShip.getServicePrice()) + "积分立即查询");
                            tvWeibaoIntegral.setText("\t" + Utils.toNumeric(memberShip.getCurrentPoint()) + "分");
                        } else {
                            tvWeibaoIntegral.setText("\t0分");
                        }
                    }

                    @Override
                    public void onBussinessException(int exCode, String exMessage) {
                        Utils.toast(CWWeibaoQueryActivity.this, exMessage);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FINISH && resultCode == RESULT_OK) {
            finish();
        }
    }
}
