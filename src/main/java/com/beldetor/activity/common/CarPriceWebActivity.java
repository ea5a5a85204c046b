/*
 * Shows a web page in an embedded web view under a native title bar whose right-hand button
 * changes with the page. onCreate reads the url and the pricing-record extras from the launching
 * intent and loads the page. Each time the page reports a title, onReceivedTitle sets the title
 * text and picks the button's label and script from the current url. The button drives the page by
 * loading javascript: URLs, so the called functions must exist in the loaded page. The back arrow
 * walks the web history before closing, and onActivityResult pushes a chosen brand and series into
 * the page.
 */
package com.beldetor.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.entity.CarBrand;
import com.beldetor.entity.CarSeries;
import com.beldetor.entity.car.CarBaseInfo;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.car.CarService;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.tencent.smtt.sdk.WebView;

/**
 * 可以看到车价的web activity
 *
 */
public class CarPriceWebActivity extends BaseX5WebActivity implements View.OnClickListener {
    private TextView tvMsg;
    private ImageView ivTitleBack;
    private TextView tvTitle,tvTitleRight;

    private CarService carService;
    /**
     * Starts as "" so a missing extra and an empty one both reach the placeholder branch in
     * onCreate.
     */
    private String url = "";
    private String tag = "";    //标识


    private String userId;//记录评估通知价格时需要的参数
    private int taskId;//记录评估通知价格时需要的参数
    private int carId;//记录评估通知价格时需要的参数
    private CarBaseInfo carBaseInfo;
    private CarBrand carBrand;
    private CarSeries carSeries;

    /**
     * Set only from the intent; it is one of three conditions that must all hold before the submit
     * button appears.
     */
    private boolean isAssessNotifyPricing;//是否评估通知价格


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_car_price_web);

        tvMsg = (TextView) findViewById(R.id.tvMsg);
        ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitleRight = (TextView) findViewById(R.id.tvTitleRight);

        webView = (WebView) findViewById(R.id.webviewDetail);
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");


        carService = ServiceUtils.getService(this, CarService.class);

        //获取传递参数
        Intent intent = getIntent();
        // Each extra is read only when present, so absent ones keep their defaults: "" for url and
        // tag, null for userId, 0 for the ids and false for the flag.
        if (intent != null) {
            if (intent.hasExtra("url")) {
                url = intent.getStringExtra("url");
            }
            if (intent.hasExtra("tag")) {
                tag = intent.getStringExtra("tag");
            }
            if (intent.hasExtra("userId")) {
                userId = intent.getStringExtra("userId");
            }
            if (intent.hasExtra("taskId")) {
                taskId = intent.getIntExtra("taskId", 0);
            }
            if (intent.hasExtra("carId")) {
                carId = intent.getIntExtra("carId", 0);
            }
            if (intent.hasExtra("isAssessNotifyPricing")) {
                isAssessNotifyPricing = intent.getBooleanExtra("isAssessNotifyPricing", false);
            }
        }


        // With no url the placeholder message is shown and the web view is still set up, with a
        // null url; the back listener is bound here as well as in onReceivedTitle.
        if (Utils.stringIsNullOrEmpty(url)) {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText("功能正在开发中，敬请期待！");

            initLayout(null);

            ivTitleBack.setOnClickListener(this);
        } else {
            initLayout(url);
        }

    }

    protected void initLayout(String url) {
        // initWebView comes before loadUrl so the web view is set up before the page is requested.
        initWebView();

        webView.loadUrl(url);
    }



	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// The branches below match substrings of this url; the first match sets the right-hand
		// button, and if none matches the button is hidden.
		String url = Utils.toString(view.getUrl());//当前的url

		tvTitle.setText(title);
		// Rebound on every title, so the back arrow works once any page has reported its title.
		ivTitleBack.setOnClickListener(this);

		// Submit needs the intent flag, the can_record_assess_notify_price boolean resource and
		// the price-detail path together; only this path is compared case-insensitively, by
		// lowering both sides, while the later checks are case-sensitive.
		if(isAssessNotifyPricing && getResources().getBoolean(R.bool.can_record_assess_notify_price) && url.toLowerCase().contains("/CheJia/CarPriceDetail.html?".toLowerCase())){
            tvTitleRight.setText("提交");
            tvTitleRight.setVisibility(View.VISIBLE);
            tvTitleRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with taskId 0 and carId 57 the page runs
                    // save('<host>','57','<userId>'); any non-zero taskId is sent instead of
                    // carId, and all three arguments are quoted as strings.
                    String createRecordUrl = String.format("javascript:save('%s','%s','%s');", getString(R.string.host), taskId == 0 ? carId : taskId, userId);
                    webView.loadUrl(createRecordUrl);
                }
            });
        } else if(url.contains("CJD/Html/VehicleIndex.html")){
            tvTitleRight.setText("历史");
            tvTitleRight.setVisibility(View.VISIBLE);
            tvTitleRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.loadUrl("javascript:historyLocation();");
                }
            });
        } else if(url.contains("CarInsuranceManage/CarInsuranceSearch.html")){
            // The search-log url does not contain this substring, because Log sits between Search
            // and .html, so it falls through to the next branch and gets its own button.
            tvTitleRight.setText("历史");
            tvTitleRight.setVisibility(View.VISIBLE);
            tvTitleRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.loadUrl("javascript:historyLocation();");
                }
            });
        } else if(url.contains("CarInsuranceManage/CarInsuranceSearchLog.html")){
            tvTitleRight.setText("查询");
            tvTitleRight.setVisibility(View.VISIBLE);
            tvTitleRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.loadUrl("javascript:searchLocation();");
                }
            });
        } else if(url.contains("Html/RetailManage/RetailInfoManage.html")){
            tvTitleRight.setText("保存");
            tvTitleRight.setVisibility(View.VISIBLE);
            tvTitleRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webView.loadUrl("javascript:save();");
                }
            });
        } else {
            // Hiding the button here keeps a button and listener from an earlier page from
            // lingering after navigation.
            tvTitleRight.setVisibility(View.GONE);
        }

	}

    @Override
    public void onClick(View view) {
        // Only the back arrow arrives here; the right-hand button gets its own listeners in
        // onReceivedTitle.
        switch (view.getId()) {
            case R.id.ivTitleBack:
                // Steps back through the page history first and closes the activity only when
                // there is nothing left to go back to.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 100 marks a brand and series pick; both extras are read before the script is
        // built from them.
        if(resultCode == 100 && data != null) {
            if (data.hasExtra("carBrand")) {
                carBrand = (CarBrand) data.getSerializableExtra("carBrand");
            }
            if (data.hasExtra("carSeries")) {
                carSeries = (CarSeries) data.getSerializableExtra("carSeries");
            }

            // Example: brand id 3 named A and series id 12 named B give fncarbrand(3,12,'A\tB'),
            // so the ids reach the page as two unquoted arguments followed by a tab-separated
            // label.
            String brandValue = carBrand.getId() + "," + carSeries.getId();
            String brandText = carBrand.getName() + "\t" + carSeries.getName();
            webView.loadUrl( "javascript:fncarbrand(" + brandValue + ",'" + brandText + "')");
        }
    }

}
