/*
 * Sets up a shared title bar in the current activity's layout: the title text, the back arrow, a
 * right-side text button and, in two variants, the ivAdd icon. Every other overload ends in the
 * six-argument initHeader, which skips any view the layout lacks, so layouts with only part of the
 * bar work. Calls must come after setContentView and can be repeated to rewrite the bar.
 */
package com.beldetor.activity.help;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;

/**
 * 页面标题栏：标题 tvTitle、返回 ivTitleBack、右侧文字按钮 tvTitleRight
 */
public class ActivityHeaderHelper {
    private Activity activity;

    public ActivityHeaderHelper(Activity activity) {
        this.activity = activity;
    }

    public ActivityHeaderHelper(Activity activity, boolean isForm) {
        this.activity = activity;
    }

    public void initHeader(String title, boolean showBack) {
        // With no right text and showRight false, the right button is hidden and its listener
        // cleared.
        initHeader(title, showBack, null, false, null, null);
    }

    public void initHeader(String title, boolean showBack, String rightText, View.OnClickListener rightListener) {
        // This overload always shows the right button.
        initHeader(title, showBack, rightText, true, rightListener, null);
    }

    public void initHeader(String title, boolean showBack, String rightText, View.OnClickListener rightListener, View.OnClickListener backListener) {
        initHeader(title, showBack, rightText, true, rightListener, backListener);
    }

    public void initHeader(String title, boolean showBack, String rightText, boolean showRight, View.OnClickListener rightListener) {
        initHeader(title, showBack, rightText, showRight, rightListener, null);
    }

    /**
     * Same as the six-argument form, plus ivAdd visibility; the icon keeps whatever image and
     * click handler it already had.
     */
    public void initHeader(String title, boolean showBack, boolean showRightIcon, String rightText, boolean showRight,
                           View.OnClickListener rightListener, View.OnClickListener backListener) {
        initHeader(title, showBack, rightText, showRight, rightListener, backListener);
        View ivAdd = activity.findViewById(R.id.ivAdd);
        if (ivAdd != null) {
            ivAdd.setVisibility(showRightIcon ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 右侧为图标按钮 ivAdd 的标题栏
     */
    public void initHeaderPic(String title, boolean showBack, boolean showRightText, boolean showRightIcon, int rightIconRes,
                              View.OnClickListener backListener, View.OnClickListener rightListener) {
        // The text button's text and listener are cleared, and showRightText only controls whether
        // the blank button is visible.
        initHeader(title, showBack, null, showRightText, null, backListener);
        ImageView ivAdd = (ImageView) activity.findViewById(R.id.ivAdd);
        if (ivAdd != null) {
            ivAdd.setImageResource(rightIconRes);
            ivAdd.setVisibility(showRightIcon ? View.VISIBLE : View.GONE);
            ivAdd.setOnClickListener(rightListener);
        }
    }

    /**
     * With no backListener, the back arrow finishes the activity. A null rightText shows as empty,
     * and a null rightListener removes any earlier handler.
     */
    public void initHeader(String title, boolean showBack, String rightText, boolean showRight,
                           View.OnClickListener rightListener, View.OnClickListener backListener) {
        TextView tvTitle = (TextView) activity.findViewById(R.id.tvTitle);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        View ivTitleBack = activity.findViewById(R.id.ivTitleBack);
        if (ivTitleBack != null) {
            ivTitleBack.setVisibility(showBack ? View.VISIBLE : View.GONE);
            ivTitleBack.setOnClickListener(backListener != null ? backListener : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
        TextView tvTitleRight = (TextView) activity.findViewById(R.id.tvTitleRight);
        if (tvTitleRight != null) {
            tvTitleRight.setText(rightText == null ? "" : rightText);
            tvTitleRight.setVisibility(showRight ? View.VISIBLE : View.GONE);
            tvTitleRight.setOnClickListener(rightListener);
        }
    }
}
