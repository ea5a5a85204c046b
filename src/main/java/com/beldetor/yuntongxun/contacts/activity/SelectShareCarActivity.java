/*
 * Lets the user pick one vehicle to share: it loads pages of vehicle data from
 * VehicleDetectionService into a pull-to-refresh list, filtered by a SelectHelper panel and a
 * search keyword, and returns the tapped vehicle with its image paths as the activity result.
 * loadData owns the shared query state: its first call builds the request and query, and later
 * calls set the page number from the action and the rows already shown. The panel's commit button
 * writes each selector into the query before a reload, and an "action_refresh" broadcast reloads
 * page 1 while rows are shown. The header line shows the total count the server reports.
 */
package com.beldetor.yuntongxun.contacts.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivitySearchHeaderHelper;
import com.beldetor.activity.help.IsNullString;
import com.beldetor.adapter.newcar.VehicleDataAdapter;
import com.beldetor.dto.newcar.VehicleQuery;
import com.beldetor.dto.newcar.VehicleQueryRequest;
import com.beldetor.entity.newcar.VehicleData;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.entity.TotalCountData;
import com.beldetor.library.img.AsyncImageLoader;
import com.beldetor.library.img.AsyncImageLoaderFactory;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.ImageUtils;
import com.beldetor.library.util.SearchEditText;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.service.car.VehicleDetectionService;
import com.beldetor.util.selector.SelectHelper;
import com.beldetor.util.selector.Selector;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享车时选择车信息
 */
