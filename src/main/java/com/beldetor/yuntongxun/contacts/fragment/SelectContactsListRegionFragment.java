/*
 * Shows the top level of the contact picker: a pull-to-refresh list of region rows followed by
 * user rows, fetched for the logged-in account's VoIP id through ContactsListHelper. onCreate
 * captures the host SelectContactsListActivity, its handler and whether content is waiting to be
 * forwarded. onCreateView builds the list, wires the adapter callbacks and starts a cached load.
 * Tapping a region opens SelectContactsListSubsidiaryFragment, toggling a user's check box posts
 * to the activity handler, and tapping a user while forwarding sends the pending content after a
 * confirmation. Each load rebuilds the adapter list, then posts a delayed message that ends the
 * refresh cycle.
 */
package com.beldetor.yuntongxun.contacts.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.fragment.common.BaseFragment;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.util.Utils;
import com.beldetor.service.yuntongxun.YunTongXunService;
import com.beldetor.yuntongxun.contacts.activity.SelectContactsListActivity;
import com.beldetor.yuntongxun.contacts.adapter.SelectContactsListRegionAdapter;
import com.beldetor.yuntongxun.contacts.entity.ContactsList;
import com.beldetor.yuntongxun.contacts.entity.ContactsListUserList;
import com.beldetor.yuntongxun.contacts.help.ContactsListHelper;
import com.beldetor.yuntongxun.contacts.tool.SpaceItemDecoration;
import com.beldetor.yuntongxun.im.ui.chatting.IMChattingHelper;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;

