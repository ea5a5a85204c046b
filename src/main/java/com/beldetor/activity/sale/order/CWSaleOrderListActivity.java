/*
 * Shows a paged list of sale orders, one row per car, built on PageListActivity's paging hooks.
 * initAdapter sets how a row is drawn, and loadPage fetches one page from SaleOrderManageService.
 * Each reply goes to onPage, business errors go to onPageError, and onFinish hands the page number
 * to fillFinish. A row tap opens AddSaleOrderActivity in edit mode for that car, while the header
 * button opens it with no extras.
 */
package com.beldetor.activity.sale.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldetor.activity.common.PageListActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.dto.PageRequest;
import com.beldetor.entity.sale.SaleOrderCarList;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.RecyclerViewCommonAdapter;
import com.beldetor.service.sale.SaleOrderManageService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

/**
 * 销售订单
 */
public class CWSaleOrderListActivity extends PageListActivity {
	@Override
	protected void initAdapter() {
		// The adapter starts with a null data list, and rows arrive through onPage. It uses the
		// platform two-line layout: text1 gets the car name, and text2 gets the plate and the real
		// status joined by two spaces, so plate A123 with status X shows "A123  X".
		adapter = new RecyclerViewCommonAdapter<SaleOrderCarList>(this, android.R.layout.simple_list_item_2, null) {
			@Override
			protected void convert(ViewHolder holder, SaleOrderCarList item, int position) {
				((TextView) holder.getView(android.R.id.text1)).setText(item.getCarName());
				((TextView) holder.getView(android.R.id.text2)).setText(item.getPlate() + "  " + item.getRealStatus());
			}
		};
	}

	@Override
	protected void setTitle() {
		new ActivityHeaderHelper(this).initHeader("销售订单", true, "新增", true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CWSaleOrderListActivity.this, AddSaleOrderActivity.class));
			}
		});
	}

	@Override
	protected void loadPage(final PullToRefreshView.FreshActionType freshActionType, final int pageNo) {
		PageRequest request = new PageRequest();
		request.setPageNo(pageNo);
		request.setPageSize(PAGE_SIZE);
		// pageNo and freshActionType are final so the anonymous callback can pass them back to
		// onPage and fillFinish once the request answers.
		ServiceUtils.getService(this, SaleOrderManageService.class).getSaleOrderList(request, new BussinessCallBack<List<SaleOrderCarList>>() {
			@Override
			public void onSuccess(ResponseInfo<List<SaleOrderCarList>> responseInfo) {
				onPage(freshActionType, this, responseInfo, pageNo);
			}

			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				onPageError(errorMessage);
			}

			@Override
			public void onFinish() {
				fillFinish(pageNo);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the adapter's current data list. The cast holds because this adapter is
		// typed to SaleOrderCarList.
		SaleOrderCarList order = (SaleOrderCarList) adapter.getmDatas().get(position);
		// Unlike the header's add button, this launch carries the car id, isEditing true, and both
		// status values as extras.
		startActivity(new Intent(this, AddSaleOrderActivity.class).putExtra("id", order.getFldCarID()).putExtra("isEditing", true)
				.putExtra("applicationSellStatus", order.getApplicationSellStatus()).putExtra("stockStatus", order.getStockStatus()));
	}
}
