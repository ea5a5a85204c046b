// Stand-in for Umeng share: open() shares nothing and hands the share back to its listener.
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
