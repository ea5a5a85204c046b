/*
 * Shows one region's subsidiaries followed by its users in a pull-to-refresh list, under a
 * breadcrumb whose levels can be tapped. onCreateView wires the views and the adapter, reads the
 * region and subsidiary keys from the fragment arguments, builds the breadcrumb and starts a load
 * that may use the cache; onRefresh starts a load that skips the cache. Both loads go through
 * loadSubsidiaryByRegionId. Its callback replaces the adapter rows, then posts a delayed message
 * to handler, which refreshes the list again, stops the spinner after a refresh and clears
 * isRefreshing. Tapping a subsidiary pushes a ContactsListUserFragment with the region and that
 * subsidiary, and tapping a user opens ContactsListUserInfoActivity.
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
import com.beldetor.yuntongxun.contacts.adapter.ContactsListSubsidiaryAdapter;
import com.beldetor.yuntongxun.contacts.entity.ContactsList;
import com.beldetor.yuntongxun.contacts.entity.ContactsListUserList;
import com.beldetor.yuntongxun.contacts.help.ContactsListHelper;
import com.beldetor.yuntongxun.contacts.tool.SpaceItemDecoration;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;

/**
 * 联系人列表子公司
 */
public class ContactsListSubsidiaryFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener{

    private TextView tvNav = null;
    private SwipeRefreshLayout swipeRefresh = null;
    private RecyclerView recyclerView = null;
    private ContactsListSubsidiaryAdapter adapter = null;

    private Account account = null;
    private ContactsListActivity activity = null;
    private ContactsListHelper contactsListHelper = null;

    private String regionName = null;
    private String regionId = null;

    private String subName = null;
    private String subId = null;

