/*
 * Builds Umeng ShareContent for a page: the title, the page link as target, the image link, and by
 * default the link as body text. For the weixin_circle platform the body text becomes the title
 * instead.
 */
package com.beldetor.activity.help;

import android.app.Activity;

import com.umeng.socialize.ShareContent;

/**
 * 分享内容：标题、链接和图片；朋友圈以标题作为正文
 */
public class ShareHelper {
    private Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public ShareContent setShareContent(String title, String url, String picUrl) {
        ShareContent content = new ShareContent();
        content.mTitle = title;
        content.mText = url;
        content.mTargetUrl = url;
        content.mImageUrl = picUrl;
        return content;
    }

    public ShareContent setShareContent(String title, String url, String platform, String picUrl) {
        ShareContent content = setShareContent(title, url, picUrl);
        // Only this platform name changes the text; any other value, or null, keeps the link as
        // body text.
        if ("weixin_circle".equals(platform)) {
            content.mText = title;
        }
        return content;
    }
}
