/*
 * Puts a status message over a list view. The target is moved into a new FrameLayout together with
 * a full-size TextView, and show() picks the message from the item count and the loading and error
 * flags. Tapping the message calls the retry listener only while the failure message is shown.
 */
package com.beldetor.library.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 列表状态提示：加载中、暂无数据、加载失败（点击重试），盖在目标视图上
 */
public class DynamicBox {
    private final TextView tvState;
    private String noDataMessage = "暂无数据";

    public DynamicBox(Context context, View target, final View.OnClickListener retryListener) {
        tvState = new TextView(context);
        tvState.setGravity(Gravity.CENTER);
        tvState.setVisibility(View.GONE);
        // Without a parent the target is left alone, and the status view is never added to any
        // layout.
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(context);
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(tvState, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The frame takes the target's old slot and layout params, so the surrounding layout
            // is unchanged. The text view is added second and so draws on top.
            parent.addView(frame, index, params);
        }
        tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry depends on matching the exact text that show() sets for the error case, so
                // changing one string without the other disables retry.
                if (retryListener != null && "加载失败，点击重试".equals(tvState.getText().toString())) {
                    retryListener.onClick(v);
                }
            }
        });
    }

    public void setNoDataMessage(String message) {
        this.noDataMessage = message;
    }

    /**
     * count 为当前条数：有数据时不提示；否则按 loading、error 提示
     */
    public void show(int count, boolean loading, boolean error) {
        if (count > 0) {
            tvState.setVisibility(View.GONE);
            return;
        }
        // Loading takes precedence over error, so show(0, true, true) shows the loading message.
        // The no-data text is read here, so setNoDataMessage takes effect on the next call.
        tvState.setText(loading ? "加载中..." : error ? "加载失败，点击重试" : noDataMessage);
        tvState.setVisibility(View.VISIBLE);
    }
}
