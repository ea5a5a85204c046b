/*
 * Shows the last level of the contact picker: the users of one subsidiary within a region, fetched
 * by regionId and subId for the logged-in account's VoIP id. Region and subsidiary ids and names
 * arrive as fragment arguments from SelectContactsListSubsidiaryFragment and set the header and
 * breadcrumb. Every row is a user: toggling its check box posts to the activity handler, and
 * tapping it while forwarding sends the pending content after confirmation. Loading and
 * pull-to-refresh use the same delayed-handler cycle as the other levels, with isRefreshing
 * blocking overlapping pulls.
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
import com.beldetor.yuntongxun.contacts.activity.SelectContactsListActivity;
import com.beldetor.yuntongxun.contacts.adapter.SelectContactsListUserAdapter;
import com.beldetor.yuntongxun.contacts.entity.ContactsListUserList;
import com.beldetor.yuntongxun.contacts.help.ContactsListHelper;
import com.beldetor.yuntongxun.contacts.tool.SpaceItemDecoration;
import com.beldetor.yuntongxun.im.ui.chatting.IMChattingHelper;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectContactsListUserFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    //加载方式
    private static final int LOAD_TYPE_INIT = 2015; //初始化加载；
    private static final int LOAD_TYPE_REFRESH = 2016; //刷新；

    private TextView tvNav = null;
    private SwipeRefreshLayout swipeRefresh = null;
    private RecyclerView recyclerView = null;
    private SelectContactsListUserAdapter adapter = null;

    private ContactsListHelper contactsListHelper = null;
    private Account account = null;

    private SelectContactsListActivity activity = null;
    private Handler handlerActivity = null;
    /**
     * True only when the activity has hasReprint set and holds a non-null reprint. The adapter
     * receives it too.
     */
    private boolean isReprint = false;

    /**
     * Set by onRefresh and cleared by the handler after any message. A pull during a running load
     * only hides the spinner.
     */
    private boolean isRefreshing = false;

    //数据
    private String regionName = null;
    private String regionId = null;
    private String subName = null;
    private String subId = null;

    /**
     * Bound to the Looper of the thread that constructs the fragment. Only the refresh code stops
     * the spinner.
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

        adapter = new SelectContactsListUserAdapter(getActivity(), new ArrayList<>(), isReprint);
        recyclerView.setAdapter(adapter);

        adapter.setOnCheckedChangeClickListener(new SelectContactsListUserAdapter.OnCheckedChangeClickListener() {
            @Override
            public void onClick(boolean isChecked, ContactsListUserList user) {
                // what is 1 for checked and 0 for unchecked, and obj is the user. The activity's
                // handler keeps the selection.
                Message.obtain(handlerActivity, isChecked ? 1 : 0, user).sendToTarget();
            }
        });

        adapter.setOnItemClickListener(new SelectContactsListUserAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The adapter's data is typed as ContactsListUserList, so the row needs no cast. A
                // tap forwards only with a non-empty list, an in-range position and a pending
                // reprint.
                if (Utils.listIsValid(adapter.getData())
                        && position < adapter.getData().size()
                        && isReprint) {

                    final ContactsListUserList contactsListUserList = adapter.getData().get(position);
                    // A user without a VoIP id is ignored. Otherwise the confirmed reprint goes to
                    // that id, and cancel does nothing.
                    if (Utils.stringIsValid(contactsListUserList.getContactsVoIP())){
                        Utils.fullAlert(activity, "确定要转发吗？", new Utils.AlertFullCallback() {
                            @Override
                            public void okAlert() {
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

        // Each key is read only when present, so missing arguments leave the fields null and the
        // request goes out with null ids.
        Bundle bundle = getArguments();
        if (bundle != null) {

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

        // The header shows the subsidiary name, which is null when no argument supplied it.
        activity.activityHeaderHelper.initHeader(subName, true);

        String nav = "联系人";
        // Both names must be valid for the full path. For example, R1 and S1 give 联系人   >   R1   >
        // S1   >   用户, while a missing regionName leaves only 联系人.
        if (Utils.stringIsValid(regionName)) {
            nav += "   >   " + regionName;

            if (Utils.stringIsValid(subName)) {
                nav += "   >   " + subName;

                nav += "   >   " + "用户";
            }
        }

        tvNav.setText(nav);

        //加载数据
        loadUsersBySubId(true, LOAD_TYPE_INIT);
        return view;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 加载用户数据
     */
    private void loadUsersBySubId(boolean useCache, final int loadType) {

        // Requests the users of subId within regionId. useCache is true for the first load and
        // false for a pull.
        contactsListHelper.getUserBySubId(useCache, account.getVoip(), regionId, subId, new ContactsListHelper.ContactsListCallback<List<ContactsListUserList>>() {
            @Override
            public void report(ResponseInfo<List<ContactsListUserList>> callBack) {
                // The list is emptied first, so a null response or empty result shows no rows.
                adapter.getData().clear();

                List<ContactsListUserList> contactsList = callBack == null ? null : callBack.result;
                if (Utils.listIsValid(contactsList)) {
                    adapter.addRows(contactsList);
                }
                adapter.notifyDataSetChanged();
                // A second notify, and for refresh the spinner stop, wait 200 ms.
                handler.sendEmptyMessageDelayed(loadType, 200);
            }
        });

    }

    /**
     * Re-notifies the adapter and stops the spinner after 200 ms. No request is made.
     */
    @Override
    public void refreshAll() {

        handler.sendEmptyMessageDelayed(LOAD_TYPE_REFRESH, 200);
    }

    /**
     * A pull starts an uncached load, unless isRefreshing shows one is still waiting for its
     * handler message.
     */
    @Override
    public void onRefresh() {

        if (isRefreshing) {
            swipeRefresh.setRefreshing(false);
        } else {
            isRefreshing = true;
            loadUsersBySubId(false, LOAD_TYPE_REFRESH);
        }
    }
}
