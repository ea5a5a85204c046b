/*
 * Wraps a RecyclerView child in a vertical LinearLayout and turns touches and scrolls into refresh
 * and load-more requests on a SimpleXRefreshListener. When the list shows its top and a touch is
 * released more than the enlarged slop below where it went down, onRefresh(true) is called. When
 * release-to-load is on and the list shows its end, a release that far above the press point goes
 * through loadMore(false). When auto-load is on, scrolling down onto the end goes through
 * loadMore(true). The refreshing and loadingMore flags block repeat requests until the caller
 * clears them with stopRefresh, stopLoadMore or setLoadComplete; setLoadComplete also updates an
 * XRefreshViewFooter held by a RecyclerViewCommonAdapter.
 */
package com.beldetor.library.view.xrefreshrecylerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.beldetor.library.view.xrefreshrecylerview.recyclerview.RecyclerViewCommonAdapter;

/**
 * 包住 RecyclerView 的刷新容器：下拉刷新，滚到底部（或在底部上拉）加载更多
 */
public class XRefreshView extends LinearLayout {
    /**
     * onRefresh is only called with true here; onLoadMore gets true from the scroll hook and false
     * from the release gesture.
     */
    public static class SimpleXRefreshListener {
        public void onRefresh(boolean isPullDown) {
        }

        public void onLoadMore(boolean isSilence) {
        }
    }

    private SimpleXRefreshListener listener;
    private boolean pullLoadEnable = true;
    private boolean autoLoadMore = true;
    private boolean releaseToLoadMore;
    private boolean pullUpWhenLoadCompleted;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean loadComplete;
    private float downY;
    private final int touchSlop;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Four times the platform slop: with a scaled slop of 8 px, a release must land more than
        // 32 px above or below the press point to count.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setPinnedTime(int pinnedTime) {
    }

    public void setMoveForHorizontal(boolean moveForHorizontal) {
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void enableReleaseToLoadMore(boolean enable) {
        this.releaseToLoadMore = enable;
    }

    public void enableRecyclerViewPullUp(boolean enable) {
    }

    public void enablePullUpWhenLoadCompleted(boolean enable) {
        this.pullUpWhenLoadCompleted = enable;
    }

    public void setXRefreshViewListener(SimpleXRefreshListener listener) {
        this.listener = listener;
        // The scroll hook is attached only if the RecyclerView is already a child when the
        // listener is set.
        RecyclerView recyclerView = recyclerView();
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    if (autoLoadMore && dy > 0 && !view.canScrollVertically(1)) {
                        loadMore(true);
                    }
                }
            });
        }
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    /**
     * 已无更多数据时为 true，底部提示随之改变
     */
    public void setLoadComplete(boolean complete) {
        loadComplete = complete;
        loadingMore = false;
        RecyclerView recyclerView = recyclerView();
        if (recyclerView != null && recyclerView.getAdapter() instanceof RecyclerViewCommonAdapter) {
            View footer = ((RecyclerViewCommonAdapter) recyclerView.getAdapter()).getCustomLoadMoreView();
            if (footer instanceof XRefreshViewFooter) {
                ((XRefreshViewFooter) footer).setComplete(complete);
            }
        }
    }

    private RecyclerView recyclerView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) getChildAt(i);
            }
        }
        return null;
    }

    private void loadMore(boolean silence) {
        // The request is dropped while a load or refresh is under way, when loading is disabled or
        // no listener is set, and after setLoadComplete(true) unless pullUpWhenLoadCompleted is
        // on.
        if (listener != null && pullLoadEnable && !loadingMore && !refreshing && (!loadComplete || pullUpWhenLoadCompleted)) {
            loadingMore = true;
            listener.onLoadMore(silence);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            RecyclerView recyclerView = recyclerView();
            // canScrollVertically(-1) false means the list shows its top; with no RecyclerView
            // child, any long enough pull refreshes.
            if (dy > touchSlop && listener != null && !refreshing && (recyclerView == null || !recyclerView.canScrollVertically(-1))) {
                refreshing = true;
                listener.onRefresh(true);
            } else if (dy < -touchSlop && releaseToLoadMore && (recyclerView == null || !recyclerView.canScrollVertically(1))) {
                loadMore(false);
            }
        }
        // Touches are only watched, never consumed, so the child still scrolls and handles clicks
        // normally.
        return super.dispatchTouchEvent(ev);
    }
}
