package com.beldetor.activity.buy.assess;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.activity.buy.assess.newvb.AssessFormActivity;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.dto.PageRequest;
import com.beldetor.entity.buy.AssessWorkOrder;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.buy.AssessWorkListService;
import com.beldetor.util.AppCustomerUtils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 评估工单列表
 */
public class CWAssessListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private List<AssessWorkOrder> orders = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        new ActivityHeaderHelper(this).initHeader("评估工单", true, "新增", true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CWAssessListActivity.this, AppCustomerUtils.check(AssessFormActivity.class)));
            }
        });
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageRequest request = new PageRequest();
        request.setPageNo(1);
        request.setPageSize(50);
        ServiceUtils.getService(this, AssessWorkListService.class).getAssessWorkList(request, new BussinessCallBack<List<AssessWorkOrder>>() {
            @Override
            public void onSuccess(ResponseInfo<List<AssessWorkOrder>> responseInfo) {
                orders = responseInfo.result != null ? responseInfo.result : new ArrayList<AssessWorkOrder>();
                adapter.clear();
                for (AssessWorkOrder order : orders) {
                    adapter.add(Utils.toString(order.getModels()) + "\n" + Utils.toString(order.getAssessmentName()));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(CWAssessListActivity.this, errorMessage);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(this, AssessDetailActivity.class).putExtra("fldId", Utils.toNumeric(orders.get(position).getTaskId())));
    }
}
