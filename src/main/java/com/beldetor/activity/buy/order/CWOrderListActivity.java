/*
 * Lists purchase orders page by page through PageListActivity's hooks. Each page is fetched from
 * OrderService with the page number and PAGE_SIZE, and success, error and completion are passed to
 * onPage, onPageError and fillFinish. Rows show the car name and pay status. Tapping an order
 * offers a payment request or a car return request, and the chosen screen is opened with that
 * order's car id.
 */
package com.beldetor.activity.buy.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldetor.activity.common.PageListActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.dto.PageRequest;
import com.beldetor.entity.OrderInfo;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.RecyclerViewCommonAdapter;
import com.beldetor.service.buy.OrderService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

/**
 * 采购订单
 */
public class CWOrderListActivity extends PageListActivity {
	@Override
	protected void initAdapter() {
		// Rows use the platform two-line layout: car name on the first line, pay status on the
		// second.
		adapter = new RecyclerViewCommonAdapter<OrderInfo>(this, android.R.layout.simple_list_item_2, null) {
			@Override
			protected void convert(ViewHolder holder, OrderInfo item, int position) {
				((TextView) holder.getView(android.R.id.text1)).setText(item.getFldCarName());
				((TextView) holder.getView(android.R.id.text2)).setText(item.getPayStatus());
			}
		};
	}

	@Override
	protected void setTitle() {
		new ActivityHeaderHelper(this).initHeader("采购订单", true);
	}

	@Override
	protected void loadPage(final PullToRefreshView.FreshActionType freshActionType, final int pageNo) {
		PageRequest request = new PageRequest();
		request.setPageNo(pageNo);
		request.setPageSize(PAGE_SIZE);
		ServiceUtils.getService(this, OrderService.class).getOrderList(request, new BussinessCallBack<List<OrderInfo>>() {
			@Override
			public void onSuccess(ResponseInfo<List<OrderInfo>> responseInfo) {
				onPage(freshActionType, this, responseInfo, pageNo);
			}

			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				onPageError(errorMessage);
			}

			@Override
			public void onFinish() {
				// Completion is reported from onFinish with the same pageNo, apart from the
				// success and error branches above.
				fillFinish(pageNo);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The car id is read when the row is tapped and captured as final, so the dialog's click
		// uses the tapped order even if the list reloads before the choice.
		final int carId = ((OrderInfo) adapter.getmDatas().get(position)).getFldCarID();
		new AlertDialog.Builder(this).setItems(new String[]{"付款申请", "退车申请"}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Index 0 of the dialog items opens the payment screen and any other index the
				// refund screen, so a third item added to the array would also open the refund
				// screen.
				Class<?> target = which == 0 ? OrderPaymentActivity.class : OrderRefundCarActivity.class;
				startActivity(new Intent(CWOrderListActivity.this, target).putExtra("carId", carId));
			}
		}).create().show();
	}
}
