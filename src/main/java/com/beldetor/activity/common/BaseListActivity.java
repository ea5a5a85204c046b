/*
 * Base list screen that puts a RecyclerView inside an XRefreshView with pull-to-refresh and
 * pull-up load-more, plus a DynamicBox for the empty state and retry. onCreate sets the subclass
 * layout and binds the views. It then calls initData, initAdapter and bindView, then wires the
 * list, which needs the adapter from initAdapter, and finally setTitle. Every load goes through
 * the subclass's loadData with a FreshActionType. The subclass then passes the response to
 * fillAdapter and calls fillFinish to settle the refresh widgets.
 */
package com.beldetor.activity.common;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.beldetor.R;
import com.beldetor.library.entity.TotalCountData;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.library.view.xrefreshrecylerview.XRefreshView;
import com.beldetor.library.view.xrefreshrecylerview.XRefreshViewFooter;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.RecyclerViewCommonAdapter;
import com.beldetor.util.RecyclerViewDivider;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

public abstract class BaseListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public XRefreshView xRefreshView;
    public RecyclerView recyclerView;
    public RecyclerViewCommonAdapter adapter;
    public DynamicBox box;

    /**
     * Set by fillAdapter from the server's total count and read by fillFinish to decide whether
     * load-more ends.
     */
    public boolean noMoreData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());

        xRefreshView = (XRefreshView) this.findViewById(R.id.xRefreshView);
        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        // Tapping the box loads with NONE, which replaces the list's contents like a refresh.
        box = new DynamicBox(this, xRefreshView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(PullToRefreshView.FreshActionType.NONE);
            }
        });

        initData();
        initAdapter();
        bindView();
        initRecylerView();
        setTitle();
    }

    protected abstract void initData();

    protected abstract void initAdapter();

    protected abstract void bindView();

    protected abstract int getContentView();

    protected abstract void setTitle();

    @Override
    protected void onRestart() {
        super.onRestart();

        // Returning to the screen reloads only when the adapter already holds data that passes
        // Utils.listIsValid.
        refresh();
    }

    protected void refresh() {
        if (adapter != null && Utils.listIsValid(adapter.getmDatas())) {
            loadData(PullToRefreshView.FreshActionType.REFRESH);
        }
    }

    protected abstract void loadData(final PullToRefreshView.FreshActionType freshActionType);

    /**
     * Must run after initAdapter, because it sets the footer and click listener on the adapter and
     * attaches it.
     */
    protected void initRecylerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, DisplayUtil.dip2px(this, 20), getResources().getColor(R.color.little_gray)));

        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(true);
        // Auto load is off and release-to-load is on, so more pages load only when the user pulls
        // up and releases.
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        xRefreshView.setXRefreshViewListener(xRefreshListener);

        XRefreshViewFooter footer = new XRefreshViewFooter(this);
        adapter.setCustomLoadMoreView(footer);
        adapter.setOnItemClick(this);

        recyclerView.setAdapter(adapter);
    }

    XRefreshView.SimpleXRefreshListener xRefreshListener = new XRefreshView.SimpleXRefreshListener() {
        @Override
        public void onRefresh(boolean isPullDown) {
            loadData(PullToRefreshView.FreshActionType.REFRESH);
        }

        @Override
        public void onLoadMore(boolean isSilence) {
            loadData(PullToRefreshView.FreshActionType.LOAD_MORE);
        }
    };

    /**
     * Works out whether more pages exist, then replaces or appends rows and updates the box. When
     * the callback's user tag is not TotalCountData, noMoreData keeps its previous value.
     */
    protected void fillAdapter(final PullToRefreshView.FreshActionType actionType, final BussinessCallBack bussinessCallBack,
                               final ResponseInfo responseInfo, final int pageNo, final int pageSize) {

        if (bussinessCallBack.getUserTag() != null && bussinessCallBack.getUserTag() instanceof TotalCountData) {
            int totalCount = ((TotalCountData) bussinessCallBack.getUserTag()).getTotalCount();
            // Rounds the page count up, and pageSize must be non-zero. With total 45 and size 10,
            // 45 % 10 = 5 gives 4 + 1 = 5 pages; with total 40 it gives 4.
            int totalPage = totalCount % pageSize > 0 ? totalCount / pageSize + 1 : totalCount / pageSize;
            // For example, on page 5 of 5 there is no more data, while on page 3 load-more stays
            // open.
            noMoreData = pageNo >= totalPage;
        }

        // NONE and REFRESH replace the current rows; LOAD_MORE appends to them.
        if (actionType == PullToRefreshView.FreshActionType.NONE || actionType == PullToRefreshView.FreshActionType.REFRESH) {
            adapter.clear();
        }

        if (responseInfo.result != null) {
            adapter.addAllData((List) responseInfo.result);
        }
        adapter.notifyDataSetChanged();

        // The box is given the row count after the update, so an empty result shows the empty
        // state.
        box.show(adapter.size(), false, false);
    }

    /**
     * After a 500 ms delay, page 1 stops the pull-down header and marks loading complete when
     * there is no more data. Later pages either mark loading complete or just end the current
     * load-more.
     */
    public void fillFinish(int pageNo) {
        box.show(adapter.size(), false, false);

        if (pageNo == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    xRefreshView.stopRefresh();
                    xRefreshView.setLoadComplete(noMoreData);
                }
            }, 500);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (noMoreData) {
                        xRefreshView.setLoadComplete(true);

                    } else {
                        xRefreshView.stopLoadMore();
                    }
                }
            }, 500);
        }
    }
}
