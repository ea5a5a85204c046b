/*
 * Vertical layout that watches each touch gesture passing through it and, on release, starts a
 * refresh or a load-more depending on the drag direction. A downward drag past the threshold fires
 * the header listener when the first child cannot scroll further up. An upward drag fires the
 * footer listener when the child cannot scroll further down and footer pulls are allowed. Once one
 * fires, no new request starts until revert() is called.
 */
package com.beldetor.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载更多的容器（内含一个列表）
 */
public class PullToRefreshView extends LinearLayout {
    public enum FreshActionType {
        NONE, REFRESH, LOAD_MORE
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;
    private boolean canPullFooter = true;
    /**
     * Set when a listener is called and cleared only by revert().
     */
    private boolean refreshing;
    private float downY;
    private final int touchSlop;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Four times the system touch slop, so taps and short drags trigger nothing.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        this.headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        this.footerListener = listener;
    }

    public void setCanPullFooter(boolean canPullFooter) {
        this.canPullFooter = canPullFooter;
    }

    /**
     * 刷新或加载结束
     */
    public void revert(FreshActionType type) {
        // Clears the flag whatever type is passed.
        refreshing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && !refreshing) {
            float dy = ev.getY() - downY;
            // Only the first child is tested for being at its top or bottom. With no children, any
            // drag long enough qualifies.
            View list = getChildCount() > 0 ? getChildAt(0) : null;
            if (dy > touchSlop && headerListener != null && (list == null || !list.canScrollVertically(-1))) {
                refreshing = true;
                headerListener.onHeaderRefresh(this);
            } else if (dy < -touchSlop && canPullFooter && footerListener != null
                    && (list == null || !list.canScrollVertically(1))) {
                refreshing = true;
                footerListener.onFooterRefresh(this);
            }
        }
        // Events are always passed on, so the child still scrolls and receives clicks.
        return super.dispatchTouchEvent(ev);
    }
}
