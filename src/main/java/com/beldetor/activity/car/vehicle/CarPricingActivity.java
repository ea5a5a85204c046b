/*
 * Lets a user set the sale pricing of one car (sale method, contact phone, viewing address, fixed
 * price, starting bid, reserve price and a free-text description) and submit it to the server.
 * onCreate reads the car id and brand and series names from the intent, binds the views in init,
 * builds the ordered input items in initLayout, and then loads the existing pricing and the car's
 * base info when the id is positive; the same-model market summary is always requested. The
 * header's save button reaches salePrice through onClick, which collects the item values into a
 * CarPricingRequest that commitRequest sends. The shared items list is read by position elsewhere,
 * and all requests share one progress dialog.
 */
package com.beldetor.activity.car.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.common.CarPriceWebActivity;
import com.beldetor.activity.common.CommonHasTitleViewX5WebActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.activity.help.form.ActivityInput;
import com.beldetor.activity.help.form.AddressInput;
import com.beldetor.activity.help.form.CommonInputItem;
import com.beldetor.activity.help.form.EditInput;
import com.beldetor.activity.help.form.InputResult;
import com.beldetor.activity.help.form.SingleChoiceInput;
import com.beldetor.constant.EnumConst;
import com.beldetor.dto.CarIDRequest;
import com.beldetor.dto.car.CarBaseInfoRequest;
import com.beldetor.dto.car.CarPricingRequest;
import com.beldetor.dto.car.CarSameInfoRequest;
import com.beldetor.dto.pricecenter.PricingReportRequest;
import com.beldetor.entity.car.CarBaseInfo;
import com.beldetor.entity.car.CarSameInfo;
import com.beldetor.entity.pricecenter.CarSalePriceV1;
import com.beldetor.entity.pricecenter.PricingReportResult;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.buy.AssessWorkListService;
import com.beldetor.service.car.CarService;
import com.beldetor.util.AppUtils;
import com.beldetor.util.html.common.tencent.CommonX5WebActivity;
import com.beldetor.util.html.local.impl.CWCarDetectHtmlModel;
import com.beldetor.util.html.local.impl.OtherHtmlModel;
import com.beldetor.util.speech.SpecchEditTextInput;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 销售定价activity
 *
 */
public class CarPricingActivity extends BaseActivity implements OnClickListener {
    /**
     * @Fields tag : 销售定价
     */
    private final String tag = "销售定价";
    private CarService carService;
    private Button btnReport;
    private LinearLayout layoutSaleType, layoutSaleTel, layoutSaleAddress, layoutSalePrice, layoutMinPrice, llCar;
    private LinearLayout layoutSeniorEvaluationReport; //高级评估报告
    private LinearLayout layoutReservedPrice, layoutIntro;
    private SpecchEditTextInput specchEditTextInput;

    private TextView tvCarNum, tvPricing;
    /**
     * Scratch reference reused while building the items in initLayout and while reading them back
     * in salePrice; it holds no lasting state of its own.
     */
    private CommonInputItem commonItem;
    private Account account;
    /**
     * Rebuilt on each save, so a field whose input returns DEFAULT stays null instead of keeping a
     * value from an earlier attempt.
     */
    private CarPricingRequest request;
    /**
     * Stays 0 when the intent has no "id"; onCreate then loads no existing pricing or car info,
     * and salePrice still sends this value as the car id.
     */
    private int carId ;
    private boolean canLoadData = true;

    /**
     * Null until getCarBaseInfo succeeds; the price-query click passes it on as it is, so an early
     * tap or a car id of 0 passes null.
     */
    private CarBaseInfo carBaseInfo;
    /**
     * Taken from the intent, then replaced in setTextValue by the brand, series and model ids of
     * the loaded pricing.
     */
    private String[] carIds = null;
    /**
     * Together with seriesName, feeds both the same-vehicle page URL and the same-model request;
     * each is null when the intent lacks it.
     */
    private String brandName;//品牌名称
    private String seriesName;//车系名称

    private OtherHtmlModel otherHtmlModel;//html公共类

    /**
     * @Fields itemNames : 各行分别属于
     */
    private String[] itemNames = new String[]{};

    /**
     * @Fields items : 可输入项
     */
    private List<CommonInputItem> items = new ArrayList<>();

