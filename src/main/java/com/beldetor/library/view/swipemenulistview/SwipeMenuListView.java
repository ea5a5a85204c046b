/*
 * A ListView that wraps its adapter so each row becomes a SwipeMenuLayout, with a menu built per
 * view type by the SwipeMenuCreator. A gesture starts in onInterceptTouchEvent, which records the
 * down point and the touched row and closes any other open row. A horizontal drag past the touch
 * slop is then stolen from the row, and onTouchEvent moves that row with swipe and snaps it on
 * release with settle. Menu button clicks reach SwipeMenuAdapter.onMenuClick, which asks the
 * listener whether to keep the row open.
 */
package com.beldetor.library.view.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * 可左滑露出菜单的列表。菜单点击回调的position是适配器中的位置（不计表头）
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /**
         * @return true时菜单保持打开，false时收起
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * NONE means the gesture is not yet classified. SWIPE means a horizontal drag is moving a row.
     * SCROLL is set once vertical movement passes the slop, and it blocks swiping for the rest of
     * the gesture.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_SWIPE = 1;
    private static final int TOUCH_SCROLL = 2;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    /**
     * This is the distance in pixels a finger must move before the move counts as a drag.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private int touchState = TOUCH_NONE;
    /**
     * This is the row under the last down event, or null when that point is not on a swipe-menu
     * row. startOffset holds that row's offset at that moment.
     */
    private SwipeMenuLayout touchView;
    private float startOffset;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // getAdapter on this list then returns the wrapper, or a header wrapper around it, rather
        // than the adapter passed in; getWrappedAdapter gives the inner one.
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Down events are only recorded here and then passed on, so rows still get presses and
        // clicks.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && touchState == TOUCH_NONE && isHorizontalSwipe(ev)) {
            // Returning true takes the gesture from the row once a horizontal drag is seen. The
            // row then receives a cancel, and later moves arrive in onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_NONE) {
                    if (isHorizontalSwipe(ev)) {
                        touchState = TOUCH_SWIPE;
                        // The cancel copy resets the ListView's own press and scroll tracking, so
                        // the drag does not also scroll the list or click the row.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    } else if (Math.abs(ev.getY() - downY) > touchSlop) {
                        touchState = TOUCH_SCROLL;
                    }
                }
                if (touchState == TOUCH_SWIPE) {
                    // For example, a row open at -300 and dragged 100 pixels right moves to -200.
                    touchView.swipe(startOffset + ev.getX() - downX);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing or cancelling a swipe snaps the row open or closed. The event is
                // consumed so the list does not treat it as a click or fling.
                if (touchState == TOUCH_SWIPE) {
                    touchView.settle();
                    touchState = TOUCH_NONE;
                    return true;
                }
                touchState = TOUCH_NONE;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        touchState = TOUCH_NONE;
        SwipeMenuLayout previous = touchView;
        // pointToPosition gives a list position, and subtracting the first visible position turns
        // it into a child index. Header and footer children are not SwipeMenuLayouts, so touching
        // them leaves touchView null.
        int position = pointToPosition((int) downX, (int) downY);
        View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        touchView = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
        // Touching any other row, or empty space, closes a row left open by an earlier swipe.
        if (previous != null && previous != touchView && previous.isOpen()) {
            previous.closeMenu();
        }
        // Starting from the row's current offset lets a drag on an open row continue from where
        // the row is.
        startOffset = touchView == null ? 0 : touchView.getOffset();
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // With a slop of 16, a move of 20 across and 10 down counts as a swipe, but 20 across and
        // 25 down does not.
        return touchView != null && touchView.canSwipe() && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    /**
     * Wraps the caller's adapter. getView adds the swipe-menu row, onMenuClick handles button
     * clicks, and every other call is passed straight to the wrapped adapter.
     */
    private class SwipeMenuAdapter implements WrapperListAdapter, SwipeMenuLayout.OnMenuClickListener {

        private final ListAdapter adapter;

        SwipeMenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout;
            // Because getItemViewType and getViewTypeCount are passed through, a recycled row
            // comes from the same view type, so its existing menu fits this row.
            if (convertView instanceof SwipeMenuLayout) {
                layout = (SwipeMenuLayout) convertView;
                // The recycled row is closed so it does not appear open at its new position, and
                // its inner content is handed to the wrapped adapter as convertView.
                layout.closeMenu();
                layout.setContentView(adapter.getView(position, layout.getContentView(), parent));
            } else {
                SwipeMenu menu = new SwipeMenu(adapter.getItemViewType(position));
                // With no creator the menu stays empty, the menu width is 0, and the row cannot
                // swipe.
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                layout = new SwipeMenuLayout(getContext(), adapter.getView(position, null, parent), menu, this);
            }
            // The position is updated on every bind, so a click reports the row now shown rather
            // than the one the layout was built for.
            layout.setPosition(position);
            // A row can swipe unless the adapter is a BaseSwipListAdapter that returns false for
            // this position.
            layout.setSwipEnable(!(adapter instanceof BaseSwipListAdapter)
                    || ((BaseSwipListAdapter) adapter).getSwipEnableByPosition(position));
            return layout;
        }

        @Override
        public void onMenuClick(SwipeMenuLayout layout, int index) {
            // With no listener, keepOpen is false, so the row closes after a click.
            boolean keepOpen = onMenuItemClickListener != null
                    && onMenuItemClickListener.onMenuItemClick(layout.getPosition(), layout.getMenu(), index);
            if (!keepOpen) {
                layout.closeMenu();
            }
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers are registered on the wrapped adapter itself, so its data-change
            // notifications reach the list directly.
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
