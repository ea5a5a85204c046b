package com.beldetor.activity.sale.clue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.common.CarModelChoiceActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.activity.sale.workorder.SelectCarActivity;
import com.beldetor.entity.CarBrand;
import com.beldetor.entity.CarSeries;
import com.beldetor.entity.sale.SaleWorkSelectCar;
import com.beldetor.library.util.Utils;
import com.beldetor.util.html.api.BeldetorJavaInterface;
import com.beldetor.util.html.api.BeldetorJsApi;
import com.beldetor.util.html.common.tencent.CWX5WebChromeClient;
import com.beldetor.util.html.common.tencent.CWX5WebViewClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

public class CWClueBuyCarNeedActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stays empty when no "url" extra is passed; onCreate loads it regardless.
     */
    private String url = "";
    private WebView webView;
    protected CarNeedsWebViewClient webViewClient;
    protected CWX5WebChromeClient webChromeClient;
    private boolean isReportAction = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_clue_buy_car_need);
        setSwipeBackEnable(false);

        Intent intent = this.getIntent();
        if(intent.hasExtra("url")) {
            url = intent.getStringExtra("url");
        }

        webView = (WebView) this.findViewById(R.id.webviewDetail);

        // Must run before loadUrl so the clients, JavaScript and the bridge are in place for the
        // first page.
        initWebView();
        webView.loadUrl(url);

        new ActivityHeaderHelper(this).initHeader("客户需求", true, "保存", true, this);

    }

    protected void initWebView(){
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 创建webViewClient
        webViewClient = new CarNeedsWebViewClient(this);
        webView.setWebViewClient(webViewClient);
        // 是否开启WebChromeClient事件拦截
        webChromeClient = new CWX5WebChromeClient(this);
        webView.setWebChromeClient(webChromeClient);
        //js缓存
        webView.getSettings().setDomStorageEnabled(true);
        //api注册
        BeldetorJavaInterface api = new BeldetorJsApi(this);
        webView.addJavascriptInterface(api, "beldetor");
    }

    @Override
    public void onClick(View v) {
        // Saving is done entirely by the page's own save() function.
        webView.loadUrl("javascript:save();");
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's history and leaves the screen only when the page has
        // nothing to go back to.
        if(webView.canGoBack())
        {
            webView.goBack();
        }
        else
        {
            isReportAction = false;
            super.onBackPressed();
        }
    }

    /**
     * 拦截 beldetor:// 协议的页面跳转
     */
    class CarNeedsWebViewClient extends CWX5WebViewClient{

        public CarNeedsWebViewClient(Context applicationContext) {
            super(applicationContext);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            boolean isOverride = true;
            if(url.startsWith("beldetor://go?page")){
                // "#" separates the page name from its parameters. A go?page link without one
                // still returns true, so the WebView does not load it, but nothing is launched.
                int position = url.indexOf("#");
                String action;
                String[] res;
                Intent intent;
                if(position <= 0) {
                    action = url.substring("beldetor://go?page=".length());
                }else {
                    action = url.substring("beldetor://go?page=".length(),position);
                    if("customerdemandcarbrand".equals(action)){
                        intent = new Intent(CWClueBuyCarNeedActivity.this, CarModelChoiceActivity.class);
                        intent.putExtra("needCompleted", false);
                        intent.putExtra("needsCustomers", true);
                        startActivityForResult(intent, 100);
                    } else if("customerdemandfocuscar".equals(action)){
                        // The car id list is the text after "caridlist=" up to the first "&". For
                        // example, "...#caridlist=3,7&x=1" gives "3,7".
                        res = url.substring("beldetor://go?page=customerdemandfocuscar#caridlist=".length()).split("&");
                        intent = new Intent(CWClueBuyCarNeedActivity.this , SelectCarActivity.class);
                        intent.putExtra("type", "Sale");
                        intent.putExtra("val",res[0]);//&去掉
                        startActivityForResult(intent, 124);
                    }
                }
            } else{
                // A back link sends the refresh broadcast and finishes this screen, but is still
                // passed to the base client to decide the return value.
                if (url.startsWith("beldetor://go?back")) {
                    sendRefreshReceiver();
                    CWClueBuyCarNeedActivity.this.finish();
                }
                isOverride = super.shouldOverrideUrlLoading(view,url);
            }
            return isOverride;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode, so the picker screens must finish with 100
        // (brand/series) or 113 (car list) for their data to reach the page.
        switch (resultCode) {
            case 100:
                if (data != null) {
                    CarBrand carBrand = null;
                    CarSeries carSeries = null;
                    if (data.hasExtra("carBrand"))
                        carBrand = (CarBrand) data.getSerializableExtra("carBrand");

                    if (data.hasExtra("carSeries"))
                        carSeries = (CarSeries) data.getSerializableExtra("carSeries");
                    String demandSelectValue;
                    String demandSelectValueName;
                    if(carSeries!=null){
                        // With a series, the value is "brandId,seriesId" and the name is "brand
                        // series", for example "5,12". Without a series, only the brand id and
                        // name are used.
                        demandSelectValue = carBrand.getId() + "," + carSeries.getId();
                        demandSelectValueName = carBrand.getName() + " " + carSeries.getName();
                    } else {
                        demandSelectValue = Utils.toString(carBrand.getId());
                        demandSelectValueName = carBrand.getName();
                    }
                    // Builds a JavaScript object literal with unquoted keys by string
                    // concatenation and passes it to the page's fncarbrand.
                    String json = "{demandSelectValue:\""+demandSelectValue+"\"" +","
                            +"demandSelectValueName:\""+demandSelectValueName+"\""+"}";
                    if(webView != null)
                        webView.loadUrl("javascript:fncarbrand("+ json +");");
                }
                break;
            case 113:
                if (data != null) {
                    ArrayList<SaleWorkSelectCar> carsList = (ArrayList<SaleWorkSelectCar>) data.getSerializableExtra("carList");
                    // The selected cars are serialized with fastjson and passed as a JSON array to
                    // the page's getcarlistinfo.
                    String json= JSON.toJSONString(carsList);
                    webView.loadUrl("javascript:getcarlistinfo(" + json+ ");");
                }
                break;
            default:
                break;
        }
    }

}