    protected void onCreate(android.os.Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the screen opens, even though the form has several
        // text inputs.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_car_pricing);

        // Built here rather than in the field initializer because it reads string resources. The
        // names are the item labels and also the keys salePrice matches on, and their order
        // matches the order in which initLayout adds the items.
        itemNames = new String[]{"建议销售方式", "销售热线", "看车地址", getResources().getString(R.string.fixed_price) + "(元)", "起拍价(元)", getResources().getString(R.string.reserve_price) + "(元)", "高级评估报告"};
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("id")) {
                carId = getIntent().getIntExtra("id", 0);
            }
            if (intent.hasExtra("carIds")) {
                carIds = intent.getStringArrayExtra("carIds");
            }
            if (intent.hasExtra("flag")) {
                // Forwarded to AppUtils.cancel after a successful save.
                flag = intent.getBooleanExtra("flag", false);
            }
            if (intent.hasExtra("brandName")) {
                brandName = intent.getStringExtra("brandName");//品牌名称
            }
            if (intent.hasExtra("seriesName")) {
                seriesName = intent.getStringExtra("seriesName");//车系名称
            }
        }

        // Created before any request, so the methods below that create a dialog only when it is
        // null keep using this non-cancelable one.
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        carService = ServiceUtils.getService(this, CarService.class);
        account = LoginService.getCurrentUser(this);
        otherHtmlModel = new OtherHtmlModel(this);
        // Must run before initLayout, which attaches the input items to the layouts found here.
        init();
        new ActivityHeaderHelper(this).initHeader("销售定价", true, "保存", true, this);

        // The items must exist before getSalePriceDetail returns, because setTextValue fills them
        // by position.
        initLayout();
        if (carId > 0) {
            getSalePriceDetail();
            getCarBaseInfo();//获取车辆信息
        }
        getCarSameInfo();//获取同款数据
        // The report button and the senior report row both request the report for this car with
        // business type 1.
        btnReport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                businessID = carId;
                businessType = 1;
                getPricingReportByID(businessID, businessType);
            }
        });
    }

    private void init() {
        btnReport = (Button) findViewById(R.id.btnReport);

        layoutSaleType = (LinearLayout) findViewById(R.id.layoutSaleType);
        layoutSaleTel = (LinearLayout) findViewById(R.id.layoutSaleTel);
        layoutSaleAddress = (LinearLayout) findViewById(R.id.layoutSaleAddress);
        layoutSalePrice = (LinearLayout) findViewById(R.id.layoutSalePrice);
        layoutMinPrice = (LinearLayout) findViewById(R.id.layoutMinPrice);
        llCar = (LinearLayout) findViewById(R.id.llCar);
        layoutSeniorEvaluationReport = (LinearLayout) findViewById(R.id.layoutSeniorEvaluationReport);
        // Opens a page listing same-model vehicles, built from the brand and series names with the
        // fixed argument "1".
        llCar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取html地址
                String urlSameVehicle = new CWCarDetectHtmlModel(CarPricingActivity.this).getGroupSameVehicle(brandName, seriesName, "1");

                Intent intent = new Intent(CarPricingActivity.this, CommonHasTitleViewX5WebActivity.class)
                        .putExtra("url", urlSameVehicle);
                startActivity(intent);
            }
        });
        tvCarNum = (TextView) findViewById(R.id.tvCarNum);
        tvPricing = (TextView) findViewById(R.id.tvPricing);
        layoutReservedPrice = (LinearLayout) findViewById(R.id.layoutReservedPrice);

        layoutIntro = (LinearLayout) findViewById(R.id.layoutIntro);
        btnReport.setVisibility(View.VISIBLE);//显示公平报告
        // Description input placed in layoutIntro; its text becomes the request remark when
        // saving.
        specchEditTextInput = new SpecchEditTextInput("定价描述：", false);
        specchEditTextInput.setLinearLayout(layoutIntro);
        specchEditTextInput.initView(this);

    }

    private void initLayout() {
        // The add order below fixes the positions 0 to 6 that setTextValue and the sale-type
        // watcher rely on: sale method, phone, address, fixed price, starting bid, reserve price,
        // senior report.
        commonItem = new SingleChoiceInput(itemNames[0], true,
                getResources().getStringArray(R.array.sale_types),
                getResources().getStringArray(R.array.sale_types_value));
        commonItem.setLayoutView(layoutSaleType);
        commonItem.initCtrlView(this);
        items.add(commonItem);

        // Numeric phone entry limited to 15 characters; the three price inputs below use the same
        // limit and input type.
        commonItem = new EditInput(itemNames[1], true, 15, InputType.TYPE_CLASS_NUMBER);
        commonItem.setLayoutView(layoutSaleTel);
        commonItem.initCtrlView(this);
        items.add(commonItem);

        commonItem = new AddressInput(itemNames[2], true);
        commonItem.setLayoutView(layoutSaleAddress);
        commonItem.initCtrlView(this);
        items.add(commonItem);

        commonItem = new EditInput(itemNames[3], true, 15, InputType.TYPE_CLASS_NUMBER);
        commonItem.setLayoutView(layoutSalePrice);
        commonItem.initCtrlView(this);
        items.add(commonItem);

        commonItem = new EditInput(itemNames[4], true, 15, InputType.TYPE_CLASS_NUMBER);
        commonItem.setLayoutView(layoutMinPrice);
        commonItem.initCtrlView(this);
        items.add(commonItem);

        commonItem = new EditInput(itemNames[5], true, 15, InputType.TYPE_CLASS_NUMBER);
        commonItem.setLayoutView(layoutReservedPrice);
        commonItem.initCtrlView(this);
        // Turns this row's required-marker label into a price-query button before the item is
        // stored.
        queryPrice(commonItem);
        items.add(commonItem);

        // The senior report row is optional; tapping the row fetches the pricing report instead of
        // editing a value.
        commonItem = new ActivityInput(this,itemNames[6], false,0);
        commonItem.setLayoutView(layoutSeniorEvaluationReport);
        commonItem.initCtrlView(this);
        items.add(commonItem);
        commonItem.getLayoutView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取公平市场报告
                businessID = carId;
                businessType = 1;
                getPricingReportByID(businessID, businessType);
            }
        });

        // When this resource flag is false, whether the starting bid is required depends on the
        // chosen sale method.
        boolean auctionPrice = getResources().getBoolean(R.bool.sales_pricing_page_auction_price);
        //零售时起拍价非必填
        if (!auctionPrice) {
            // Watches the sale-method control. When its text is "零售" the starting bid (item 4)
            // becomes optional, and any other non-empty text makes it required. Empty text returns
            // early and leaves the previous setting in place.
            items.get(0).getCtrlView().addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                    if (!Utils.stringIsValid(s.toString())) {
                        return;
                    }
                    if ("零售".equals(s.toString())) {
                        items.get(4).updateNecessary(false);
                    } else {
                        items.get(4).updateNecessary(true);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * 价格查询
     */
    private void queryPrice(CommonInputItem item) {
        View layoutView = item.getLayoutView();
        // Reuses the row's required-marker label as a clickable, padded button with white text on
        // a bordered background.
        TextView tvNecessary = (TextView) layoutView.findViewById(R.id.tvNecessary);
        tvNecessary.setPadding(15, 10, 15, 10);
        tvNecessary.setText("价格查询");
        tvNecessary.setTextColor(getResources().getColor(R.color.pure_white));
        tvNecessary.setBackgroundResource(R.drawable.tv_border);
        tvNecessary.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = otherHtmlModel.getCarPriceUrl(carBaseInfo);

                Intent intent = new Intent(CarPricingActivity.this, CarPriceWebActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("carId", carId);// 车源id
                intent.putExtra("userId", account.getUserId());//用户id

                // Tells the price page that it was opened from pricing, alongside the car and user
                // ids.
                intent.putExtra("isAssessNotifyPricing", true);

                startActivity(intent);

            }
        });

    }

    //保存
    @Override
    public void onClick(View v) {
        // This activity is registered as the header listener, so the save button lands here.
        salePrice();
    }

    private void salePrice() {
        if (canLoadData) {
            request = new CarPricingRequest();
            request.setFldCarId(carId);
            request.setCreateUser(account.getUserId());
            for (int i = 0; i < items.size(); i++) {
                commonItem = items.get(i);
                InputResult value = commonItem.getValue(this);
                // A single ERROR result aborts the whole save before anything is sent.
                if (value.getType() == EnumConst.ResultType.ERROR) {
                    return;
                }
                // DEFAULT results are skipped, leaving the matching request field unset; for
                // prices that means null, which the check after the loop handles.
                if (value.getType() == EnumConst.ResultType.DEFAULT)
                    continue;

                // Items are matched by name rather than position. Sale type, starting bid and the
                // two price fields go through Integer.parseInt, so their results must be integer
                // text.
                if (itemNames[0].equals(commonItem.getName())) {
                    request.setFldSaleTypeId(Integer.parseInt(String.valueOf(value.getResult())));
                } else if (itemNames[1].equals(commonItem.getName())) {
                    request.setFldContactTel(String.valueOf(value.getResult()));
                } else if (itemNames[2].equals(commonItem.getName())) {
                    request.setFldCarAddress(String.valueOf(value.getResult()));
                }

                // A separate chain from the one above, but each item name matches at most one
                // branch across both chains.
                if (itemNames[3].equals(commonItem.getName())) {
                    request.setFldSalesPrice(Integer.parseInt(String.valueOf(value.getResult())));
                } else if (itemNames[4].equals(commonItem.getName())) {
                    request.setFldMinPrice(Integer.parseInt(String.valueOf(value.getResult())));
                } else if (itemNames[5].equals(commonItem.getName())) {
                    request.setFldReservedPrice(Integer.parseInt(String.valueOf(value.getResult())));
                }
            }
            // Unset prices count as 0. For example, reserve 50000 with starting bid 60000 shows
            // the toast and stops; a starting bid of 30000 with no reserve also stops (0 < 30000);
            // an unset starting bid always passes.
            int fldReservedPrice = request.getFldReservedPrice() != null ? request.getFldReservedPrice() : 0;
            int fldMinPrice = request.getFldMinPrice() != null ? request.getFldMinPrice() : 0;
            if (fldReservedPrice < fldMinPrice) {
                Utils.toast(this, "起拍价必须小于或等于保留价！");
                return;
            }
            //添加salePriceIntro数据
            request.setRemark(specchEditTextInput.getEtLog().getText().toString());

            commitRequest();
        } else {
            Utils.toast(this, "亲,正在请求中，请稍后...");
        }
    }

    private void commitRequest() {
        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(this, "创建中...");
        }
        progressDialog.show();

        // The dialog is dismissed in onFinish instead of in each outcome branch; a business error
        // shows the server message in an alert.
        carService.salePrice(request, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.alert(CarPricingActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                AppUtils.cancel(flag, CarPricingActivity.this, "定价成功", false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * 获取定价信息
     */
    private void getSalePriceDetail() {
        CarIDRequest carIDRequest = new CarIDRequest(carId);
        // Failures are ignored, leaving the form empty; a null result is handled by setTextValue.
        carService.appGetSalePriceDate(carIDRequest,
                new BussinessCallBack<CarSalePriceV1>() {
                    @Override
                    public void onSuccess(
                            ResponseInfo<CarSalePriceV1> responseInfo) {
                        CarSalePriceV1 result = responseInfo.result;
                        setTextValue(result);
                    }

                    @Override
                    public void onBussinessException(int errorCode,
                                                     String errorMessage) {

                    }

                });
    }

    /**
     * 获取车辆信息
     */
    private void getCarBaseInfo() {
        // Shows the dialog only if it is not already up, since getCarSameInfo shows the same
        // dialog. Whichever request finishes first dismisses it for both.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        //获取车辆基本信息
        CarBaseInfoRequest carBaseInfoRequest = new CarBaseInfoRequest(2, carId);

        carService.getCarBaseInfo(carBaseInfoRequest, new BussinessCallBack<CarBaseInfo>() {
            @Override
            public void onSuccess(ResponseInfo<CarBaseInfo> responseInfo) {
                // A missing result keeps carBaseInfo null, so the price-query page gets null.
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }
                carBaseInfo = responseInfo.result;
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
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
     * 设置textValue
     */
    private void setTextValue(CarSalePriceV1 carSalePriceV1) {
        if (carSalePriceV1 == null)
            return;


        carIds = new String[3];
        carIds[0] = Utils.toString(Integer.valueOf(carSalePriceV1.getBrandID()));
        carIds[1] = Utils.toString(Integer.valueOf(carSalePriceV1.getSeriesID()));
        carIds[2] = Utils.toString(Integer.valueOf(carSalePriceV1.getModelID()));

        String[] saleTypeIds = getResources().getStringArray(R.array.sale_types_value);
        // Arrays.binarySearch needs a sorted array, hence the sort first. A negative index means
        // the saved id is not among the values, and the sale-method choice is left untouched.
        if (saleTypeIds != null && saleTypeIds.length > 0) {
            Arrays.sort(saleTypeIds);
            int index = Arrays.binarySearch(saleTypeIds, Utils.toString(Integer.valueOf(carSalePriceV1.getSaleTypeId())));
            if (index >= 0) {
                items.get(0).setText(getResources().getStringArray(R.array.sale_types)[index]);
                items.get(0).initTextAndTag(this);

            }
        }
        // The phone number is always written, even when empty, while the address is only written
        // when it is valid.
        items.get(1).setText(Utils.toString(carSalePriceV1.getContactTel()));
        items.get(1).initTextAndTag(this);

        if (Utils.stringIsValid(carSalePriceV1.getCarAddress())) {
            // Any "$" in the stored address is shown as a tab.
            items.get(2).setText(carSalePriceV1.getCarAddress().replace("$", "\t"));
            items.get(2).initTextAndTag(this);
        }
        // A price of 0 or less is not written into its field, but initTextAndTag still runs for
        // that item.
        if (carSalePriceV1.getSalesPrice() > 0) {
            items.get(3).setText(Utils.toString(Integer.valueOf(carSalePriceV1.getSalesPrice())));
        }
        items.get(3).initTextAndTag(this);
        if (carSalePriceV1.getMinPrice() > 0) {
            items.get(4).setText(Utils.toString(Integer.valueOf(carSalePriceV1.getMinPrice())));
        }
        items.get(4).initTextAndTag(this);
        if (carSalePriceV1.getReservedPrice() > 0) {
            items.get(5).setText(Utils.toString(Integer.valueOf(carSalePriceV1.getReservedPrice())));
        }
        items.get(5).initTextAndTag(this);
    }

    /**
     * 获取公平市场报告
     */
    private PricingReportResult reportResult;

    /**
     * Both report click handlers set these two fields right before calling getPricingReportByID
     * with them.
     */
    private int businessID;
    private int businessType;

    private void getPricingReportByID(int businessID, int businessType) {

        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(this, "创建中...");
        }
        progressDialog.show();

        AssessWorkListService assessWorkListService = ServiceUtils.getService(this, AssessWorkListService.class);
        PricingReportRequest reportReqest = new PricingReportRequest();
        reportReqest.setBusinessType(businessType);
        reportReqest.setBusinessID(businessID);
        assessWorkListService.getPricingReportByID(reportReqest, new BussinessCallBack<PricingReportResult>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CarPricingActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<PricingReportResult> responseInfo) {
                // The result is kept in reportResult before it is checked.
                reportResult = responseInfo.result;

                if (reportResult == null) {
                    Utils.alert(CarPricingActivity.this, "查询公平价定价报告失败");
                    return;
                }

                // An isSuccess of 0 shows the server's return message instead of opening the
                // report page.
                if (reportResult.getIsSuccess() == 0) {
                    Utils.alert(CarPricingActivity.this, reportResult.getReturnMessage());
                    return;
                }

                Intent intent = new Intent(CarPricingActivity.this, CommonX5WebActivity.class);
                intent.putExtra("url", reportResult.getReportUrl());
                startActivity(intent);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }

        });
    }

    //获取同款信息
    private void getCarSameInfo() {
        // Created only if onCreate's dialog is missing; the same shared dialog is then shown and
        // dismissed in onFinish.
        if (progressDialog == null) {
            progressDialog = Utils.createProgressDialog(this, "加载中...");
        }
        progressDialog.show();
        CarService carInfoService = ServiceUtils.getService(this, CarService.class);
        CarSameInfoRequest carSameInfoRequest = new CarSameInfoRequest();
        carSameInfoRequest.setBrandName(brandName);//品牌名称
        carSameInfoRequest.setSeriesName(seriesName);//车系名称
        // Same-model data is requested by brand and series names with a fixed sell state of 2.
        carSameInfoRequest.setSellState(2);

        carInfoService.getCarSameInfo(carSameInfoRequest, new BussinessCallBack<CarSameInfo>() {
                    @Override
                    public void onBussinessException(int errorCode, String errorMessage) {
                        Utils.toast(CarPricingActivity.this, errorMessage);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<CarSameInfo> responseInfo) {
                        CarSameInfo carSameInfo = responseInfo.result;
                        if (carSameInfo != null) {
                            // Shows the buy-price range as "min - max万" and the selling and sold
                            // counts with each count in red through HTML markup.
                            tvPricing.setText(Utils.floatPrice(Float.valueOf(carSameInfo.getMinfldBuyPrice())) + " - " + Utils.floatPrice(Float.valueOf(carSameInfo.getMaxfldBuyPrice())) + "万");
                            tvCarNum.setText(Html.fromHtml("在售：<font color='#d32f2f'>" + carSameInfo.getSelling() + "</font>辆          已售：<font color='#d32f2f'>" + carSameInfo.getSelled() + "</font>辆"));
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        progressDialog.dismiss();
                    }
                }
        );
    }

    /**
     * Set only from the intent's "flag" extra, default false, and passed to AppUtils.cancel after
     * a successful save.
     */
    private boolean flag = false;
}