public class SelectContactsListRegionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    //加载方式
    private static final int LOAD_TYPE_INIT = 2015; //初始化加载；
    /**
     * Both constants also serve as Message.what codes for the local handler, so each load tells
     * the handler whether the swipe spinner has to be stopped.
     */
    private static final int LOAD_TYPE_REFRESH = 2016; //刷新；

    private TextView tvNav = null;
    private SwipeRefreshLayout swipeRefresh = null;
    private RecyclerView recyclerView = null;
    private SelectContactsListRegionAdapter adapter = null;

    private YunTongXunService yunTongXunService = null;
    private Account account = null;
    private ContactsListHelper contactsListHelper = null;

    private SelectContactsListActivity activity = null;
    private Handler handlerActivity = null;
    /**
     * True only when the activity reports hasReprint and holds a non-null reprint. User rows then
     * act as forward targets, and the adapter receives the same flag.
     */
    private boolean isReprint = false;

    /**
     * onRefresh sets this before a pull-triggered load, and the handler clears it after any
     * message, whatever its what value. A second pull during a load therefore only hides the
     * spinner. The initial load never sets it.
     */
    private boolean isRefreshing = false;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment. It
     * receives messages from loadRegionData and refreshAll.
     */
    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOAD_TYPE_INIT:
                    adapter.notifyDataSetChanged();
                    break;
                case LOAD_TYPE_REFRESH:
                    adapter.notifyDataSetChanged();
                    swipeRefresh.setRefreshing(false);
                    break;

            }
            isRefreshing = false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be SelectContactsListActivity, or this cast throws ClassCastException.
        activity = (SelectContactsListActivity) getActivity();
        isReprint = (activity.hasReprint && activity.reprint != null);
        handlerActivity = activity.handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_contactslist, container, false);

        activity.activityHeaderHelper.initHeader("全国", true);

        //初始化视图
        tvNav = (TextView) view.findViewById(R.id.tvNav);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh); //下拉刷新
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        //下拉刷新
        swipeRefresh.setColorSchemeResources(R.color.medium_turquoise);
        swipeRefresh.setOnRefreshListener(this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(Color.WHITE, 1));

        adapter = new SelectContactsListRegionAdapter(getActivity(), new ArrayList<>(), isReprint);
        recyclerView.setAdapter(adapter);

        // A region tap opens the subsidiary level. The keys regionId and regionName must match the
        // ones SelectContactsListSubsidiaryFragment reads in onCreateView.
        adapter.setOnRegionClickListener(new SelectContactsListRegionAdapter.OnRegionClickListener() {
            @Override
            public void onClick(String regionId, String regionName) {

                SelectContactsListSubsidiaryFragment fragment = new SelectContactsListSubsidiaryFragment();
                Bundle bundle = new Bundle();
                bundle.putString("regionId", regionId);
                bundle.putString("regionName", regionName);
                fragment.setArguments(bundle);
                SelectContactsListActivity.changeFragment(fragment);
            }
        });

        adapter.setOnCheckedChangeClickListener(new SelectContactsListRegionAdapter.OnCheckedChangeClickListener() {
            @Override
            public void onClick(boolean isChecked, ContactsListUserList user) {
                // what is 1 for checked and 0 for unchecked, and obj carries the user. The
                // activity's handler owns the selection state.
                Message.obtain(handlerActivity, isChecked ? 1 : 0, user).sendToTarget();
            }
        });

        adapter.setOnUserItemClickListener(new SelectContactsListRegionAdapter.OnUserItemClickListener() {
            @Override
            public void onClick(int position) {
                // Forwarding needs a non-empty list, an in-range position and a pending reprint.
                // position indexes the combined list, in which region rows come before user rows.
                if (Utils.listIsValid(adapter.getData())
                        && position < adapter.getData().size()
                        && isReprint) {

                    final ContactsListUserList contactsListUserList = (ContactsListUserList) adapter.getData().get(position);
                    // A user without a VoIP id cannot receive the message, so the tap is ignored.
                    if (Utils.stringIsValid(contactsListUserList.getContactsVoIP())){
                        Utils.fullAlert(activity, "确定要转发吗？", new Utils.AlertFullCallback() {
                            @Override
                            public void okAlert() {
                                // Sends the activity's pending reprint as a rich-text message to
                                // the chosen user's VoIP id. Cancel does nothing.
                                IMChattingHelper.getInstance().handleSendRichTextMessage(activity.reprint, contactsListUserList.getContactsVoIP());
                            }

                            @Override
                            public void cancelAlert() {

                            }
                        });
                    }
                }
            }
        });

        //初始化数据
        account = LoginService.getCurrentUser(getActivity());
        contactsListHelper = new ContactsListHelper(getActivity());

        Bundle bundle = getArguments();
        if (bundle != null) {
            String regionName = null;
            String regionId = null;
            String subName = null;
            String subId = null;

            if (bundle.containsKey("regionName")) {
                regionName = bundle.getString("regionName");
            }
            if (bundle.containsKey("regionId")) {
                regionId = bundle.getString("regionId");
            }

            if (bundle.containsKey("subName")) {
                subName = bundle.getString("subName");
            }

            if (bundle.containsKey("subId")) {
                subId = bundle.getString("subId");
            }
        }

        // At this level the breadcrumb is fixed, 联系人 followed by the separator and 全国, whatever
        // arguments were passed.
        String nav = "联系人";
        nav += "   >   " + "全国";

        tvNav.setText(nav);


        //加载数据
        loadRegionData(true, LOAD_TYPE_INIT);

        return view;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 加载地区数据
     */
    protected void loadRegionData(boolean useCache, final int loadType) {

        // useCache is true for the first load and false for a pull, which forces a fresh fetch.
        // The callback's result carries both the region list and the user list.
        contactsListHelper.getRegions(useCache, account.getVoip(), new ContactsListHelper.ContactsListCallback<ContactsList>() {
            @Override
            public void report(ResponseInfo<ContactsList> callBack) {
                // Clearing first means a null response or null result leaves an empty list rather
                // than stale rows.
                adapter.getData().clear();

                ContactsList contactsList = callBack == null ? null : callBack.result;
                if (contactsList != null) {

                    if (Utils.listIsValid(contactsList.getRegionList())) {
                        // Regions are appended before users. For example, 3 regions and 2 users
                        // occupy positions 0–2 and 3–4.
                        adapter.addRows(contactsList.getRegionList());
                    }

                    if (Utils.listIsValid(contactsList.getUserList())) {
                        adapter.addRows(contactsList.getUserList());
                    }

                }

                adapter.notifyDataSetChanged();
                // A second notify and the spinner stop both wait 200 ms. loadType picks the
                // handler branch.
                handler.sendEmptyMessageDelayed(loadType, 200);
            }
        });

    }

    /**
     * Re-notifies the adapter and stops the spinner after 200 ms without fetching anything. Only
     * onRefresh reloads.
     */
    @Override
    public void refreshAll() {

        handler.sendEmptyMessageDelayed(LOAD_TYPE_REFRESH, 200);
    }

    /**
     * A pull starts an uncached load unless one is already running.
     */
    @Override
    public void onRefresh() {

        if (isRefreshing) {
            swipeRefresh.setRefreshing(false);
        } else {
            isRefreshing = true;
            loadRegionData(false, LOAD_TYPE_REFRESH);
        }
    }
}
