/*
 * Lists assessment work orders page by page by overriding PageListActivity's hooks: initAdapter
 * builds the row binder, setTitle the header, loadPage the fetch and onItemClick the navigation.
 * Each page request carries the page number and PAGE_SIZE to the assessment work-list service.
 * Results, errors and completion go back to the base class through onPage, onPageError and
 * fillFinish. Tapping a row opens the detail screen for that order's task id, and the header's add
 * button opens the assessment form.
 */
package com.beldetor.activity.buy.assess;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.beldetor.activity.buy.assess.newvb.AssessFormActivity;
import com.beldetor.activity.common.PageListActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.dto.PageRequest;
import com.beldetor.entity.buy.AssessWorkOrder;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.library.view.xrefreshrecylerview.recyclerview.RecyclerViewCommonAdapter;
import com.beldetor.service.buy.AssessWorkListService;
import com.beldetor.util.AppCustomerUtils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

/**
 * 评估工单列表
 */
public class CWAssessListActivity extends PageListActivity {
    @Override
    protected void initAdapter() {
        // Rows use the platform two-line layout: models on the first line, assessment name on the
        // second, each passed through Utils.toString before display.
        adapter = new RecyclerViewCommonAdapter<AssessWorkOrder>(this, android.R.layout.simple_list_item_2, null) {
            @Override
            protected void convert(ViewHolder holder, AssessWorkOrder item, int position) {
                ((TextView) holder.getView(android.R.id.text1)).setText(Utils.toString(item.getModels()));
                ((TextView) holder.getView(android.R.id.text2)).setText(Utils.toString(item.getAssessmentName()));
            }
        };
    }

    @Override
    protected void setTitle() {
        new ActivityHeaderHelper(this).initHeader("评估工单", true, "新增", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form class goes through AppCustomerUtils.check before it is launched, rather
                // than being started directly.
                startActivity(new Intent(CWAssessListActivity.this, AppCustomerUtils.check(AssessFormActivity.class)));
            }
        });
    }

    @Override
    protected void loadPage(final PullToRefreshView.FreshActionType freshActionType, final int pageNo) {
        PageRequest request = new PageRequest();
        request.setPageNo(pageNo);
        request.setPageSize(PAGE_SIZE);
        ServiceUtils.getService(this, AssessWorkListService.class).getAssessWorkList(request, new BussinessCallBack<List<AssessWorkOrder>>() {
            @Override
            public void onSuccess(ResponseInfo<List<AssessWorkOrder>> responseInfo) {
                // The callback itself is passed along with the response and the page number it was
                // requested for.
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
        // position indexes the adapter's data list directly, so it must match the list the rows
        // were bound from.
        AssessWorkOrder order = (AssessWorkOrder) adapter.getmDatas().get(position);
        // The task id is passed through Utils.toNumeric and sent under the fldId extra.
        startActivity(new Intent(this, AssessDetailActivity.class).putExtra("fldId", Utils.toNumeric(order.getTaskId())));
    }
}
