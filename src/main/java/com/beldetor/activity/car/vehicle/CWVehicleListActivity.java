/*
 * Lists cars matching the filters passed in the starting intent, loading them from CarService in
 * pages of PAGE_SIZE as the user scrolls to the bottom. One request object is reused, and only its
 * page number changes between calls. loading, hasMore and loadedPageNo connect loadData with
 * onScroll, so scrolling starts no page while one is in flight, and paging stops after a short
 * page. Tapping a row opens CWAddCarActivity for that car, and coming back to this screen reloads
 * from page 1.
 */
package com.beldetor.activity.car.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.dto.car.CarListRequest;
import com.beldetor.entity.car.CarBean;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.car.CarService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 库存车辆列表：库存管理中一个统计分块的车辆，点击车辆进入编辑
 */
public class CWVehicleListActivity extends BaseActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    /**
     * A response with fewer rows than this is taken as the last page.
     */
    private static final int PAGE_SIZE = 20;

    private CarService service;
    private CarListRequest request;
    private ArrayAdapter<CarBean> adapter;
    private List<CarBean> cars = new ArrayList<>();
    private TextView tvEmpty;
    /**
     * loading is true from a request until its onFinish. hasMore stays false until a full page
     * arrives, so scrolling triggers no load before the first page succeeds.
     */
    private boolean loading, hasMore;
    /**
     * Page number of the last successful response; the next scroll load asks for this plus one.
     */
    private int loadedPageNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_list);
        new ActivityHeaderHelper(this).initHeader("库存车辆", true);
        service = ServiceUtils.getService(this, CarService.class);
        // The user cannot cancel this dialog; onFinish dismisses it.
        progressDialog = Utils.createNotCanceledDialog(this, "加载中...");

        Intent intent = getIntent();
        request = new CarListRequest();
        // Filters are copied as given, and an absent extra leaves the field null. The keys must
        // match the caller's exactly, including the capital P in PurchaseType.
        request.setPublicStatus(intent.getStringExtra("publicStatus"));
        request.setPublish2WEB(intent.getStringExtra("publish2WEB"));
        request.setCommonStatus(intent.getStringExtra("commonStatus"));
        request.setPurchaseType(intent.getStringExtra("PurchaseType"));
        request.setRegionID(intent.getStringExtra("regionId"));
        request.setSubID(intent.getStringExtra("subId"));
        request.setPageSize(PAGE_SIZE);

        tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new ArrayAdapter<CarBean>(this, R.layout.item_vehicle_list, cars) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled row views are reused, and both texts are reset on every bind.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_vehicle_list, parent, false);
                }
                CarBean car = getItem(position);
                ((TextView) convertView.findViewById(R.id.tvName)).setText(Utils.toString(car.getCarName()));
                ((TextView) convertView.findViewById(R.id.tvInfo)).setText(Utils.toString(car.getPlateNumber()) + "\t" + Utils.toString(car.getSubName()));
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        loadData(1);
    }

    private void loadData(final int pageNo) {
        loading = true;
        request.setPageNo(pageNo);
        progressDialog.show();
        service.getCarList(request, new BussinessCallBack<List<CarBean>>() {
            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWVehicleListActivity.this, errorMessage);
            }

            @Override
            public void onSuccess(ResponseInfo<List<CarBean>> responseInfo) {
                // Page 1 replaces the list and later pages append. Clearing here, rather than
                // before the request, keeps the old rows visible while a reload is in progress.
                if (pageNo == 1) {
                    cars.clear();
                }
                loadedPageNo = pageNo;
                List<CarBean> result = responseInfo.result;
                if (result != null) {
                    cars.addAll(result);
                }
                // E.g. 20 rows keep hasMore true, while 13 rows or a null result stop paging.
                hasMore = result != null && result.size() >= PAGE_SIZE;
                adapter.notifyDataSetChanged();
                // The empty hint shows only when no rows are held after a successful response.
                tvEmpty.setVisibility(cars.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This must be cleared here, otherwise onScroll never requests another page.
                loading = false;
                progressDialog.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes cars directly because the adapter is backed by the same list
        // object.
        startActivity(new Intent(this, CWAddCarActivity.class).putExtra("carId", cars.get(position).getCarId()));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This fires once the last row is visible; e.g. with 20 rows, 12 as the first visible row
        // and 8 visible rows, 12 + 8 = 20 ≥ 20, so page loadedPageNo + 1 is requested.
        // totalItemCount > 0 keeps it from firing on an empty list.
        if (hasMore && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadData(loadedPageNo + 1);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads from page 1 on return, e.g. after editing a car, so the changes appear; the
        // response resets loadedPageNo and hasMore.
        loadData(1);
    }
}
