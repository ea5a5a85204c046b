/*
 * Lets the user pick one follow-up person and returns them to the caller. On create it asks
 * AssessWorkService for the list, keeps the returned objects in peoples and shows their user names
 * in a simple list in the same order. A tap returns the person at that position under the
 * follow_up_user extra with RESULT_OK and closes the screen.
 */
package com.beldetor.activity.buy.clue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.entity.common.FollowUpPeople;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.service.buy.AssessWorkService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择跟进人（type为follow_up），结果为follow_up_user
 */
public class DistributedActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Starts empty and is replaced only by a non-null result, which keeps it in step with the
     * adapter's labels.
     */
    private List<FollowUpPeople> peoples = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        new ActivityHeaderHelper(this).initHeader("选择跟进人", true);
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        ServiceUtils.getService(this, AssessWorkService.class).getFollowUpPeople(new BussinessCallBack<List<FollowUpPeople>>() {
            @Override
            public void onSuccess(ResponseInfo<List<FollowUpPeople>> responseInfo) {
                // A null result leaves both the empty list and the adapter as they were.
                if (responseInfo.result != null) {
                    peoples = responseInfo.result;
                    adapter.clear();
                    for (FollowUpPeople people : peoples) {
                        // Each user name is passed through Utils.toString before being added as a
                        // label.
                        adapter.add(Utils.toString(people.getUserName()));
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
                Utils.toast(DistributedActivity.this, errorMessage);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes peoples directly, relying on the labels having been added in the same
        // order as the list.
        setResult(RESULT_OK, new Intent().putExtra("follow_up_user", peoples.get(position)));
        finish();
    }
}
