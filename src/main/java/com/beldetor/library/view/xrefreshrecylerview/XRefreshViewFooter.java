/*
 * A centred, full-width TextView with 12 dp of padding above and below, used as the list's
 * load-more footer; setComplete switches its text between the load-more hint and the no-more-data
 * hint, and XRefreshView.setLoadComplete calls it.
 */
package com.beldetor.library.view.xrefreshrecylerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 列表底部的加载更多提示
 */
public class XRefreshViewFooter extends TextView {
    public XRefreshViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setComplete(false);
    }

    public void setComplete(boolean complete) {
        setText(complete ? "没有更多数据了" : "上拉加载更多");
    }
}
