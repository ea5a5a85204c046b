/*
 * Sets up a title bar with a back arrow, a search field and a right button in the current
 * activity, skipping any view the layout lacks, so it must run after setContentView. Unlike
 * ActivityHeaderHelper, the back arrow here always finishes the activity and takes no custom
 * listener.
 */
package com.beldetor.activity.help;

import android.app.Activity;
import android.view.View;

import com.beldetor.R;
import com.beldetor.library.util.SearchEditText;

/**
 * 带搜索框的标题栏：返回 ivTitleBack、搜索框 etSeach、右侧按钮 ivTitleRight
 */
public class ActivitySearchHeaderHelper {
    private Activity activity;

    public ActivitySearchHeaderHelper(Activity activity) {
        this.activity = activity;
    }

    public void initHeader(boolean showBack, boolean showRight, String hint, SearchEditText.OnSearchClickListener searchListener,
                           View.OnClickListener rightListener) {
        View ivTitleBack = activity.findViewById(R.id.ivTitleBack);
        if (ivTitleBack != null) {
            ivTitleBack.setVisibility(showBack ? View.VISIBLE : View.GONE);
            ivTitleBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
        SearchEditText etSeach = (SearchEditText) activity.findViewById(R.id.etSeach);
        if (etSeach != null) {
            etSeach.setHint(hint);
            // Search actions go straight to the caller's listener.
            etSeach.setOnSearchClickListener(searchListener);
        }
        View ivTitleRight = activity.findViewById(R.id.ivTitleRight);
        if (ivTitleRight != null) {
            ivTitleRight.setVisibility(showRight ? View.VISIBLE : View.GONE);
            // A null rightListener removes any earlier handler.
            ivTitleRight.setOnClickListener(rightListener);
        }
    }
}
