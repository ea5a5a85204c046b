// Stand-in for Umeng share: open() and share() share nothing and hand the share back to the listener.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {
    private SHARE_MEDIA[] platforms = new SHARE_MEDIA[0];
    private ShareContent[] contents = new ShareContent[0];
    private UMShareListener[] listeners = new UMShareListener[0];

    public ShareAction(Activity activity) {
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction setContentList(ShareContent... contents) {
        this.contents = contents;
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        this.listeners = listeners;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        return setDisplayList(platform);
    }

    public ShareAction setShareContent(ShareContent content) {
        return setContentList(content);
    }

    public ShareAction setCallback(UMShareListener listener) {
        return setListenerList(listener);
    }

    /** Shares straight to the set platform, with no board. */
    public void share() {
        open();
    }

    /** The share board's first platform is taken; each listener hears its start and result. */
    public void open() {
        if (platforms.length == 0) {
            return;
        }
        for (UMShareListener listener : listeners) {
            if (listener != null) {
                listener.onStart(platforms[0]);
                listener.onResult(platforms[0]);
            }
        }
    }
}
