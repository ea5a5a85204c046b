/*
 * Paged list of retail sale clues from SaleOrderManageService, one row per clue with user name and
 * phone. The header's add button opens CWAddSaleClueActivity with no extras. Tapping a row opens
 * the same screen with the clue's pid as an int extra. Paging works as in the base
 * PageListActivity, through onPage, onPageError and fillFinish.
 */
package com.beldetor.activity.sale.clue;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldetor.activity.common.PageListActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.dto.PageRequest;
import com.beldetor.entity.sale.SaleWorkByIdCarMsg;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.RecyclerViewCommonAdapter;
import com.beldetor.service.sale.SaleOrderManageService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

/**
 * 零售线索
 */
public class CWSaleWorkListActivity extends PageListActivity {
	@Override
	protected void initAdapter() {
		adapter = new RecyclerViewCommonAdapter<SaleWorkByIdCarMsg>(this, android.R.layout.simple_list_item_2, null) {
			@Override
			protected void convert(ViewHolder holder, SaleWorkByIdCarMsg item, int position) {
				((TextView) holder.getView(android.R.id.text1)).setText(item.getUserName());
				((TextView) holder.getView(android.R.id.text2)).setText(item.getPhone());
			}
		};
	}

	@Override
	protected void setTitle() {
		new ActivityHeaderHelper(this).initHeader("零售线索", true, "新增", true, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CWSaleWorkListActivity.this, CWAddSaleClueActivity.class));
			}
		});
	}

	@Override
	protected void loadPage(final PullToRefreshView.FreshActionType freshActionType, final int pageNo) {
		// Only page number and page size are set; the request carries no other filter.
		PageRequest request = new PageRequest();
		request.setPageNo(pageNo);
		request.setPageSize(PAGE_SIZE);
		ServiceUtils.getService(this, SaleOrderManageService.class).getWorkOrderList(request, new BussinessCallBack<List<SaleWorkByIdCarMsg>>() {
			@Override
			public void onSuccess(ResponseInfo<List<SaleWorkByIdCarMsg>> responseInfo) {
				// The refresh type and page number captured at request time go back with the
				// response, so the rows land on the requested page.
				onPage(freshActionType, this, responseInfo, pageNo);
			}

			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				onPageError(errorMessage);
			}

			@Override
			public void onFinish() {
				// fillFinish is called with the same page number that was requested.
				fillFinish(pageNo);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// pid is read from the adapter's backing list by position and passed as an int extra.
		int pid = ((SaleWorkByIdCarMsg) adapter.getmDatas().get(position)).getPid();
		startActivity(new Intent(this, CWAddSaleClueActivity.class).putExtra("pid", pid));
	}
}
