/*
 * Lists the users of one subsidiary within a region in a pull-to-refresh list, under a breadcrumb
 * whose earlier levels can be tapped. It reads the regionId, regionName, subId and subName
 * arguments that ContactsListSubsidiaryFragment puts in its bundle, and uses them for the header,
 * the breadcrumb and the request. onCreateView starts a load that may use the cache, and onRefresh
 * starts one that skips it, guarded by isRefreshing. Either load's callback replaces the rows and
 * posts a delayed message to handler, which refreshes the list, stops the spinner after a refresh
 * and clears the flag.
 */
package com.beldetor.yuntongxun.contacts.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.fragment.common.BaseFragment;
import com.beldetor.library.db.LoginService;
import com.beldetor.library.entity.Account;
import com.beldetor.library.util.Utils;
import com.beldetor.yuntongxun.contacts.activity.ContactsListActivity;
import com.beldetor.yuntongxun.contacts.activity.ContactsListUserInfoActivity;
import com.beldetor.yuntongxun.contacts.adapter.ContactsListUserAdapter;
import com.beldetor.yuntongxun.contacts.entity.ContactsListUserList;
import com.beldetor.yuntongxun.contacts.help.ContactsListHelper;
import com.beldetor.yuntongxun.contacts.tool.SpaceItemDecoration;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户列表
 */
public class ContactsListUserFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {

    private TextView tvNav = null;
    private SwipeRefreshLayout swipeRefresh = null;
    private RecyclerView recyclerView = null;
    private ContactsListUserAdapter adapter = null;

    private Account account = null;
    private ContactsListActivity activity = null;
    private ContactsListHelper contactsListHelper = null;

    private String regionName = null;
    private String regionId = null;

    private String subName = null;
    private String subId = null;

    /**
     * onRefresh sets this and handler clears it after the delayed message, so only one load
     * started by a pull is pending at a time.
     */
    private boolean isRefreshing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires ContactsListActivity as host, otherwise it throws ClassCastException;
        // its activityHeaderHelper is used in onCreateView.
        activity = (ContactsListActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contactslist, container, false);
        tvNav = (TextView) view.findViewById(R.id.tvNav);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        swipeRefresh.setColorSchemeResources(R.color.medium_turquoise);
        swipeRefresh.setOnRefreshListener(this);

        // 如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(-1, 1));//分割线
        // 创建Adapter，并指定数据集
        adapter = new ContactsListUserAdapter(getActivity(), new ArrayList<ContactsListUserList>());
        // 设置Adapter
        recyclerView.setAdapter(adapter);

        // The tapped user is passed whole as the "user" extra to ContactsListUserInfoActivity.
        adapter.setOnUserClickListener(new ContactsListUserAdapter.OnUserClickListener() {
            @Override
            public void onClick(ContactsListUserList user) {
                Intent intent = new Intent(getActivity(), ContactsListUserInfoActivity.class);
                intent.putExtra("user",user);
                getActivity().startActivity(intent);
            }
        });

        // The account's VoIP is sent with every load, so this must be set before loadUsersBySubId
        // runs at the end of this method.
        account = LoginService.getCurrentUser(getActivity());
        contactsListHelper = new ContactsListHelper(getActivity());

        // A missing key leaves its field null, and that trims the breadcrumb built below.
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

        // At this level the header shows the subsidiary name, where the previous level showed the
        // region.
        activity.activityHeaderHelper.initHeader(subName, true);