public class SelectShareCarActivity extends BaseActivity implements View.OnClickListener,
        PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener,
        AdapterView.OnItemClickListener {

    private ImageView ivAdd;
    private TextView tvReginName;
    private SearchEditText etSeach;
    private LinearLayout layoutSort;
    private LinearLayout llShareList;
    private ListView lvCluesList;
    private PullToRefreshView refreshView;

    /**
     * Wraps refreshView; show gets the current row count and two flags, (true, false) when a
     * request starts, (false, false) on success and (false, true) on a business error.
     */
    private DynamicBox box;
    private VehicleDataAdapter vehicleDataAdapter;

    private VehicleDetectionService vehicleDetectionService;
    /**
     * Created together with vehicleQuery on the first loadData call and reused afterwards, so
     * filters and keyword persist between requests.
     */
    private VehicleQueryRequest vehicleQueryRequest;
    private VehicleQuery vehicleQuery;

    private Account account;
    private List<VehicleData> list = new ArrayList<VehicleData>();
    private AsyncImageLoader imageLoader;

    private SelectHelper selectHelper;

    /**
     * False while a request is running, true again once it finishes.
     */
    private boolean canLoadData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_data);

        initUI();
        // Must be set before loadData below, whose first call reads account.getUserId.
        account = LoginService.getCurrentUser(SelectShareCarActivity.this);
        imageLoader = AsyncImageLoaderFactory.getImageLoader(SelectShareCarActivity.this);
        vehicleDetectionService = ServiceUtils.getService(SelectShareCarActivity.this, VehicleDetectionService.class);
        vehicleDataAdapter = new VehicleDataAdapter(SelectShareCarActivity.this, R.layout.item_all_vehicle, list);
        lvCluesList.setAdapter(vehicleDataAdapter);

        refreshView.setOnHeaderRefreshListener(SelectShareCarActivity.this);
        refreshView.setOnFooterRefreshListener(SelectShareCarActivity.this);
        lvCluesList.setOnItemClickListener(SelectShareCarActivity.this);
        llShareList.setOnClickListener(SelectShareCarActivity.this);

        // Must exist before loadData, which calls box.show; its click handler retries by running a
        // header refresh.
        box = new DynamicBox(SelectShareCarActivity.this, refreshView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeaderRefresh(refreshView);
            }
        });

        // First call builds the query with page 1 and an empty keyword; the NONE action replaces
        // the rows on success.
        loadData(PullToRefreshView.FreshActionType.NONE);
        ivAdd.setImageDrawable(getResources().getDrawable(R.mipmap.icon_screen));
        setTitle();
        // Passes this activity as click listener, and onClick applies the filters when the view
        // has id btnCommit.
        selectHelper = new SelectHelper(SelectShareCarActivity.this, layoutSort, SelectShareCarActivity.this);
        selectHelper.add(SelectHelper.SelectorType.KUCUN_SALE_TYPE)
                .add(SelectHelper.SelectorType.LIBRARY_AGE)
                .add(SelectHelper.SelectorType.KUCUN_STATUS)
                .add(SelectHelper.SelectorType.DINGJIA_STATUS)
                .add(SelectHelper.SelectorType.ZHENGBEI)
                .add(SelectHelper.SelectorType.YIKU)
                .add(SelectHelper.SelectorType.CAIGOU_GUOHU)
                .add(SelectHelper.SelectorType.XIAOSHOU_GUOHU)
                .add(SelectHelper.SelectorType.KUCUN_FEIYONG_STATUS)
                .add(SelectHelper.SelectorType.JIEAN)
                .add(SelectHelper.SelectorType.USER_REGION_SUB);
        selectHelper.init(layoutSort);

        // Reloads only while the list has rows, so an empty list stays empty after the broadcast.
        initRefreshReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String action = intent.getAction();
                    if ("action_refresh".equals(action)) {
                        if (vehicleDataAdapter != null && vehicleDataAdapter.getCount() > 0)
                            refreshAll();
                    }
                }
            }
        });
    }

    private void initUI() {
        ivAdd = (ImageView) findViewById(R.id.ivAdd);
        tvReginName = (TextView) findViewById(R.id.tvReginName);
        etSeach = (SearchEditText) findViewById(R.id.etSeach);
        layoutSort = (LinearLayout) findViewById(R.id.layoutSort);
        llShareList = (LinearLayout) findViewById(R.id.llShareList);
        lvCluesList = (ListView) findViewById(R.id.lvCluesList);
        refreshView = (PullToRefreshView) findViewById(R.id.refreshView);

        // Shows 0 until the first response sets the real total.
        setShareCount(0);
    }

    private void setTitle() {
        ActivitySearchHeaderHelper activitySearchHeaderHelper = new ActivitySearchHeaderHelper(SelectShareCarActivity.this);
        activitySearchHeaderHelper.initHeader(true, true, "车牌/车型/评估师",
                new SearchEditText.OnSearchClickListener() {
                    @Override
                    public void onSearchClick(View view) {
                        // A search restarts at page 1. Other loadData calls pass an empty keyword,
                        // so a later pull or filter reload queries without it. Paging keeps it.
                        loadData(PullToRefreshView.FreshActionType.REFRESH,
                                etSeach.getText().toString());
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the filter panel: opens it when hidden, closes it when showing.
                        selectHelper.showOrDismiss(!selectHelper.window.isShowing());
                    }
                });
    }

    private void setShareCount(int count) {
        // The count is wrapped in a red font tag and rendered through Html.fromHtml, so 25 shows
        // "当前列表中25辆可分享" with 25 in red.
        tvReginName.setText(Html.fromHtml("当前列表中" + "<font color='red'>" + count + "</font>" + "辆可分享"));
    }


    @Override
    public void onClick(View v) {
        // Only clicks from the view with id btnCommit apply filters.
        if (v.getId() == R.id.btnCommit) {
            List<Selector> selectors = selectHelper.getSelectors();
            // Each selector type writes one field of the shared query; types not listed reach
            // default and change nothing.
            for (int i = 0; i < selectors.size(); i++) {
                switch (selectors.get(i).getType()) {
                    case KUCUN_SALE_TYPE:
                        vehicleQuery.setSalesType(selectHelper.computeNoEditedSelector(selectors.get(i)));
                        break;
                    case LIBRARY_AGE:
                        // Both ends are cleared first, so a cleared range drops the old bounds.
                        // The end is set only when the start is valid: ranges {30, ""} give start
                        // "30" and end "".
                        vehicleQuery.setStockAgeStart("");
                        vehicleQuery.setStockAgeEnd("");
                        if (selectors.get(i).getRanges() != null && selectors.get(i).getRanges().length > 0 &&
                                Utils.stringIsValid(Utils.toString(selectors.get(i).getRanges()[0]))) {
                            vehicleQuery.setStockAgeStart(Utils.toString(selectors.get(i).getRanges()[0]));

                            if (selectors.get(i).getRanges().length > 1 &&
                                    Utils.stringIsValid(Utils.toString(selectors.get(i).getRanges()[1])))
                                vehicleQuery.setStockAgeEnd(Utils.toString(selectors.get(i).getRanges()[1]));
                        }
                        break;
                    case KUCUN_STATUS:
                        vehicleQuery.setCommonStatus(selectHelper.computeNoEditedSelector(selectors.get(i)));
                        break;
                    case YIKU:
                        vehicleQuery.setMoveCarStatus(selectHelper.computeNoEditedSelector(selectors.get(i)));
                        break;
                    case DINGJIA_STATUS:
                        vehicleQuery.setPriceStatus(selectHelper.computeNoEditedSelector(selectors.get(i)));
                        break;
                    case ZHENGBEI:
                        vehicleQuery.setMaintenanceStatus(selectHelper.computeNoEditedSelector(selectors.get(i)));
                        break;
                    case CAIGOU_GUOHU:
                        vehicleQuery.setPurchaseTransferStatus(selectHelper.computeNoEditedSelector(selectors.get(i)));
                        break;
                    case XIAOSHOU_GUOHU:
                        vehicleQuery.setSalesTransferStatus(selectHelper.computeNoEditedSelector(selectors.get(i)));
                        break;
                    case KUCUN_FEIYONG_STATUS:
                        vehicleQuery.setCostPaidStatus(selectHelper.computeNoEditedSelector(selectors.get(i)));
                        break;
                    case JIEAN:
                        vehicleQuery.setStockStatus(selectHelper.computeNoEditedSelector(selectors.get(i)));
                        break;
                    case USER_REGION_SUB:
                        // split returns at least one element even for an empty string, so
                        // regions[0] always exists; "12,5" gives region "12" and sub "5", while
                        // "12" gives sub "".
                        String[] regions = selectHelper.computeNoEditedSelector(selectors.get(i)).toString().split(",");
                        vehicleQuery.setRegionID(IsNullString.isNull(regions[0]));
                        if (regions.length > 1) {
                            vehicleQuery.setSubID(IsNullString.isNull(regions[1]));
                        } else {
                            vehicleQuery.setSubID("");
                        }
                        break;
                    default:
                        break;
                }
            }

            selectHelper.showOrDismiss(false);

            // Clearing first makes loadData pass a row count of 0 to box.show while the request
            // runs.
            vehicleDataAdapter.clear();
            loadData(PullToRefreshView.FreshActionType.REFRESH);
        }

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Goes through the page-size check in loadData, which may stop without a request.
        loadData(PullToRefreshView.FreshActionType.LOAD_MORE);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadData(PullToRefreshView.FreshActionType.REFRESH);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the adapter's data are ignored.
        if (position < vehicleDataAdapter.getData().size()) {
            VehicleData vehicleData = vehicleDataAdapter.getData().get(position);
            if (vehicleData != null) {
                // The picture field is formatted into a remote URL, and the image store maps that
                // URL to its local cache path; the caller receives both.
                String remoteImgPath = ImageUtils.format(SelectShareCarActivity.this, Utils.toString(vehicleData.getPicture()));
                String localImgPath = imageLoader.getImageStore().urlToPath(remoteImgPath);

                Intent intent = new Intent();
                intent.putExtra("car", vehicleDataAdapter.getItem(position));
                intent.putExtra("localImgPath", localImgPath);
                intent.putExtra("remoteImgPath", remoteImgPath);

                setResult(RESULT_OK, intent);

                finish();
            }
        }
    }

    /**
     * Both short overloads fix the page size at 10, the same 10 that loadData uses to work out
     * page numbers.
     */
    protected void loadData(final PullToRefreshView.FreshActionType action) {
        loadData(action, 10, "");
    }

    protected void loadData(final PullToRefreshView.FreshActionType action, String searchNmae) {
        loadData(action, 10, searchNmae);
    }

    protected void loadData(final PullToRefreshView.FreshActionType action, final int pageSize, String searchName) {
        // The first call builds the query whatever the action is, and always asks for page 1.
        if (vehicleQueryRequest == null) {
            vehicleQueryRequest = new VehicleQueryRequest();
            vehicleQuery = new VehicleQuery();
            vehicleQuery.setCurrentUserID(account.getUserId());
            vehicleQueryRequest.setPageNo(1);
        } else if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
            // A row count that is not a multiple of 10 means the last page came back short. With
            // 23 rows, 23 % 10 = 3 and loading stops; with 20 rows, page 20 / 10 + 1 = 3 is
            // requested.
            int num = vehicleDataAdapter.getCount() % 10;
            if (num != 0) {
                Utils.toast(SelectShareCarActivity.this, "没有更多......");
                // No request starts here, so onFinish will not reset the footer; it is reset
                // directly.
                refreshView.revert(PullToRefreshView.FreshActionType.NONE);
                return;
            } else {
                vehicleQueryRequest.setPageNo(vehicleDataAdapter.getCount() / 10 + 1);
            }
        } else if (action == PullToRefreshView.FreshActionType.REFRESH) {
            // After the first call a NONE action keeps the current page number; only REFRESH
            // resets it to 1.
            vehicleQueryRequest.setPageNo(1);
        }

        // Later pages keep the keyword of the first page, so paging stays within the same search.
        if (action != PullToRefreshView.FreshActionType.LOAD_MORE)
            vehicleQuery.setKeyWord(searchName);
        vehicleQueryRequest.setQuery(vehicleQuery);
        vehicleQueryRequest.setPageSize(pageSize);

        canLoadData = false;
        // Uses the row count from before the request, so a reload after clear passes 0.
        box.show(vehicleDataAdapter.getCount(), true, false);
        vehicleDetectionService.getVehicleData(vehicleQueryRequest, new BussinessCallBack<List<VehicleData>>() {
            @Override
            public void onSuccess(ResponseInfo<List<VehicleData>> responseInfo) {
                // Stays 0 unless the callback's user tag is a TotalCountData, so the header then
                // shows 0. A null result also leaves the rows unchanged.
                int totalCount = 0;
                if (responseInfo.result != null) {
                    if (getUserTag() != null && getUserTag() instanceof TotalCountData) {
                        totalCount = ((TotalCountData) getUserTag()).getTotalCount();
                    }

                    if (action == PullToRefreshView.FreshActionType.LOAD_MORE) {
                        vehicleDataAdapter.addRows(responseInfo.result);
                    } else {
                        // REFRESH and NONE replace the rows instead of appending.
                        vehicleDataAdapter.clear();
                        vehicleDataAdapter.addRows(responseInfo.result);
                    }
                    vehicleDataAdapter.notifyDataSetChanged();
                }
                setShareCount(totalCount);
                box.show(vehicleDataAdapter.getCount(), false, false);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                box.show(vehicleDataAdapter.getCount(), false, true);
                Utils.toast(SelectShareCarActivity.this, errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Marks loading as done and puts the pulled header or footer back.
                canLoadData = true;
                refreshView.revert(PullToRefreshView.FreshActionType.NONE);
            }
        });
    }

    /**
     * Does nothing on an empty list; otherwise it reloads page 1 through the one-argument
     * overload.
     */
    public void refreshAll() {
        if (vehicleDataAdapter != null && vehicleDataAdapter.getCount() > 0) {
            loadData(PullToRefreshView.FreshActionType.REFRESH);
        }
    }

}
