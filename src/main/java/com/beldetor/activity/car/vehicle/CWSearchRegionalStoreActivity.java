/*
 * Lets the user pick a region store from a keyword search and returns it to the caller with result
 * code 1010. Region and store ids come from the intent or from the region selector, whose
 * CarRegionSub tag is read by the watcher on tvRegion. loadData sends those ids and the typed
 * keyword through CarService and refills the list. A row tap only marks that row as checked; the
 * header's right button returns the checked row, and the region dialog's own callback can return
 * an item directly. The canLoadData flag allows one request in flight at a time.
 */
package com.beldetor.activity.car.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.activity.help.SelectorHelper;
import com.beldetor.constant.EnumConst;
import com.beldetor.dto.car.SubsidiaryRegionByKeywordRequest;
import com.beldetor.entity.CarRegionSub;
import com.beldetor.entity.car.SubsidiaryRegionByKeyword;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.PullToRefreshView;
import com.beldetor.service.car.CarService;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索大区专卖店
 */
public class CWSearchRegionalStoreActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, PullToRefreshView.OnHeaderRefreshListener {

    private SearchRegionalStoreAdapter adapter;
    private EnumConst.DistributeType type;
    private Account account;
    /**
     * False while a request is running; loadData clears it and onFinish sets it again.
     */
    private boolean canLoadData = true;
    private PullToRefreshView refreshView;
    private String regionId, subId;

    private EditText etSeach; // 搜索框
    private String search;
    private TextView tvRegion;
    private ListView listView;
    private CarService service;
    private String id_2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_regional_store);
        bindLayout();
        //加载视图
        initLayout();
    }

    /*
     * 绑定布局
     */
    private void bindLayout() {
        // 初始化进度条
        if (progressDialog == null)
            progressDialog = Utils.createNotCanceledDialog(this, "加载中...");
        etSeach = (EditText) findViewById(R.id.etSeach);
        tvRegion = (TextView) findViewById(R.id.tvRegion);
        listView = (ListView) findViewById(R.id.listView);
        refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
        tvRegion.setVisibility(View.VISIBLE);

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("id")) {
                id_2 = getIntent().getStringExtra("id");
            }
            // The ids are taken only when both extras are present; otherwise they stay null and
            // the first search runs without a region or store filter.
            if (intent.hasExtra("subId") && intent.hasExtra("regionId")) {
                subId = intent.getStringExtra("subId");
                regionId = intent.getStringExtra("regionId");
            }
        }

        // Choosing an item in the region dialog returns it at once, with the same result code and
        // extra name as the confirm button, without using the list.
        SelectorHelper.regionChoiceDialog(this, tvRegion, false, new SelectorHelper.CallbackSub() {
            @Override
            public void callbackSub(SubsidiaryRegionByKeyword subsidiaryRegionByKeyword) {
                Intent intent = new Intent();
                intent.putExtra("SubsidiaryRegionByKeyword", subsidiaryRegionByKeyword);
                setResult(1010, intent);
                finish();
            }
        });
    }

    /*
     * 加载数据
     */
    private void initLayout() {
        new ActivityHeaderHelper(this).initHeader("大区专卖店", true, "确定", true, this);
        account = LoginService.getCurrentUser(this);
        service = ServiceUtils.getService(this, CarService.class);
        etSeach.setOnEditorActionListener(this);
        adapter = new SearchRegionalStoreAdapter(this, R.layout.item_search_regional_store, new ArrayList<SubsidiaryRegionByKeyword>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        // The search has no paging, so only the header pull is enabled.
        refreshView.setCanPullFooter(false);
        // The first load sends the keyword field, which is still null here, plus any ids taken
        // from the intent.
        loadData(PullToRefreshView.FreshActionType.NONE);
        adapter.setType(type);

        tvRegion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A reload happens only when a tag is set; the current keyword is kept, so the new
                // region is combined with the last search.
                if (tvRegion.getTag() != null) {
                    CarRegionSub carRegionSub = (CarRegionSub) tvRegion.getTag();
                    if (carRegionSub != null) {
                        regionId = Utils.toString(carRegionSub.getRegionId());
                        subId = Utils.toString(carRegionSub.getSubId());
                    }
                    loadData(PullToRefreshView.FreshActionType.REFRESH);
                }
            }
        });
    }

    /*
     * 按钮點擊
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTitleRight:
                // The checked position must lie between 0 and count-1; for example, with three
                // rows, -1 or 3 falls through to the alert instead of reading past the list.
                if (adapter.getCheckedPos() >= 0 && adapter.getCheckedPos() <= adapter.getCount() - 1) {
                    SubsidiaryRegionByKeyword subsidiaryRegionByKeyword = adapter.getItem(adapter.getCheckedPos());
                    Intent intent = new Intent();
                    intent.putExtra("SubsidiaryRegionByKeyword", subsidiaryRegionByKeyword);
                    setResult(1010, intent);
                    finish();
                } else {
                    Utils.alert(this, "亲，你没有选择大区专卖店");
                }
                break;
        }
    }

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if(actionId == EditorInfo.IME_ACTION_SEARCH){			
			search = etSeach.getText().toString().trim();
			loadData(PullToRefreshView.FreshActionType.REFRESH);
		}
		
		// Returning false leaves the editor action unconsumed by this listener.
		return false;
	}
    
    
    /*
     * 获取数据并刷新
     */
    protected void loadData(PullToRefreshView.FreshActionType action) {
		// A second call while a request runs only shows a toast and is dropped, so the user must
		// retry after it finishes.
		if(!canLoadData){
			Utils.toast(this, "加载中，请稍后...");
			return;
		}
		
		canLoadData = false;
		progressDialog.show();
		// Rows are cleared before the request, so a failed or empty search shows an empty list
		// rather than old results.
		adapter.clear();
		SubsidiaryRegionByKeywordRequest subsidiaryRegionByKeywordRequest = new SubsidiaryRegionByKeywordRequest();
		subsidiaryRegionByKeywordRequest.setKeyword(search);
		subsidiaryRegionByKeywordRequest.setRegionID(regionId);
		subsidiaryRegionByKeywordRequest.setSubID(subId);
        service.getSubsidiaryRegionByKeyword(subsidiaryRegionByKeywordRequest, new BussinessCallBack<List<SubsidiaryRegionByKeyword>>() {
			@Override
			public void onSuccess(ResponseInfo<List<SubsidiaryRegionByKeyword>> responseInfo) {
				List<SubsidiaryRegionByKeyword> SubsidiaryRegionByKeyword = responseInfo.result;
				// Rows are added only when Utils.listIsValid accepts the result, but
				// notifyDataSetChanged runs either way so the cleared list is redrawn.
				if (Utils.listIsValid(SubsidiaryRegionByKeyword)) {
					adapter.addRows(SubsidiaryRegionByKeyword);
				}
				adapter.notifyDataSetChanged();
			}
						
			@Override
			public void onBussinessException(int errorCode, String errorMessage) {
				Utils.toast(CWSearchRegionalStoreActivity.this, errorMessage);
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// The flag, the pull header and the dialog are reset in this completion hook, so
				// the next load can start.
				canLoadData = true;
				refreshView.revert(PullToRefreshView.FreshActionType.NONE);
				progressDialog.dismiss();
			}
		});
	}

    /**
     * 刷新
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pulling the header reruns the search with the current keyword and region filter.
        loadData(PullToRefreshView.FreshActionType.REFRESH);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap only records the row; nothing is returned until the header's right button is
        // pressed.
        adapter.setCheckedPos(position);
    }
}
