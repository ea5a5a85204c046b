/*
 * Shows one page-by-page list of logistics orders for the current user, filtered by status and
 * keyword from the arguments. Loading starts only when the tab is opened: setIsOpen either stores
 * the request in the arguments before the view exists or loads page 1 at once, and onCreateView
 * replays a stored or earlier open. Pull-down reloads page 1, pull-up appends the next page of 10,
 * and DynamicBox shows the list state and retries on click. The request object is built on first
 * load and reused, only its page number changing.
 */
package com.beldetor.fragment.weibao;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.adapter.weibo.LogisticsAdapter;
import com.beldetor.dto.weibao.LogisticsRequest;
import com.beldetor.entity.weibao.LogisticsData;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.service.weibaoapi.WeibaoService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流订单列表, 每页10条; 参数 newStatus(状态)、keyword(搜索)、isOpen(打开即加载)
 */
public class LogisticsFragment extends Fragment implements
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    private LogisticsAdapter adapter;
    private PullToRefreshView refreshView;
    private DynamicBox box;
    private WeibaoService service;
    private LogisticsRequest request;
    private Account account;

    /**
     * True once page 1 has been requested for the current view.
     */
    private boolean isOpen = false;
    private String newStatus;
    private String keyword;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weibao_history, container, false);
        ListView lvList = (ListView) view.findViewById(R.id.lvList);
        refreshView = (PullToRefreshView) view.findViewById(R.id.refreshView);
        service = ServiceUtils.getService(getActivity(), WeibaoService.class);
        account = LoginService.getCurrentUser(getActivity());
        adapter = new LogisticsAdapter(getActivity(), R.layout.item_logistics, new ArrayList<LogisticsData>());
        lvList.setAdapter(adapter);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        box = new DynamicBox(getActivity(), refreshView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry from the box reloads page 1 as a pull-down refresh would.
                onHeaderRefresh(refreshView);
            }
        });
        box.setNoDataMessage("暂无物流订单");

        // A recreated view starts with an empty adapter, so isOpen is reset to let setIsOpen(true)
        // load again; wasOpen keeps the earlier open state so that reload still happens.
        boolean wasOpen = isOpen;
        isOpen = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            newStatus = bundle.getString("newStatus");
            keyword = bundle.getString("keyword");
            if (wasOpen || bundle.getBoolean("isOpen")) {
                setIsOpen(true);
            }
        }
        return view;
    }

    /**
     * 打开时加载第一页; 尚未显示时记在参数中, 显示后再加载
     */
    public void setIsOpen(boolean isOpen) {
        // Before the view exists the open flag is saved in the arguments, and onCreateView reads
        // it back and loads then.
        if (getActivity() == null || refreshView == null) {
            if (getArguments() != null) {
                getArguments().putBoolean("isOpen", isOpen);
            }
        } else {
            // Only a change from closed to open loads data, so repeated opens do not reload.
            if (!this.isOpen && isOpen) {
                loadData(PullToRefreshView.FreshActionType.NONE);
            }
            this.isOpen = isOpen;
        }
    }

    private void loadData(final PullToRefreshView.FreshActionType action) {
        // Built once and reused, so the status and keyword in effect at the first load stay fixed
        // for later pages and refreshes.
        if (request == null) {
            request = new LogisticsRequest();
            request.setMemberShipID(Utils.toString(account.getBeldetorPersonMerchantID()));
            request.setStatus(Utils.isNull(newStatus));
            request.setKeyword(Utils.isNull(keyword));
            request.setPageSize(10);
        }
        if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
            // Pages hold 10 rows, so a count that is not a multiple of 10 means the last page came
            // back short. Example: 25 rows stop here, 20 rows request page 3, and 0 rows request
            // page 1.
            if (adapter.getCount() % 10 != 0) {
                Utils.toast(getActivity(), "没有更多......");
                refreshView.revert(PullToRefreshView.FreshActionType.NONE);
                return;
            }
            request.setPageNo(adapter.getCount() / 10 + 1);
        } else {
            request.setPageNo(1);
        }

        box.show(adapter.getCount(), true, false);
        service.getProductOrderAJWLHistoryList(request, new BussinessCallBack<List<LogisticsData>>() {
            @Override
            public void onSuccess(ResponseInfo<List<LogisticsData>> response) {
                // Refresh and first load replace the rows; load-more appends to them.
                if (action != PullToRefreshView.FreshActionType.LOAD_MORE) {
                    adapter.clear();
                }
                adapter.addRows(response.result);
                box.show(adapter.getCount(), false, false);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(getActivity(), errorMessage);
                box.show(adapter.getCount(), false, true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Resets the pull header or footer after the call ends.
                refreshView.revert(PullToRefreshView.FreshActionType.NONE);
            }
        });
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadData(PullToRefreshView.FreshActionType.LOAD_MORE);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadData(PullToRefreshView.FreshActionType.REFRESH);
    }
}
