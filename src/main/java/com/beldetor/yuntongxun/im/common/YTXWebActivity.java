/*
 * Shows the page named by the "url" intent extra in a web view whose title bar follows the page
 * title. When a url is present, ParseHtmlTask fetches the same page with Jsoup in the background
 * and builds a RichTextBean from its url, first valid image, title and description. Only a
 * successful parse reveals the right title button. That button opens a popup whose first entry
 * shares the bean through the share library and whose second forwards it to the contact selection
 * screen. Without a url, a placeholder message is shown and no parse runs.
 */
package com.beldetor.yuntongxun.im.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.beldetor.R;
import com.beldetor.activity.help.ShareHelper;
import com.beldetor.entity.common.ActionImage;
import com.beldetor.library.util.Utils;
import com.beldetor.util.html.common.tencent.BaseX5WebActivity;
import com.beldetor.view.RightActionPopWindow;
import com.beldetor.yuntongxun.contacts.activity.SelectContactsListActivity;
import com.beldetor.yuntongxun.im.common.utils.CheckUtil;
import com.beldetor.yuntongxun.im.core.ECAsyncTask;
import com.beldetor.yuntongxun.im.pojo.RichTextBean;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class YTXWebActivity extends BaseX5WebActivity implements View.OnClickListener{
    private TextView tvMsg;
    /**
     * Starts empty so that a missing extra falls into the same empty check in onCreate as an empty
     * one.
     */
    private String url = "";
    private ImageView ivTitleBack;
    private TextView tvTitle;
    private RightActionPopWindow rightActionPopWindow;
    /**
     * Filled only once, when showOrDismiss builds the popup for the first time.
     */
    private List<ActionImage> menus = new ArrayList<>();

    private ImageView ivTitleRight;

    /**
     * Written by ParseHtmlTask on its worker thread and read by share and forward; it stays null
     * unless a fetch succeeds.
     */
    private RichTextBean richTextBean;





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ytx_web);
        tvMsg = (TextView) findViewById(R.id.tvMsg);
        ivTitleBack = (ImageView) findViewById(R.id.ivTitleBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivTitleRight=(ImageView)findViewById(R.id.ivTitleRight);
        // Kept hidden until the parse task yields a RichTextBean, so the share and forward actions
        // cannot be reached without content.
        ivTitleRight.setVisibility(View.GONE);

        Intent intent= getIntent();
        if(intent!=null && intent.hasExtra("url")){
            url = intent.getStringExtra("url");
        }

        // With no url, ParseHtmlTask never runs, so the right button stays hidden for the life of
        // the screen.
        if(Utils.stringIsNullOrEmpty(url)){
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText("功能正在开发中，敬请期待！");
            initLayout(null);
        }else{
            initLayout(url);
            new ParseHtmlTask(this).execute();
        }



    }

    private void initLayout(String url){
        webView = (WebView)this
                .findViewById(R.id.webviewDetail);
        initWebView();
        webView.loadUrl(url);

        ivTitleRight.setOnClickListener(this);
        ivTitleBack.setOnClickListener(this);


    }


    /**
     * The popup and its two menu entries are created only on the first call, so opening it again
     * does not duplicate them. Position 0 shares and any other position forwards; the popup
     * dismisses itself after either action.
     */
    protected void showOrDismiss(View view, boolean isShowing) {
        if (rightActionPopWindow == null) {
            menus.add(new ActionImage(R.mipmap.icon_key, "分享", null));
            menus.add(new ActionImage(R.mipmap.icon_group, "转发", null));

            rightActionPopWindow = new RightActionPopWindow(this, menus, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(position==0){
                        share();
                    }else{
                        // Hands the parsed bean to the contact picker under the "reprint" extra.
                        startActivity(new Intent(YTXWebActivity.this, SelectContactsListActivity.class).putExtra("reprint", richTextBean));
                    }
                    rightActionPopWindow.dismiss();
                }
            });
        }

        if (isShowing) {
            rightActionPopWindow.showAsDropDown(view);
        } else {
            rightActionPopWindow.dismiss();
        }
    }

    /**
     * The content list holds one entry per displayed platform, in the same order. Only the fourth
     * entry, for WEIXIN_CIRCLE, passes the extra "weixin_circle" argument. It reads richTextBean
     * directly, so it needs a completed parse.
     */
    private void share(){
        new ShareAction(this)
                .setDisplayList( SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE )
                .setContentList(
                        new ShareHelper(YTXWebActivity.this).setShareContent(Utils.toString(richTextBean.getTitle()), Utils.toString(richTextBean.getUrl()), Utils.toString(richTextBean.getPicUrl())),
                        new ShareHelper(YTXWebActivity.this).setShareContent(Utils.toString(richTextBean.getTitle()), Utils.toString(richTextBean.getUrl()), Utils.toString(richTextBean.getPicUrl())),
                        new ShareHelper(YTXWebActivity.this).setShareContent(Utils.toString(richTextBean.getTitle()), Utils.toString(richTextBean.getUrl()), Utils.toString(richTextBean.getPicUrl())),
                        new ShareHelper(YTXWebActivity.this).setShareContent(Utils.toString(richTextBean.getTitle()), Utils.toString(richTextBean.getUrl()), "weixin_circle", Utils.toString(richTextBean.getPicUrl()))
                )
                .setListenerList(umShareListener)
                .open();
    }


    /**
     * Reports each share outcome with a toast; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Utils.toast(YTXWebActivity.this, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(YTXWebActivity.this, "分享失败"+t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(YTXWebActivity.this, "分享取消了", Toast.LENGTH_LONG).show();
        }
    };


    /**
     * Updates the title bar every time the web view reports a page title, including after in-page
     * navigation.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        view.getUrl();
        tvTitle.setText(title);

        // The back listener is first set in initLayout; setting it again here is harmless.
        ivTitleBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivTitleBack) {
            // Back first walks the web view's history and finishes the activity only when there is
            // none left.
            if(webView.canGoBack()) webView.goBack(); else finish();
        } else if (id == R.id.ivTitleRight) {
            showOrDismiss(ivTitleRight, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Passes activity results on to UMShareAPI so that the share library can deliver its
        // callbacks after the target app returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * 解析网页的标题、图片和描述，供分享和转发使用
     */
    private class ParseHtmlTask extends ECAsyncTask {
        /**
         * Kept to create the progress dialog on the UI thread in onPreExecute.
         */
        private Context mContext;

        public ParseHtmlTask(Context activity) {
            super(activity);
            mContext = activity;
        }

        @Override
        protected void onPreExecute() {
            // The dialog is created only once and cannot be cancelled; it stays up until
            // onPostExecute.
            if (progressDialog == null) {
                progressDialog = Utils.createNotCanceledDialog(mContext, "加载中...");
            }
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(Object... params) {
            // A bean that was already parsed is returned without fetching the page again.
            if(richTextBean!=null){
                return richTextBean;
            }

            Document doc=null;
            try {
                // Times out after 10000 ms. The bean is created only after a successful fetch, so
                // an IOException leaves richTextBean null and the task returns null.
                doc = Jsoup.connect(url).timeout(10000).get();
                richTextBean = new RichTextBean();
                richTextBean.setUrl(url);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if(doc!=null){
                Elements elements=doc.select("[src]");
                Elements metas=doc.getElementsByTag("meta");
                Elements titleInfos = doc.getElementsByTag("title");

                if(elements!=null && elements.size()>0){
                    for (Element element:elements){
                        if(element.tagName().equals("img")){
                            String picUrl=element.attr("abs:src");
                            if(CheckUtil.isVailUrl(picUrl)){
                                richTextBean.setPicUrl(picUrl);
                                break;
                            }
                        }
                    }
                }
                // A placeholder title is used when the page has no title tag.
                String title="标题";
                if(titleInfos!=null && titleInfos.size()>0){
                    title = doc.getElementsByTag("title").first().text();
                }
                richTextBean.setTitle(title);

                for (Element meta:metas){
                    // The match is case-sensitive, so a meta named "description" is skipped and
                    // desc stays unset.
                    if(meta!=null && meta.hasAttr("name") && meta.attr("name").equals("Description")){
                        richTextBean.setDesc(meta.attr("content"));
                        break;
                    }
                }
                return richTextBean;
            }


            return null;
        }

        @Override
        protected void onPostExecute(Object object) {
            // The dialog is dismissed whatever the outcome, including a null result.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // A null result after a failed fetch leaves the right button hidden.
            if(object!=null && object instanceof RichTextBean){
                ivTitleRight.setVisibility(View.VISIBLE);
            }


        }
    }
}
