/*
 * Base for paged lists of finance records waiting to be handled; subclasses supply only the header
 * title and the intent a tapped row opens. initData builds one AuditDataRequest from the type
 * extra and PAGE_SIZE. Each loadPage reuses that request with a new page number and asks
 * TaxService for that page. The reply goes to onPage, errors go to onPageError, and onFinish calls
 * fillFinish.
 */
package com.beldetor.activity.tax.newtax;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.PageListActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.dto.tax.newtax.AuditDataRequest;
import com.beldetor.entity.tax.AuditData;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.RecyclerViewCommonAdapter;
import com.beldetor.service.tax.TaxService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

/**
 * 待处理的财务记录列表，审核类型取自工作台传来的type（pay/sale/vehicle）
 */
public abstract class AuditListActivity extends PageListActivity {
    private TaxService taxService;
    /**
     * Shared by every page load, with only the page number changed later. initData must therefore
     * run before loadPage, or request is null.
     */
    private AuditDataRequest request;

    /** 标题 */
    protected abstract String getHeaderTitle();

    /** 点击一行打开的处理页面 */
    protected abstract Intent getItemIntent(AuditData item);

    @Override
    protected void initData() {
        taxService = ServiceUtils.getService(this, TaxService.class);
        request = new AuditDataRequest();
        request.setAuditingType(getIntent().getStringExtra("type"));
        request.setPageSize(PAGE_SIZE);
    }

    @Override
    protected void initAdapter() {
        // The name line joins car name and plate with two spaces. The info line shows the apply
        // type, or the pay number when the apply type is null.
        adapter = new RecyclerViewCommonAdapter<AuditData>(this, R.layout.item_vehicle_list, null) {
            @Override
            protected void convert(ViewHolder holder, AuditData item, int position) {
                ((TextView) holder.getView(R.id.tvName)).setText(Utils.toString(item.getCarName()) + "  " + Utils.toString(item.getPlate()));
                ((TextView) holder.getView(R.id.tvInfo)).setText(Utils.toString(item.getApplyType() != null ? item.getApplyType() : item.getPayNo()));
            }
        };
    }

    @Override
    protected void setTitle() {
        new ActivityHeaderHelper(this).initHeader(getHeaderTitle(), true);
    }

    @Override
    protected void loadPage(final PullToRefreshView.FreshActionType freshActionType, final int pageNo) {
        // The page is set on the shared request just before the call, so each call sends its own
        // pageNo.
        request.setPageNo(pageNo);
        taxService.getAuditData(request, new BussinessCallBack<List<AuditData>>() {
            @Override
            public void onSuccess(ResponseInfo<List<AuditData>> responseInfo) {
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
        // The row at position is cast to AuditData, and the subclass picks the target screen and
        // its extras.
        startActivity(getItemIntent((AuditData) adapter.getmDatas().get(position)));
    }
}