    /**
     * onRefresh sets this before a load that skips the cache, and handler clears it after the
     * delayed message, so a second pull while a load is pending only hides the spinner and starts
     * no new request.
     */
    private boolean isRefreshing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast means this fragment must be hosted by ContactsListActivity, otherwise it throws
        // ClassCastException; onCreateView later reaches activity.activityHeaderHelper through
        // this field.
        activity = (ContactsListActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contactslist, container, false);
        tvNav = (TextView)view.findViewById(R.id.tvNav);
        swipeRefresh = (SwipeRefreshLayout)view.findViewById(R.id.swipeRefresh);
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);

        swipeRefresh.setColorSchemeResources(R.color.medium_turquoise);
        swipeRefresh.setOnRefreshListener(this);

        // 如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(-1, 1));//分割线
        // 创建Adapter，并指定数据集
        adapter = new ContactsListSubsidiaryAdapter(getActivity(), new ArrayList<Object>());
        // 设置Adapter
        recyclerView.setAdapter(adapter);
        // The click's subId and subName shadow the fields of the same name, so the next fragment
        // gets the tapped subsidiary, while regionId and regionName come from this fragment's own
        // arguments; the keys match the ones ContactsListUserFragment reads back.
        adapter.setOnSubsidiaryClickListener(new ContactsListSubsidiaryAdapter.OnSubsidiaryClickListener() {
            @Override
            public void onClick(String subId, String subName) {
                ContactsListUserFragment contactsListUserFragment = new ContactsListUserFragment();
                Bundle bundle = new Bundle();
                bundle.putString("regionId", regionId);
                bundle.putString("regionName", regionName);
                bundle.putString("subId", subId);
                bundle.putString("subName", subName);
                contactsListUserFragment.setArguments(bundle);
                ContactsListActivity.changeFragment(contactsListUserFragment);
            }
        });
        // Users share the list with subsidiaries; the tapped user is put whole into the "user"
        // extra, so the info activity receives the object itself rather than an id.
        adapter.setOnUserClickListener(new ContactsListSubsidiaryAdapter.OnUserClickListener() {
            @Override
            public void onClick(ContactsListUserList user) {
                Intent intent = new Intent(getActivity(), ContactsListUserInfoActivity.class);
                intent.putExtra("user",user);
                getActivity().startActivity(intent);
            }
        });

        // account supplies the VoIP value sent with every load, so this has to run before the
        // loadSubsidiaryByRegionId call at the end of this method.
        account = LoginService.getCurrentUser(getActivity());
        contactsListHelper = new ContactsListHelper(getActivity());

        // Each key is read only when it is present, so a missing key leaves its field null; a null
        // regionName gives a breadcrumb of just 联系人.
        Bundle bundle = getArguments();
        if(bundle != null) {
            if(bundle.containsKey("regionName")) {
                regionName = bundle.getString("regionName");
            }
            if(bundle.containsKey("regionId")) {
                regionId = bundle.getString("regionId");
            }

            if(bundle.containsKey("subName")) {
                subName = bundle.getString("subName");
            }
            if(bundle.containsKey("subId")) {
                subId = bundle.getString("subId");
            }
        }

        activity.activityHeaderHelper.initHeader(regionName, true);

        // The span offsets below depend on this layout: 联系人 is 3 characters and each separator is
        // 7 (three spaces, >, three spaces), so the region name starts at 3 + 7 = 10. With a
        // 2-character region name the text holds 联系人 at 0–3, the name at 10–12 and 门店 at 19–21.
        String nav = "联系人";
        if(Utils.stringIsValid(regionName)) {
            nav += ("   >   " + regionName);
            nav += ("   >   " + "门店");
        }
        SpannableString spannableString1 = new SpannableString(nav);
        // Tapping 联系人 finishes the whole activity rather than stepping back one fragment.
        ClickableSpan regionClickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); // 去掉下划线
            }

            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        };
        spannableString1.setSpan(regionClickableSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#438eb9")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The variable is reused for a second span. The first span is already attached, so
        // replacing the reference does not drop it. Tapping the region name pops one back-stack
        // entry.
        regionClickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); // 去掉下划线
            }

            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        };
        // The region span is set only when the name was added to nav; otherwise the text is 3
        // characters long and the range starting at 10 would lie past its end.
        if(Utils.stringIsValid(regionName)) {
            spannableString1.setSpan(regionClickableSpan, 10, 10 + regionName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#438eb9")), 10, 10 + regionName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvNav.setText(spannableString1);
        // A transparent highlight stops the tapped span from flashing a background colour when
        // pressed.
        tvNav.setHighlightColor(Color.TRANSPARENT);
        // 后面这个不加就不能响应点击字体部分
        tvNav.setMovementMethod(LinkMovementMethod.getInstance());

        // The first load may be served from the cache; pull-to-refresh passes useCache false.
        loadSubsidiaryByRegionId(true, LOAD_TYPE_INIT);

        return view;
    }

    @Override
    public void refreshAll() {
    }

    /**
     * These are message codes for handler. The load passes one through as loadType, so
     * handleMessage knows whether a swipe spinner has to be stopped.
     */
    private static final int LOAD_TYPE_INIT = 2015;
    private static final int LOAD_TYPE_REFRESH = 2016;
    /**
     * Runs after the 200 ms delay posted by the load callback. Both cases notify the adapter
     * again, but only a refresh also hides the spinner. isRefreshing is cleared for any message
     * code.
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
        // A pull while a load is pending only hides the new spinner; that load's delayed message
        // will still clear the flag.
        if (isRefreshing) {
            swipeRefresh.setRefreshing(false);
        } else {
            isRefreshing = true;
            loadSubsidiaryByRegionId(false, LOAD_TYPE_REFRESH);
        }
    }

    /**
     * Passes useCache, the account's VoIP and regionId to
     * ContactsListHelper.getSubsidiaryByRegionId. The callback clears the rows first, so each load
     * replaces the list instead of appending to it.
     */
    private void loadSubsidiaryByRegionId(boolean useCache, final int loadType) {
        contactsListHelper.getSubsidiaryByRegionId(useCache, account.getVoip(), regionId, new ContactsListHelper.ContactsListCallback<ContactsList>() {
            @Override
            public void report(ResponseInfo<ContactsList> callBack) {
                adapter.getData().clear();
                // A null response or a null result leaves the list empty, but the delayed message
                // is still posted, so the spinner and isRefreshing are reset in that case too.
                ContactsList contactsList = callBack == null ? null : callBack.result;
                if(contactsList != null) {
                    if (Utils.listIsValid(contactsList.getSubsidiaryList())) {
                        // Subsidiaries are added before users, so all subsidiaries come first; the
                        // adapter holds both kinds in one Object list.
                        adapter.addRows(contactsList.getSubsidiaryList());
                    }

                    if (Utils.listIsValid(contactsList.getUserList())) {
                        adapter.addRows(contactsList.getUserList());
                    }
                }
                adapter.notifyDataSetChanged();
                handler.sendEmptyMessageDelayed(loadType, 200);
            }
        });
    }
}
