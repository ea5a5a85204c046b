/*
 * Builds a dark popup list of icon-and-text rows below an anchor view and lowers the host window's
 * alpha while it is open. The setters chain and only record options. The PopupWindow is built on
 * the first showAsDropDown and reused after that, so options or items set later do not change it.
 * Clicking a row dismisses the popup, which restores the alpha, and then reports the row's index
 * in the order the items were added.
 */
package com.beldetor.library.view.toprightmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 右上角弹出菜单
 */
public class TopRightMenu {
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    private final Activity activity;
    private final List<MenuItem> menuItems = new ArrayList<MenuItem>();
    private PopupWindow popupWindow;
    private OnMenuItemClickListener listener;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Both sizes default to WRAP_CONTENT. A positive height also sets the popup height and is
     * divided among the rows.
     */
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean showIcon = true;
    private boolean dimBackground = true;
    private boolean needAnimationStyle = true;
    private int animationStyle;

    public TopRightMenu(Activity activity) {
        this.activity = activity;
    }

    public TopRightMenu setHeight(int height) {
        this.height = height;
        return this;
    }

    public TopRightMenu setWidth(int width) {
        this.width = width;
        return this;
    }

    public TopRightMenu showIcon(boolean show) {
        this.showIcon = show;
        return this;
    }

    public TopRightMenu dimBackground(boolean dim) {
        this.dimBackground = dim;
        return this;
    }

    public TopRightMenu needAnimationStyle(boolean need) {
        this.needAnimationStyle = need;
        return this;
    }

    public TopRightMenu setAnimationStyle(int style) {
        this.animationStyle = style;
        return this;
    }

    public TopRightMenu addMenuList(List<MenuItem> items) {
        menuItems.addAll(items);
        return this;
    }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void showAsDropDown(View anchor) {
        if (popupWindow == null) {
            // The window is built lazily, using the anchor's context when there is no activity.
            popupWindow = build(activity != null ? activity : anchor.getContext());
        }
        // The window is dimmed before the popup shows, and the dismiss listener set in build
        // restores it.
        setBackgroundAlpha(0.7f);
        // Gravity.END lines the popup's end edge up with the anchor's end edge.
        popupWindow.showAsDropDown(anchor, 0, 0, Gravity.END);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private PopupWindow build(Context context) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#424242"));
        // Rows share the height, counting at least three rows: a height of 600 gives 200 per row
        // for 2 items and 100 per row for 6. WRAP_CONTENT is negative, so it leaves the rows at
        // wrap height.
        int rowHeight = height > 0 && !menuItems.isEmpty() ? height / Math.max(3, menuItems.size()) : ViewGroup.LayoutParams.WRAP_CONTENT;
        for (int i = 0; i < menuItems.size(); i++) {
            final int position = i;
            MenuItem item = menuItems.get(i);
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(20, 0, 20, 0);
            // An icon is added only when icons are enabled and the item has a nonzero resource id.
            if (showIcon && item.getIcon() != 0) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(item.getIcon());
                row.addView(icon);
            }
            TextView text = new TextView(context);
            text.setText(item.getText());
            text.setTextColor(Color.WHITE);
            text.setPadding(20, 0, 0, 0);
            row.addView(text);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed first, so the popup and the dimming are gone before
                    // the listener runs.
                    dismiss();
                    if (listener != null) {
                        listener.onMenuItemClick(position);
                    }
                }
            });
            content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
        // A focusable popup takes key input, so the back key closes it.
        PopupWindow window = new PopupWindow(content, width, height, true);
        // A background drawable together with outside touchability lets a touch outside the popup
        // close it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        if (needAnimationStyle && animationStyle != 0) {
            window.setAnimationStyle(animationStyle);
        }
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        return window;
    }

    private void setBackgroundAlpha(float alpha) {
        // Nothing happens when dimming is off or there is no activity. Otherwise the window's
        // alpha is set, 0.7 on show and 1 on dismiss.
        if (dimBackground && activity != null) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = alpha;
            activity.getWindow().setAttributes(params);
        }
    }
}
