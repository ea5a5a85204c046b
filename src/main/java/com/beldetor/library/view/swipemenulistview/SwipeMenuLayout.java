/*
 * A list row that stacks the adapter's content view over a horizontal strip of menu buttons pinned
 * to the right edge. Movement is done only by translation: apply stores the shared offset, moves
 * the content left by it and moves the menu in from the right by the same amount, so the two stay
 * edge to edge. SwipeMenuListView drives swipe, settle, openMenu and closeMenu from touch events,
 * and button clicks go back to it through OnMenuClickListener.
 */
package com.beldetor.library.view.swipemenulistview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 列表的一行：内容在上，菜单藏在右侧，左滑时露出
 */
class SwipeMenuLayout extends FrameLayout {

    interface OnMenuClickListener {
        void onMenuClick(SwipeMenuLayout layout, int index);
    }

    private View contentView;
    private final LinearLayout menuView;
    private final SwipeMenu menu;
    /**
     * This is the sum of the item widths. The offset stays between -menuWidth (fully open) and 0
     * (closed).
     */
    private int menuWidth;
    private int position;
    private boolean swipEnable = true;
    private float offset;

    SwipeMenuLayout(Context context, View contentView, SwipeMenu menu, final OnMenuClickListener listener) {
        super(context);
        this.menu = menu;
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            ImageView itemView = new ImageView(context);
            itemView.setScaleType(ImageView.ScaleType.CENTER);
            itemView.setBackgroundDrawable(item.getBackground());
            itemView.setImageDrawable(item.getIcon());
            // Each button keeps its own index, so a click reports the item's place in the menu.
            final int index = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onMenuClick(SwipeMenuLayout.this, index);
                }
            });
            menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            menuWidth += item.getWidth();
        }
        // apply dereferences contentView, so the content must be set before the menu strip is
        // placed and the offset applied.
        setContentView(contentView);
        addView(menuView, new LayoutParams(menuWidth, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        apply(0);
    }

    View getContentView() {
        return contentView;
    }

    void setContentView(View view) {
        if (contentView == view) {
            return;
        }
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        // Index 0 keeps the content under the menu strip. Reapplying the current offset lines a
        // swapped-in view up with the menu.
        addView(view, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        apply(offset);
    }

    SwipeMenu getMenu() {
        return menu;
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    void setSwipEnable(boolean swipEnable) {
        this.swipEnable = swipEnable;
    }

    boolean canSwipe() {
        return swipEnable && menuWidth > 0;
    }

    boolean isOpen() {
        return offset < 0;
    }

    float getOffset() {
        return offset;
    }

    /**
     * 内容左移dx（dx为负，最多移出整个菜单宽度）
     */
    void swipe(float dx) {
        // The argument is a total offset, not a step: the list passes the offset at touch-down
        // plus the finger's movement. With a 300-pixel menu, -450 clamps to -300 and 40 clamps to
        // 0.
        apply(Math.max(-menuWidth, Math.min(0, dx)));
    }

    /**
     * 松手时移过一半菜单宽度则打开，否则收起
     */
    void settle() {
        // With a 300-pixel menu, releasing at -160 opens the menu (160 > 150), and releasing at
        // -150 closes it.
        if (-offset > menuWidth / 2f) {
            openMenu();
        } else {
            closeMenu();
        }
    }

    void openMenu() {
        apply(-menuWidth);
    }

    void closeMenu() {
        apply(0);
    }

    private void apply(float value) {
        offset = value;
        contentView.setTranslationX(value);
        // At offset 0 the menu sits one full menu width past the right edge, out of sight. For a
        // 300-pixel menu at -120, the content shifts 120 left and the menu's left 120 pixels show;
        // at -300 the menu's translation is 0.
        menuView.setTranslationX(menuWidth + value);
    }
}
