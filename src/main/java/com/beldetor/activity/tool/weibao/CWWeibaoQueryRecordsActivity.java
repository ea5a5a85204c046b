/*
 * Shows a paged list of the member's maintenance query orders, loaded from PayService with
 * pull-to-refresh. loadData builds one PaymentOrderPageListRequest on first use and afterwards
 * changes only its page number. A header pull or a restart reloads page 1 and replaces the rows,
 * while a footer pull computes the next page from the row count and appends. DynamicBox is updated
 * around each request, and clicking it retries through onHeaderRefresh.
 */
package com.beldetor.activity.tool.weibao;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.adapter.weibo.WeibaoQueryRecordsAdapter;
import com.beldetor.dto.weibao.pay.PaymentOrderPageListRequest;
import com.beldetor.entity.pay.PayMentOrderPageList;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.library.view.PullToRefreshView.FreshActionType;
import com.beldetor.service.weibaoapi.PayService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 维保查询记录列表
 */
public class CWWeibaoQueryRecordsActivity extends BaseActivity implements PullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener {
    /**
     * Kept across calls, so the membership ID, status filter and page size are set once and only
     * the page number changes later.
     */
    private PaymentOrderPageListRequest request;
    private PayService service;
    private WeibaoQueryRecordsAdapter adapter;
    private Account userNameInfo;
    private DynamicBox box;

    private ListView lvRecordsList;
    private PullToRefreshView refreshView;

    private void bindView() {
        lvRecordsList = (ListView) this.findViewById(R.id.lvRecordsList);
        refreshView = (PullToRefreshView) this.findViewById(R.id.refreshView);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_weibao_query_records);
        bindView();
        new ActivityHeaderHelper(this).initHeader("维保查询记录", true);

        userNameInfo = LoginService.getCurrUser(this);
        service = ServiceUtils.getService(this, PayService.class);
        adapter = new WeibaoQueryRecordsAdapter(this, R.layout.item_weibao_queryrecords, new ArrayList<PayMentOrderPageList>());
        lvRecordsList.setAdapter(adapter);

        box = new DynamicBox(this, refreshView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeaderRefresh(refreshView);
            }
        });

        lvRecordsList.setOnItemClickListener(this);
        refreshView.setOnFooterRefreshListener(this);
        refreshView.setOnHeaderRefreshListener(this);

        loadData(FreshActionType.NONE);
    }

    /**
     * Always passes a page size of 10, the same 10 that the LOAD_MORE page arithmetic relies on.
     */
    public void loadData(final FreshActionType action) {
        loadData(action, 10);
    }

    /**
     * 加载数据
     */
    protected void loadData(final FreshActionType action, final int rows) {

        // The first call takes this branch whatever the action, so it always requests page 1.
        if (request == null) {
            request = new PaymentOrderPageListRequest();
            request.setMemberShipID(Utils.toString(userNameInfo.getBeldetorPersonMerchantID()));
            request.setQueryStatus("");
            request.setPageNo(1);
            request.setPageSize(rows);
        } else {
            if (action == FreshActionType.LOAD_MORE) {
                // The next page is derived from the row count. 20 rows means page 3. 23 rows
                // leaves a remainder of 3, meaning the last page was short, so no request is sent.
                // 0 rows means page 1.
                int mod = adapter.getCount() % 10;
                if (mod == 0)
                    request.setPageNo(adapter.getCount() / 10 + 1);
                else {
                    Utils.toast(this, "没有更多......");
                    refreshView.revert(FreshActionType.NONE);
                    return;
                }
            } else if (action == FreshActionType.REFRESH) {
                request.setPageNo(1);
            }
        }

        // Before the request the box is shown with the current count and a true second flag;
        // success shows it again with false, and an error sets the third flag to true.
        box.show(adapter.getCount(), true, false);
        service.getPaymentOrderPageList(request, new BussinessCallBack<List<PayMentOrderPageList>>() {
            @Override
            public void onSuccess(ResponseInfo<List<PayMentOrderPageList>> responseInfo) {
                // A null result leaves the rows and the box as they were.
                if (responseInfo.result != null) {
                    if (action == FreshActionType.LOAD_MORE) {
                        adapter.addRows(responseInfo.result);
                    } else {
                        // Any action other than LOAD_MORE, meaning REFRESH or the initial NONE,
                        // replaces the whole list.
                        adapter.clear();
                        adapter.addRows(responseInfo.result);
                    }

                    adapter.notifyDataSetChanged();
                    box.show(adapter.getCount(), false, false);
                }
            }

            @Override
            public void onBussinessException(int exCode, String exMessage) {
                Utils.toast(CWWeibaoQueryRecordsActivity.this, exMessage);
                box.show(adapter.getCount(), false, true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Returns the pull view to its idle state once the request finishes.
                refreshView.revert(FreshActionType.NONE);
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView pullToRefreshView) {
        loadData(FreshActionType.LOAD_MORE);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView pullToRefreshView) {
        loadData(FreshActionType.REFRESH);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen reloads page 1 and replaces the list.
        loadData(FreshActionType.REFRESH);
    }
}
