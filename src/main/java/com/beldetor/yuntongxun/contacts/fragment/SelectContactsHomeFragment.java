/*
 * Shows the start page for picking contacts: a category list with one fixed entry for
 * company-internal contacts, and below it a list of top users fetched through ContactsListHelper.
 * Choices go back to the hosting SelectContactsListActivity. Checking or unchecking a top user
 * sends a message to the activity's handler, and tapping the category entry swaps in
 * SelectContactsListRegionFragment. When the activity holds a message to forward, tapping a top
 * user asks for confirmation and sends that message to the user's VoIP through IMChattingHelper.
 * loadData fills both lists, and handler notifies the user list again after a short delay.
 */
package com.beldetor.yuntongxun.contacts.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.beldetor.yuntongxun.contacts.adapter.SelectContactsHomeAdapter;
import com.beldetor.yuntongxun.contacts.adapter.SelectContactsListUserAdapter;
import com.beldetor.yuntongxun.contacts.entity.ContactsListType;
import com.beldetor.yuntongxun.contacts.entity.ContactsListUserList;
import com.beldetor.yuntongxun.contacts.help.ContactsListHelper;
import com.beldetor.yuntongxun.contacts.tool.CustomLinearLayoutManager;
import com.beldetor.yuntongxun.contacts.tool.SpaceItemDecoration;
import com.beldetor.yuntongxun.im.ui.chatting.IMChattingHelper;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择联系人主页
 */
public class SelectContactsHomeFragment extends BaseFragment{

    private TextView tvNav = null;
    private RecyclerView recyclerView = null;
    private RecyclerView rvTopUsers = null;
    private SelectContactsHomeAdapter selectContactsHomeAdapter = null;
    private SelectContactsListUserAdapter selectContactsListUserAdapter = null;

    private Account account = null;
    private SelectContactsListActivity activity = null;
    private Handler handlerActivity = null;

    /**
     * This is true only when the activity both flags forwarding and holds a message to forward. It
     * sets the user adapter's mode and is what allows forwarding when an item is tapped.
     */
    private boolean isReprint = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reads hasReprint, reprint and handler from the activity, so the host must be
        // SelectContactsListActivity with those fields already set when this fragment is created.
        activity = (SelectContactsListActivity) getActivity();
        isReprint = activity.hasReprint && activity.reprint != null;
        handlerActivity = activity.handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_contactslist_home, container, false);
        tvNav = (TextView)view.findViewById(R.id.tvNav);
        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        rvTopUsers = (RecyclerView)view.findViewById(R.id.rvTopUsers);

        // 如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // 创建Adapter，并指定数据集
        selectContactsHomeAdapter = new SelectContactsHomeAdapter(getActivity(), new ArrayList<ContactsListType>());
        // 设置Adapter
        recyclerView.setAdapter(selectContactsHomeAdapter);

        selectContactsHomeAdapter.setOnItemClickListener(new SelectContactsHomeAdapter.OnItemClickListener() {

            @Override
            public void onClick(int type, String typeName) {
                // Only type 1 reacts. loadData adds exactly one entry, with type 1, so a tap on it
                // opens the region picker.
                if(type == 1) {
                    SelectContactsListRegionFragment selectContactsRegionFragment = new SelectContactsListRegionFragment();
                    SelectContactsListActivity.changeFragment(selectContactsRegionFragment);
                }
            }
        });

        // 如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        rvTopUsers.setHasFixedSize(true);
        rvTopUsers.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvTopUsers.addItemDecoration(new SpaceItemDecoration(-1, 1));//分割线
        // 创建Adapter，并指定数据集
        selectContactsListUserAdapter = new SelectContactsListUserAdapter(getActivity(), new ArrayList<ContactsListUserList>(), isReprint);
        // 设置Adapter
        rvTopUsers.setAdapter(selectContactsListUserAdapter);
        selectContactsListUserAdapter.setOnCheckedChangeClickListener(new SelectContactsListUserAdapter.OnCheckedChangeClickListener() {
            @Override
            public void onClick(boolean isChecked, ContactsListUserList user) {
                // The message code is 1 for checked and 0 for unchecked, and the user goes in obj,
                // so the activity's handler receives both the new state and the user.
                Message.obtain(handlerActivity, isChecked ? 1 : 0, user).sendToTarget();
            }
        });
        selectContactsListUserAdapter.setOnItemClickListener(new SelectContactsListUserAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // A tap acts only in forwarding mode and only for a position inside the current
                // data, since loadData clears and refills the list.
                if(Utils.listIsValid(selectContactsListUserAdapter.getData())
                        && position < selectContactsListUserAdapter.getData().size()
                        && isReprint){
                    final ContactsListUserList contactsListUserList = selectContactsListUserAdapter.getData().get(position);
                    // Users without a valid VoIP are skipped, because the VoIP is the address the
                    // message is sent to.
                    if(Utils.stringIsValid(contactsListUserList.getContactsVoIP())){
                        Utils.fullAlert(activity, "确定要转发吗？", new Utils.AlertFullCallback() {
                            @Override
                            public void okAlert() {
                                // Sends the activity's held message to the chosen user; cancelling
                                // the alert does nothing.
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

        account = LoginService.getCurrentUser(getActivity());

        // The breadcrumb row is hidden on this top-level page.
        tvNav.setVisibility(View.GONE);

        loadData(LOAD_TYPE_INIT);

        return view;
    }

    /**
     * Clears both adapters, adds the single category entry and shows it at once, then requests the
     * top users. The category list doesn't wait on the network.
     */
    protected void loadData(final int loadType) {
        selectContactsHomeAdapter.getData().clear();
        selectContactsListUserAdapter.getData().clear();

        ContactsListType contactsListType = new ContactsListType();
        contactsListType.setType(1);
        contactsListType.setTypeName("公司内部联系人");
        selectContactsHomeAdapter.getData().add(contactsListType);

        selectContactsHomeAdapter.notifyDataSetChanged();

        ContactsListHelper contactsListHelper = new ContactsListHelper(getActivity());
        // The callback replaces the top-user rows, then posts loadType to handler 200 ms later for
        // a second notify.
        contactsListHelper.getTopUserList(new ContactsListHelper.ContactsListCallback<List<ContactsListUserList>>() {
            @Override
            public void report(ResponseInfo<List<ContactsListUserList>> callBack) {
                selectContactsListUserAdapter.getData().clear();

                // Only a valid list is added; otherwise the top-user list stays empty after the
                // clear above.
                List<ContactsListUserList> contactsListUserLists = callBack.result;
                if(Utils.listIsValid(contactsListUserLists)) {
                    selectContactsListUserAdapter.getData().addAll(contactsListUserLists);
                }
                selectContactsListUserAdapter.notifyDataSetChanged();
                handler.sendEmptyMessageDelayed(loadType, 200);
            }
        });
    }

    @Override
    public void refreshAll() {
        // Fetches nothing again: after 200 ms it only notifies the top-user adapter, so the rows
        // it already holds are redrawn.
        handler.sendEmptyMessageDelayed(LOAD_TYPE_REFRESH, 200);
    }

    /**
     * These are message codes for handler; loadData passes one as loadType and refreshAll posts
     * the other.
     */
    private static final int LOAD_TYPE_INIT = 2015;
    private static final int LOAD_TYPE_REFRESH = 2016;
    /**
     * Both codes notify the top-user adapter. Nothing else is reset, since this page has no
     * refresh spinner or flag.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case LOAD_TYPE_INIT:
                    selectContactsListUserAdapter.notifyDataSetChanged();
                    break;
                case LOAD_TYPE_REFRESH:
                    selectContactsListUserAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
}