        // 联系人 is 3 characters and each separator is 7, so the region starts at 10 and the
        // subsidiary at 10 + region length + 7. With a 2-character region and a 3-character
        // subsidiary the spans are 联系人 0–3, region 10–12, subsidiary 19–22 and 用户 29–31. The
        // subsidiary and 用户 are appended only when the region is valid too.
        String nav = "联系人";
        if (Utils.stringIsValid(regionName)) {
            nav += ("   >   " + regionName);
            if (Utils.stringIsValid(subName)) {
                nav += ("   >   " + subName);
                nav += ("   >   " + "用户");
            }
        }
        SpannableString spannableString = new SpannableString(nav);
        // 第一个位置为“联系人”，为切点
        ClickableSpan regionClickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); // 去掉下划线
            }

            @Override
            public void onClick(View view) {
                // Tapping 联系人 finishes the activity and leaves the whole contacts flow.
                getActivity().finish();
            }
        };
        spannableString.setSpan(regionClickableSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#438eb9")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 第二个位置为“区域”，为切点
        regionClickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); // 去掉下划线
            }

            @Override
            public void onClick(View view) {
                // Pops one back-stack entry.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        };
        // Guarded like the text itself: without a region, nav is only 联系人 and these offsets would
        // lie past its end.
        if (Utils.stringIsValid(regionName)) {
            spannableString.setSpan(regionClickableSpan, 10, 10 + regionName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#438eb9")), 10, 10 + regionName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // 第三个位置为“门店”，为切点
        regionClickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); // 去掉下划线
            }

            @Override
            public void onClick(View view) {
                // Like the region span, tapping the subsidiary name pops a single back-stack
                // entry.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        };
        // Both names are checked because the subsidiary text is appended only when the region is
        // valid, and its offsets are computed from the region length.
        if (Utils.stringIsValid(regionName) && Utils.stringIsValid(subName)) {
            spannableString.setSpan(regionClickableSpan, 10 + regionName.length() + 7, 10 + regionName.length() + 7 + subName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#438eb9")), 10 + regionName.length() + 7, 10 + regionName.length() + 7 + subName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvNav.setText(spannableString);
        // A transparent highlight keeps a tapped span from flashing a background colour.
        tvNav.setHighlightColor(Color.TRANSPARENT);
        // 后面这个不加就不能响应点击字体部分
        tvNav.setMovementMethod(LinkMovementMethod.getInstance());

        // The first load may be served from the cache; onRefresh passes useCache false.
        loadUsersBySubId(true, LOAD_TYPE_INIT);

        return view;
    }

    @Override
    public void refreshAll() {
    }

    /**
     * These are message codes that the load hands to handler as loadType, so it can tell a first
     * load from a pull-to-refresh.
     */
    private static final int LOAD_TYPE_INIT = 2015;
    private static final int LOAD_TYPE_REFRESH = 2016;
    /**
     * Runs 200 ms after the load callback. Both cases notify the adapter, only a refresh hides the
     * spinner, and isRefreshing is cleared whatever the code.
     */
    Handler handler = new Handler() {
        @Override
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
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        // A second pull while a load is pending only hides its spinner; the pending load's message
        // will reset the flag.
        if (isRefreshing) {
            swipeRefresh.setRefreshing(false);
        } else {
            isRefreshing = true;
            loadUsersBySubId(false, LOAD_TYPE_REFRESH);
        }
    }

    /**
     * Sends the account's VoIP, regionId and subId to ContactsListHelper.getUserBySubId. The
     * callback clears the rows first, so each load replaces them.
     */
    private void loadUsersBySubId(boolean useCache, final int loadType) {
        contactsListHelper.getUserBySubId(useCache, account.getVoip(), regionId, subId, new ContactsListHelper.ContactsListCallback<List<ContactsListUserList>>() {
            @Override
            public void report(ResponseInfo<List<ContactsListUserList>> callBack) {
                adapter.getData().clear();
                // A null response or result leaves the list empty, but the delayed message is
                // still posted, so the spinner and the flag are still reset.
                List<ContactsListUserList> contactsList = callBack == null ? null : callBack.result;
                if (Utils.listIsValid(contactsList)) {
                    adapter.addRows(contactsList);
                }
                adapter.notifyDataSetChanged();
                handler.sendEmptyMessageDelayed(loadType, 200);
            }
        });
    }
}
