/*
 * Paged list of cars with public status "0". Each row shows brand, series and model on the first
 * line and the plate number on the second. loadPage is called with a refresh type and page number,
 * and its results go back through onPage, errors through onPageError and the finish step through
 * fillFinish. Tapping a row opens the pricing screen for that car.
 */
package com.beldetor.activity.price;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldetor.activity.car.vehicle.CarPricingActivity;
import com.beldetor.activity.common.PageListActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.dto.car.CarListRequest;
import com.beldetor.entity.car.CarBean;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.RecyclerViewCommonAdapter;
import com.beldetor.service.car.CarService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

/**
 * 定价中心：待定价的车辆
 */
public class PriceCenterListActivity extends PageListActivity {
    @Override
    protected void initAdapter() {
        adapter = new RecyclerViewCommonAdapter<CarBean>(this, android.R.layout.simple_list_item_2, null) {
            @Override
            protected void convert(ViewHolder holder, CarBean item, int position) {
                ((TextView) holder.getView(android.R.id.text1)).setText(item.getBrandName() + " " + item.getSeriesName() + " " + item.getModelName());
                ((TextView) holder.getView(android.R.id.text2)).setText(item.getPlateNumber());
            }
        };
    }

    @Override
    protected void setTitle() {
        new ActivityHeaderHelper(this).initHeader("定价中心", true);
    }

    @Override
    protected void loadPage(final PullToRefreshView.FreshActionType freshActionType, final int pageNo) {
        CarListRequest request = new CarListRequest();
        // Status "0" is the only filter, so cars with other statuses never appear here.
        request.setPublicStatus("0");
        request.setPageNo(pageNo);
        // Page size comes from the base class's PAGE_SIZE; pageNo is whatever the base class asked
        // for.
        request.setPageSize(PAGE_SIZE);
        ServiceUtils.getService(this, CarService.class).getCarList(request, new BussinessCallBack<List<CarBean>>() {
            @Override
            public void onSuccess(ResponseInfo<List<CarBean>> responseInfo) {
                // The refresh type and page number captured at request time are handed back with
                // the response, so the result goes to the page that was requested.
                onPage(freshActionType, this, responseInfo, pageNo);
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                onPageError(errorMessage);
            }

            @Override
            public void onFinish() {
                // fillFinish gets the same page number that was requested.
                fillFinish(pageNo);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The car is read from the adapter's backing list by the clicked position and passed on
        // with extras id, brandName and seriesName.
        CarBean car = (CarBean) adapter.getmDatas().get(position);
        startActivity(new Intent(this, CarPricingActivity.class).putExtra("id", car.getCarId())
                .putExtra("brandName", car.getBrandName()).putExtra("seriesName", car.getSeriesName()));
    }
}
