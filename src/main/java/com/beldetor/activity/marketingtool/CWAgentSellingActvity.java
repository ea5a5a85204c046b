package com.beldetor.activity.marketingtool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.beldetor.R;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.tax.TaxService;
import com.beldetor.util.AllSettingDataUtil;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.beldetor.util.html.common.tencent.CWX5WebViewClient;
import com.beldetor.util.html.local.impl.CWHtmlModel;
import com.beldetor.view.CommonShareDialog;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebView;

/**
 * 经纪人帮卖
 */
public class CWAgentSellingActvity extends BaseX5WebActivity {

    /**
     * Logged-in account read in onCreate; its group id is appended to the broker login link.
     */
    private Account account;

    private String currentDate;
    private ImageView ivAdd;

    private int id;

    private String tag;

    private TaxService taxService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_selling);

        progressDialog = Utils.createProgressDialog(this, "加载中...");

        // Title passed to the header in initLayout.
        tag = "经济人帮卖";
        webView = (WebView) findViewById(R.id.wvDetail);
        account = LoginService.getCurrentUser(this);

        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        ivAdd.setVisibility(View.VISIBLE);
	    ivAdd.setImageResource(R.mipmap.btn_agent_book);
        // Colour 0 is fully transparent, so only the image shows.
        ivAdd.setBackgroundColor(0);
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CWAgentSellingActvity.this, CWMyAgentUserListActivity.class));
            }
        });

        taxService = ServiceUtils.getService(this, TaxService.class);

        String url = new CWHtmlModel(this).getAgentHelpSell();

        webView.loadUrl(url);

        initLayout();

        webView.setWebViewClient(new DetailWebViewClient(this));
    }

    private void initLayout() {
        initWebView();
        new ActivityHeaderHelper(this).initHeader(tag, true, false, "", false, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false result from goBack means it neither navigated nor finished, so the
                // screen is closed here.
                if (!goBack()) {
                    finish();
                }
            }
        });
    }

    /**
     * Returns true after it has gone back in history or called finish() itself. False tells the
     * caller to close the screen, including when reading the history throws.
     */
    private boolean goBack() {
        try {
            if (webView.canGoBack()) {
                WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
                // Index 0 means the current page is the oldest entry, so there is nothing to go
                // back to and the screen closes.
                if (mWebBackForwardList.getCurrentIndex() > 0) {
                    int step = -1;
                    int i = 0;
                    Uri currentUri = Uri.parse(mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex()).getUrl());
                    // Scans history entries from the one before the current index down to 0 for the
                    // first whose path differs from the current page.
                    for (i = mWebBackForwardList.getCurrentIndex() - 1; i >= 0; i--) {
                        if (!Utils.toString(Uri.parse(mWebBackForwardList.getItemAtIndex(i).getUrl()).getPath()).equals(Utils.toString(currentUri.getPath()))) {
                            step = i;
                            break;
                        }
                    }

                    // Every earlier entry has the same path as the current page, so going back
                    // would show the same page; the screen closes instead.
                    if (step < 0) {
                        finish();
                        return true;
                    }


                    // The offset is negative. Example: history paths /a, /b, /b, /b with current
                    // index 3; entries 2 and 1 share /b, entry 0 differs, so step is 0 and
                    // goBackOrForward(-3) lands on /a.
                    webView.goBackOrForward(step - mWebBackForwardList.getCurrentIndex());
                    return true;

                } else {
                    finish();
                    return true;
                }
            } else {
                finish();
                return true;
            }

        } catch (Exception e) {
            //do nothing
        }
        return false;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Same sequence as onCreate: reload the page, reapply the header and install a fresh
        // client.
        String url = new CWHtmlModel(this).getAgentHelpSell();
        webView.loadUrl(url);
        initLayout();
        webView.setWebViewClient(new DetailWebViewClient(this));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    class DetailWebViewClient extends CWX5WebViewClient {

        public DetailWebViewClient(Context ctx) {
            super(ctx);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Two scheme prefixes are accepted; other URLs go straight to the base client.
            if (url.startsWith("beldetor://gopage?page=") || url.startsWith("beldetor://go?page=")) {
                Uri uri = Uri.parse(url.replace("#", "&"));
                String action = uri.getQueryParameter("page");
                if ("loginAddress".equals(action)) {
                    AllSettingDataUtil allSettingDataUtil =new AllSettingDataUtil(CWAgentSellingActvity.this);
                    String buyHelpAssessLoginUrl=allSettingDataUtil.readDetermine(CWAgentSellingActvity.this,"BrokerLoginUrl");

                    // The setting value serves as the base URL and the current group id becomes
                    // its query, e.g. the base followed by ?groupid=12.
                    buyHelpAssessLoginUrl += "?groupid=" + account.getGroupID();

                    startActivity(new Intent(CWAgentSellingActvity.this, CommonShareDialog.class)
                            .putExtra("ShareType", "loginAddress")
                            .putExtra("buyHelpAssessLoginUrl", buyHelpAssessLoginUrl));
                    overridePendingTransition(R.anim.anim_slide_from_bottom, R.anim.anim_slide_to_top);
                }else if ("MyBrokerStatistics".equals(action)) {
                    // Both values are passed on as strings and are null when the link lacks them.
                    String brokerUserId = uri.getQueryParameter("brokerUserId");
                    String brokerUserName = uri.getQueryParameter("brokerUserName");
                    Intent intent = new Intent(CWAgentSellingActvity.this, CWUserAgentSellingDetailActvity.class);

                    intent.putExtra("brokerUserName", brokerUserName);
                    intent.putExtra("brokerUserId", brokerUserId);
                    startActivity(intent);
                }


            }
            // Even after a native screen is started, the URL still goes to the base client, whose
            // return value decides whether the WebView loads it.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
