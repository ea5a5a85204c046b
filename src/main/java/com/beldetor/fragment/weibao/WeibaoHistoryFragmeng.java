/*
 * Shows a pull-to-refresh list of history orders for the logged-in account, fetched page by page
 * through the Weibao service. onCreateView wires the list, adapter, refresh listeners and a status
 * box whose click runs a header refresh. It then reads the optional newStatus filter and isOpen
 * flag from the arguments. Every load goes through loadData, which builds or adjusts one shared
 * request, sends it, and on the callback appends or replaces rows and resets the refresh view.
 * onResume reloads from page one.
 */
package com.beldetor.fragment.weibao;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.adapter.weibo.WeibaoHistoryAdapter;
import com.beldetor.dto.weibao.HistoryRequest;
import com.beldetor.entity.weibao.HistoryData;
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

public class WeibaoHistoryFragmeng extends Fragment implements
        PullToRefreshView.OnHeaderRefreshListener,
        AdapterView.OnItemClickListener,
        PullToRefreshView.OnFooterRefreshListener {

    private WeibaoHistoryAdapter adapter;
    private PullToRefreshView refreshView;
    private ListView lvList;
    private DynamicBox box;
    private Account userNameInfo;
    private WeibaoService service;
    private HistoryRequest request;

    private boolean isOpen = false;
    private boolean canLoadData = true;
    private List<HistoryData> list = new ArrayList<HistoryData>();

    private String newStatus;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weibao_history, container, false);
        lvList = ((ListView) view.findViewById(R.id.lvList));
        refreshView = ((PullToRefreshView) view.findViewById(R.id.refreshView));
        // Service and user are fetched only while these fields are null, so they survive view
        // recreation and the account is read once.
        if (service == null) {
            service = ServiceUtils.getService(getActivity(), WeibaoService.class);
        }
        if (userNameInfo == null) {
            userNameInfo = LoginService.getCurrentUser(getActivity());
        }
        adapter = new WeibaoHistoryAdapter(getActivity(), R.layout.item_weibao_history, list);
        lvList.setAdapter(adapter);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        lvList.setOnItemClickListener(this);
        box = new DynamicBox(getActivity(), refreshView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeaderRefresh(refreshView);
            }
        });
        box.setNoDataMessage("暂无消费订单");

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("newStatus")) {
                newStatus = bundle.getString("newStatus");
            }
            // The activity is attached here, so an isOpen of true starts the first load unless the
            // fragment was already open.
            if (bundle.containsKey("isOpen")) {
                boolean flag = bundle.getBoolean("isOpen");
                setIsOpen(flag);
            }
        }
        return view;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Before attachment it only records a pending open in the arguments, stored as true whatever
     * the parameter and skipped if the key exists; onCreateView replays it later. Once attached,
     * only a false-to-true change starts a load.
     */
    public void setIsOpen(boolean isOpen) {
        if (getActivity() == null) {
            Bundle bundle = getArguments();
            if (!bundle.containsKey("isOpen")) {
                bundle.putBoolean("isOpen", true);
                setArguments(bundle);
            }
        } else {
            if (!this.isOpen && isOpen) {
                loadData(PullToRefreshView.FreshActionType.NONE);
            }
            this.isOpen = isOpen;
        }
    }

    protected void loadData(final PullToRefreshView.FreshActionType action) {
        loadData(action, 10);
    }

    protected void loadData(final PullToRefreshView.FreshActionType action, int pageSize) {
        // The first call builds the request at page 1 for the account's merchant id whatever the
        // action, so a first LOAD_MORE still fetches page 1; later, NONE keeps the previous page
        // number.
        if (request == null) {
            request = new HistoryRequest();
            request.setPageNo(1);
            request.setMemberShipID(Utils.toString(userNameInfo.getBeldetorPersonMerchantID()));
        } else if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
            // Pages are taken as 10 rows: a count that is not a multiple of 10 means the last page
            // was short, so nothing more is fetched. E.g. 20 rows gives page 20/10+1 = 3; 25 rows
            // stops here; 0 rows gives page 1.
            int num = adapter.getCount() % 10;
            if (num != 0) {
                Utils.toast(getActivity(), "没有更多......");
                refreshView.revert(PullToRefreshView.FreshActionType.NONE);
                return;
            } else request.setPageNo(adapter.getCount() / 10 + 1);
        } else if (action == PullToRefreshView.FreshActionType.REFRESH) {
            request.setPageNo(1);
        }

        // Status and page size are set on every call, so changes reach the reused request.
        request.setStatus(Utils.isNull(newStatus));
        request.setPageSize(pageSize);
        canLoadData = false;
        box.show(adapter.getCount(), true, false);
        service.getProductOrderCBSHistoryList(request, new BussinessCallBack<List<HistoryData>>() {

            @Override
            public void onSuccess(ResponseInfo<List<HistoryData>> response) {
                if (response.result != null) {
                    // Load more appends to the existing rows; refresh and NONE replace them. A
                    // null result leaves the rows unchanged.
                    if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
                        adapter.addRows(response.result);
                    } else {
                        adapter.clear();
                        adapter.addRows(response.result);
                    }
                    adapter.notifyDataSetChanged();
                }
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
                // Clears the loading flag and returns the header or footer to its idle state.
                canLoadData = true;
                refreshView.revert(PullToRefreshView.FreshActionType.NONE);//复位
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume empties the rows and reloads from page one.
        list.clear();
        adapter.clear();
        loadData(PullToRefreshView.FreshActionType.REFRESH);
    }

}
