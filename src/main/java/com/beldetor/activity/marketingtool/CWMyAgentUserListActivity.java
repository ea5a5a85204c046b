/*
 * Lists the current user's brokers, fetched from MarketingToolService, in a ListView. The header's
 * add button opens the add screen, and tapping a row opens the edit screen for that broker.
 * loadData runs on create and again on every restart, so returning from the add or edit screen
 * refreshes the rows.
 */
package com.beldetor.activity.marketingtool;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.dto.PageRequest;
import com.beldetor.entity.marketingtool.BrokerUserModel;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.marketingtool.MarketingToolService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

/**
 * 我的经济人
 */
public class CWMyAgentUserListActivity extends BaseActivity {
    private ArrayAdapter<BrokerUserModel> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_agent_user_list);
        // The header action opens the add screen; a new broker shows up once onRestart reloads the
        // list.
        new ActivityHeaderHelper(this).initHeader("我的经济人", true, "添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CWMyAgentUserListActivity.this, CWAddAgentUserActivity.class));
            }
        });

        adapter = new ArrayAdapter<BrokerUserModel>(this, R.layout.item_agent_user) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row when one is given; each row shows only the broker's name
                // and phone.
                View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.item_agent_user, parent, false);
                BrokerUserModel model = getItem(position);
                ((TextView) view.findViewById(R.id.tvName)).setText(model.getBrokerUserName());
                ((TextView) view.findViewById(R.id.tvPhone)).setText(model.getBrokerPhone());
                return view;
            }
        };
        ListView lvList = (ListView) findViewById(R.id.lvList);
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The broker id is converted to a String and passed under the key brokerUserId.
                startActivity(new Intent(CWMyAgentUserListActivity.this, EditAgentUserActiivty.class)
                        .putExtra("brokerUserId", String.valueOf(adapter.getItem(position).getId())));
            }
        });
        loadData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadData();
    }

    private void loadData() {
        // Errors only toast the server message and leave the current rows in place.
        ServiceUtils.getService(this, MarketingToolService.class).getBrokerUserList(new PageRequest(), new BussinessCallBack<List<BrokerUserModel>>() {
            @Override
            public void onSuccess(ResponseInfo<List<BrokerUserModel>> responseInfo) {
                // Clearing first makes a reload replace rows rather than append. A null result
                // leaves the list empty.
                adapter.clear();
                if (responseInfo.result != null) {
                    adapter.addAll(responseInfo.result);
                }
            }

            @Override
            public void onBussinessException(int errCode, String errMessage) {
                Utils.toast(CWMyAgentUserListActivity.this, errMessage);
            }
        });
    }
}
