/*
 * Adapts BaseListActivity to page-numbered loading. The first page is requested once on create.
 * LOAD_MORE maps to the page after the rows already held, and every other action maps to page 1.
 * Subclasses send the request in loadPage and pass the response to onPage, which fills the adapter
 * using PAGE_SIZE as the page length.
 */
package com.beldetor.activity.common;

import android.os.Bundle;

import com.beldetor.R;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.PullToRefreshView;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 分页列表：activity_base_list 布局，打开时加载第一页，每页 PAGE_SIZE 条。
 * 子类在 loadPage 里 new 自己的 BussinessCallBack&lt;List&lt;行&gt;&gt;（Networks 由此取得数据类型），回调交给 onPage / onPageError，onFinish 里 fillFinish。
 */
public abstract class PageListActivity extends BaseListActivity {
    protected static final int PAGE_SIZE = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData(PullToRefreshView.FreshActionType.NONE);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindView() {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_base_list;
    }

    @Override
    protected void loadData(PullToRefreshView.FreshActionType freshActionType) {
        // The next page is derived from the adapter's row count: 40 rows give 40 / 20 + 1 = 3, and
        // an empty adapter gives page 1.
        loadPage(freshActionType, freshActionType == PullToRefreshView.FreshActionType.LOAD_MORE ? adapter.size() / PAGE_SIZE + 1 : 1);
    }

    /** 请求第 pageNo 页 */
    protected abstract void loadPage(PullToRefreshView.FreshActionType freshActionType, int pageNo);

    protected void onPage(PullToRefreshView.FreshActionType freshActionType, BussinessCallBack callBack, ResponseInfo responseInfo, int pageNo) {
        fillAdapter(freshActionType, callBack, responseInfo, pageNo, PAGE_SIZE);
    }

    protected void onPageError(String errorMessage) {
        Utils.toast(this, errorMessage);
    }
}
