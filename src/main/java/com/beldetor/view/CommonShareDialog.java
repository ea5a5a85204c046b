/*
 * Activity shown as a bottom sheet that shares one item to WeChat, WeChat Moments, QQ or Qzone
 * through the Umeng share SDK. onCreate builds the ShareContent once from intent extras, picking
 * fields by the ShareType extra, then routes the four platform buttons and cancel to onClick. A
 * platform tap starts a ShareAction with that content. Success shows a toast and closes the sheet,
 * while error or cancel only shows a toast and leaves the sheet open for another try.
 */
package com.beldetor.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.beldetor.R;
import com.beldetor.entity.car.CarDetail;
import com.beldetor.entity.car.ShareSingleData;
import com.beldetor.library.util.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享面板: 按 ShareType 组织分享内容(微店 SmallShop、单车 single、经济人 loginAddress、帮卖 bangmai), 选择平台后分享
 */
public class CommonShareDialog extends Activity implements View.OnClickListener {
    private ShareContent content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_share);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        // Built once here, so every later tap shares this same content.
        content = getShareContent();
        findViewById(R.id.tvWeixin).setOnClickListener(this);
        findViewById(R.id.tvWeixinCircle).setOnClickListener(this);
        findViewById(R.id.tvQQ).setOnClickListener(this);
        findViewById(R.id.tvQzone).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);
    }

    private ShareContent getShareContent() {
        String shareType = Utils.isNull(getIntent().getStringExtra("ShareType"));
        ShareContent content = new ShareContent();
        // Any ShareType other than the first three, including a missing one, falls through to the
        // last branch.
        if ("SmallShop".equals(shareType)) {
            content.mTitle = getIntent().getStringExtra("title");
            content.mTargetUrl = getIntent().getStringExtra("ShareUrl");
        } else if ("single".equals(shareType)) {
            CarDetail carDetail = (CarDetail) getIntent().getSerializableExtra("CarDetail");
            content.mTitle = carDetail == null ? "车源分享" : carDetail.getCarName();
            // The CarId extra is appended after cid=; with no CarId the link ends in cid=0.
            content.mTargetUrl = "http://m.shop.example/Home/buycardetail#cid=" + getIntent().getIntExtra("CarId", 0);
        } else if ("loginAddress".equals(shareType)) {
            // A QR_PATH extra switches this branch to sharing the QR image, with the broker's name
            // in the title; otherwise a login link is shared.
            if (getIntent().hasExtra("QR_PATH")) {
                content.mTitle = Utils.isNull(getIntent().getStringExtra("brokerUserName")) + "的专属二维码";
                content.mImageUrl = getIntent().getStringExtra("QR_PATH");
            } else {
                content.mTitle = "经济人登录";
                content.mTargetUrl = getIntent().getStringExtra("buyHelpAssessLoginUrl");
            }
        } else {
            ShareSingleData data = (ShareSingleData) getIntent().getSerializableExtra("ShareSingleData");
            content.mTitle = data == null ? "帮卖" : data.getTitle();
            // Without ShareSingleData only the fallback title is set, and the link and image stay
            // unset.
            if (data != null) {
                content.mTargetUrl = data.getUrl();
                content.mImageUrl = data.getPicUrl();
            }
        }
        // The describe extra wins whenever it is present, even if its value is null; otherwise the
        // body text repeats the title.
        content.mText = getIntent().hasExtra("describe") ? getIntent().getStringExtra("describe") : content.mTitle;
        return content;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        SHARE_MEDIA platform;
        if (id == R.id.tvWeixin) {
            platform = SHARE_MEDIA.WEIXIN;
        } else if (id == R.id.tvWeixinCircle) {
            platform = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (id == R.id.tvQQ) {
            platform = SHARE_MEDIA.QQ;
        } else if (id == R.id.tvQzone) {
            platform = SHARE_MEDIA.QZONE;
        } else {
            // Cancel, or any other clicked view, closes the sheet without sharing.
            finish();
            return;
        }
        new ShareAction(this).setPlatform(platform).setShareContent(content).setCallback(shareListener).share();
    }

    /**
     * Created with the instance, before onCreate runs, so it is ready by the time any button is
     * tapped.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Utils.toast(CommonShareDialog.this, "分享成功");
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Utils.toast(CommonShareDialog.this, "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Utils.toast(CommonShareDialog.this, "分享取消了");
        }
    };
}
