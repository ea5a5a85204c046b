/*
 * Hosts a shop web page in an X5 WebView under a title bar whose back button steps back through
 * web history and whose right button opens a share dialog. onCreate reads the url and tag extras
 * and loads the page, or shows a placeholder message when no url is given. onReceivedTitle then
 * follows each page, updating the title and shareUrl and hiding the share button on pages outside
 * the recognised paths. onClick picks what to share from shareUrl: a fixed shop address for the
 * start and index pages, the current url for list pages, and for detail pages a car detail fetched
 * through CarService before the dialog opens. onActivityResult passes a chosen brand and series
 * back to the page through a JavaScript call.
 */
package com.beldetor.activity.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.dto.FldCarIDRequest;
import com.beldetor.entity.CarBrand;
import com.beldetor.entity.CarSeries;
import com.beldetor.entity.car.CarDetail;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.car.CarService;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.beldetor.util.html.common.tencent.CWX5WebViewClient;
import com.beldetor.view.CommonShareDialog;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.smtt.sdk.WebView;

/**
 * 二手车微商 web页面
 */
 public class SmallShopX5WebActivity extends BaseX5WebActivity implements
        View.OnClickListener {
    private TextView tvMsg,tvTitle,tvTitleRight;
    private ImageView ivTitleBack;
    private View layoutTitle;
    /**
     * url is set only in onCreate and stays the start page; shareUrl starts equal to it and is
     * replaced by onReceivedTitle with the last recognised page, so onClick shares what the user
     * is viewing.
     */
    private String url = "",shareUrl; //网页链接
    private String tag = "";
    /**
     * Filled from the result in onActivityResult; both must be set before the JavaScript call is
     * built.
     */
    private CarBrand carBrand;
    private CarSeries carSeries;
    private CarService carService;
    private CarDetail carDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);

        tvMsg = (TextView) findViewById(R.id.tvMsg);
        ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitleRight = (TextView) findViewById(R.id.tvTitleRight);
        layoutTitle = findViewById(R.id.layoutTitle);

        Intent intent = getIntent();
        // With a url extra, the share button is shown at once and shareUrl starts at the given
        // page.
        if (intent.hasExtra("url")) {
            url = intent.getStringExtra("url");
            shareUrl = url;
            tvTitleRight.setVisibility(View.VISIBLE);
            tvTitleRight.setText("分享");
        }
        tvTitleRight.setOnClickListener(this);

        if (intent.hasExtra("tag")) {
            tag = intent.getStringExtra("tag");
        }

        // A missing url extra keeps the default empty string, so the placeholder message is shown
        // and the WebView is still set up with a null url.
        if ("".equals(url)) {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText("功能正在开发中，敬请期待！");

            initLayout(null);
            // onReceivedTitle normally attaches the back listener, so it is set here directly for
            // the placeholder case.
            ivTitleBack.setOnClickListener(this);
        } else {
            initLayout(url);
        }
    }

    /**
     * 初始化webview
     * @param url
     */
    private void initLayout(String url) {
        // webView is inherited and must be assigned here before loadUrl and setWebViewClient use
        // it.
        webView = (WebView) findViewById(R.id.webviewDetail);
        initWebView();
        webView.loadUrl(url);

        webView.setWebViewClient(new DetailWebViewClient(this));
    }

    /**
     * Appends isApp=1 unless the url already carries an isApp parameter, choosing "&" or "?" by
     * whether a query exists: "a/b" becomes "a/b?isApp=1" and "a/b?x=2" becomes "a/b?x=2&isApp=1";
     * a null url is returned as null.
     */
    public String injectIsParams(String url) {
        // 在url地址中加入isApp=1参数
        if (null != url && !url.contains("isApp=")) {
            if (url.contains("?")) {
                url += "&isApp=1";
            } else {
                url += "?isApp=1";
            }
        }
        return url;
    }

    /**
     * Passes url loading straight to CWX5WebViewClient; the override adds no handling of its own.
     */
    class DetailWebViewClient extends CWX5WebViewClient {
        public DetailWebViewClient(Context ctx) {
            super(ctx);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String uri) {
            return super.shouldOverrideUrlLoading(webView, uri);
        }
    }

    /**
     * Pages equal to the start url or on the index, list or detail paths become shareUrl and show
     * the share button; any other page hides it but still sets the title and back button.
     */
    @Override
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
        String urls = webView.getUrl();
        if (urls.equals(url) || urls.contains("Home/index") || urls.contains("Home/buycarlist") || urls.contains("Home/buycardetail")) {
            tvTitle.setText(title);
            shareUrl = urls;
            ivTitleBack.setOnClickListener(this);
            tvTitleRight.setOnClickListener(this);
            tvTitleRight.setVisibility(View.VISIBLE);
            tvTitleRight.setText("分享");
        } else {
            tvTitleRight.setVisibility(View.GONE);

            tvTitle.setText(title);
            ivTitleBack.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivTitleBack:
                // Back walks the web history first and closes the activity only when there is
                // nothing to go back to.
                if (webView.canGoBack())
                    webView.goBack();
                else
                    finish();
                break;
            case R.id.tvTitleRight:
                // Branches are tested in order, so the start and index pages share the fixed shop
                // address rather than the page url; a shareUrl matching none of the three paths
                // opens nothing, though the transition below still runs.
                if (shareUrl.equals(url) || shareUrl.contains("Home/index")) {
                    Intent intent1 = new Intent(this,CommonShareDialog.class);
                    intent1.putExtra("ShareType","SmallShop");
                    intent1.putExtra("ShareUrl","http://m.shop.example/");
                    intent1.putExtra("title",tvTitle.getText().toString());
                    startActivity(intent1);
                } else if (shareUrl.contains("Home/buycardetail")) {
                    // Replacing "#" with "&" lets a cid placed after a fragment be read as a query
                    // parameter: "Home/buycardetail?a=1#cid=42" becomes "...?a=1&cid=42", giving
                    // cid "42".
                    String url = shareUrl.replace("#","&");
                    Uri uri = Uri.parse(url);
                    String carId = uri.getQueryParameter("cid");

                    // cid must be present and numeric, since Integer.parseInt throws
                    // NumberFormatException otherwise.
                    getCarDetail(Integer.parseInt(carId));
                } else if (shareUrl.contains("Home/buycarlist")) {
                    Intent intent = new Intent(this, CommonShareDialog.class);
                    intent.putExtra("ShareType", "SmallShop");
                    intent.putExtra("title", tvTitle.getText().toString());
                    intent.putExtra("ShareUrl", shareUrl);
                    startActivity(intent);
                }

                overridePendingTransition(R.anim.slide_bottom_in, R.anim.silde_bottom_out);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 with data is handled, whatever the request code; a brand or series
        // absent from data keeps the field's previous value.
        if (resultCode == 100 && data != null) {
            if (data.hasExtra("carBrand"))
                carBrand = (CarBrand) data.getSerializableExtra("carBrand");
            if (data.hasExtra("carSeries"))
                carSeries = (CarSeries) data.getSerializableExtra("carSeries");
            String demandSelectValue = carBrand.getId() + "," + carSeries.getId();
            String demandSelectValueName = carBrand.getName() + "\t" + carSeries.getName();
            // Brand 3 and series 17 give "fncarbrand(3,17,'brandName\tseriesName')".
            webView.loadUrl("javascript:fncarbrand(" + demandSelectValue + ",'" + demandSelectValueName +"')");
        }
    }

    /**
     * 获取车辆详细, 成功后打开分享;
     *
     * @param carId
     */
    private void getCarDetail(final int carId){
        // Shows a progress dialog, fetches the car by id and opens the single-car share dialog on
        // success; business errors raise a toast, and onFinish dismisses the dialog.
        carService = ServiceUtils.getService(this, CarService.class);
        progressDialog = Utils.createProgressDialog(this, "加载中...");
        progressDialog.show();
        carService.getCarDetail(new FldCarIDRequest(carId), new BussinessCallBack<CarDetail>() {
            @Override
            public void onBussinessException(int errorCode, String erroMessage) {
                Utils.toast(SmallShopX5WebActivity.this, erroMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<CarDetail> responseInfo) {
                // A null result gives a toast instead of opening a share dialog without a car.
                if (responseInfo.result != null && responseInfo.result instanceof CarDetail) {
                    carDetail = responseInfo.result;
                    startActivity(new Intent(SmallShopX5WebActivity.this, CommonShareDialog.class)
                            .putExtra("CarId", carId)
                            .putExtra("CarDetail",carDetail)
                            .putExtra("ShareType", "single")
                            .putExtra("ShareType2", "SmallShop"));
                    overridePendingTransition(R.anim.slide_bottom_in, R.anim.silde_bottom_out);
                } else {
                    Utils.toast(SmallShopX5WebActivity.this, "没有获取到车辆信息");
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
