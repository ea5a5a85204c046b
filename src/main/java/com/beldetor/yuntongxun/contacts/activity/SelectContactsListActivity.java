/*
 * Hosts a contact-picking screen: a fragment swapped into the content area through static helpers,
 * plus a bottom bar and a full-screen popup listing the users picked so far. Picks and removals
 * arrive as Messages on the public handler, which finds the user by ID in the adapter, adds or
 * removes it, and rewrites both count labels. A removal also makes the current fragment refresh.
 * Tapping the confirm label returns the VoIP IDs of the picked users as the activity result. The
 * static fragment manager and current fragment are shared by every caller of the static methods
 * and are cleared in onDestroy only while they still belong to this instance.
 */
package com.beldetor.yuntongxun.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseFragmentActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.fragment.common.BaseFragment;
import com.beldetor.yuntongxun.contacts.adapter.SelectedContactsListUserAdapter;
import com.beldetor.yuntongxun.contacts.entity.ContactsListUserList;
import com.beldetor.yuntongxun.contacts.fragment.SelectContactsHomeFragment;
import com.beldetor.yuntongxun.contacts.tool.SpaceItemDecoration;
import com.beldetor.yuntongxun.im.pojo.RichTextBean;

import java.util.ArrayList;

public class SelectContactsListActivity extends BaseFragmentActivity implements View.OnClickListener {

    private RecyclerView recyclerView = null;
    private RelativeLayout rlBottom = null;
    private TextView tvSelectedCount = null;
    private TextView tvJoinGroup = null;
    private TextView tvTitleRight = null;
    private PopupWindow popupWindow = null;

    private SelectContactsHomeFragment selectContactsHomeFragment = null;
    public SelectedContactsListUserAdapter adapter = null;
    /**
     * Static so that fragments can call changeFragment without an activity reference;
     * changeFragment dereferences it, so any call before onCreate or after onDestroy clears it
     * throws NullPointerException.
     */
    public static FragmentManager fragmentManager = null;
    /**
     * Last fragment passed to changeFragment; the handler calls refreshAll on it after a removal.
     */
    public static BaseFragment currentFragment = null;
    private String fragmentType;//联系人列表类型
    /**
     * Set only when the intent carries a "reprint" extra; it also hides the bottom bar and changes
     * the header title.
     */
    public boolean hasReprint = false;//是否开启转发模式
    public RichTextBean reprint;//要转发的信息实体
    public ActivityHeaderHelper activityHeaderHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contactslist);
        // Must run before initFragment below, because changeFragment reads this static field.
        fragmentManager = getSupportFragmentManager();

        String headerTitle = "添加群组成员";

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("fragment"))
                fragmentType = intent.getStringExtra("fragment");
            if (intent.hasExtra("reprint")) {
                hasReprint = true;
                reprint = intent.getParcelableExtra("reprint");
                headerTitle = "选择转发对象";
            }
        }

        activityHeaderHelper = new ActivityHeaderHelper(this);
        activityHeaderHelper.initHeader(headerTitle, true);
        rlBottom = (RelativeLayout) findViewById(R.id.rlBottom);
        tvSelectedCount = (TextView) findViewById(R.id.tvSelectedCount);
        tvJoinGroup = (TextView) findViewById(R.id.tvJoinGroup);
        // In forward mode the count and confirm labels are hidden, so neither the popup nor the
        // result path can be reached from them.
        rlBottom.setVisibility(hasReprint ? View.GONE : View.VISIBLE);//显示或隐藏底部区域

        selectContactsHomeFragment = new SelectContactsHomeFragment();
        SelectContactsListActivity.initFragment(selectContactsHomeFragment);//进入主界面

        tvSelectedCount.setOnClickListener(this);
        tvJoinGroup.setOnClickListener(this);

        initPopWindow();
    }

    private void initPopWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_window_selected_contactslist, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(contentView);

        tvTitleRight = (TextView) contentView.findViewById(R.id.tvTitleRight);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(-1, 1));
        adapter = new SelectedContactsListUserAdapter(this, new ArrayList<ContactsListUserList>());
        recyclerView.setAdapter(adapter);
        adapter.setOnDelItemClickListener(new SelectedContactsListUserAdapter.OnDelItemClickListener() {
            @Override
            public void onClick(ContactsListUserList entity) {
                // Posts what=0 (remove) with the entity, so the handler runs the removal later on
                // the thread that created it rather than inside the adapter's click.
                Message.obtain(handler, 0, entity).sendToTarget();
            }
        });

        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // A focusable popup takes key input, which lets Back close it.
        popupWindow.setFocusable(true);

    }


    /**
     * Adds to the back stack, so Back shows the previous fragment again.
     */
    public static void changeFragment(BaseFragment fragment) {
        changeFragment(fragment, false);
    }

    /**
     * Skips the back stack, so Back on the first fragment leaves the activity instead of showing
     * an empty container.
     */
    public static void initFragment(BaseFragment fragment) {
        changeFragment(fragment, true);
    }

    private static void changeFragment(BaseFragment fragment,
                                       boolean init) {
        // Recorded before commit, which is applied asynchronously.
        currentFragment = fragment;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.llContent, fragment);
        if (!init) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    /**
     * what=0 removes and what=1 adds the user in obj, which must be a ContactsListUserList. Users
     * are matched by userID, so adding a present user or removing an absent one changes nothing,
     * but the labels are still rewritten.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null && msg.obj != null) {
                ContactsListUserList entity = (ContactsListUserList) msg.obj;

                // Stays -1 when no row has the same userID; only the first match is used.
                int index = -1;
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if (adapter.getData().get(i).getUserID().equals(entity.getUserID())) {
                        index = i;
                        break;
                    }
                }

                if (msg.what == 0) {
                    if (index >= 0) {
                        adapter.remove(index);
                        adapter.notifyDataSetChanged();

                        // Lets the fragment redraw its list to match the shortened selection.
                        if (currentFragment != null)
                            currentFragment.refreshAll();
                    }
                } else if (msg.what == 1) {
                    if (index < 0) {
                        adapter.addRow(entity);
                        adapter.notifyDataSetChanged();
                    }
                }

                // For 3 picked users this gives "已选择:3人" and "确定(3/100)"; the 100 is only part of
                // the text.
                tvSelectedCount.setText("已选择:" + adapter.getData().size() + "人");
                tvJoinGroup.setText("确定(" + adapter.getData().size() + "/" + 100 + ")");

            }
        }
    };

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tvSelectedCount) {
            int[] location = new int[2];
            rlBottom.getLocationOnScreen(location);

            // getWidth returns the width set at construction, MATCH_PARENT (-1), so x is the bar's
            // left edge plus one; a bar at (0, 1800) places the popup at (1, 1800).
            popupWindow.showAtLocation(rlBottom, Gravity.NO_GRAVITY, location[0] - popupWindow.getWidth(), location[1]);
        } else if (vId == R.id.tvJoinGroup) {
            // IDs are taken in adapter order, which is the order of adding.
            String[] chatUser = new String[adapter.getData().size()];
            for (int i = 0; i < adapter.getData().size(); i++) {
                chatUser[i] = adapter.getData().get(i).getContactsVoIP();
            }

            // With no users picked the tap does nothing and the activity stays open.
            if (chatUser.length > 0) {
                Intent intent = new Intent();
                intent.putExtra("Select_Conv_User", chatUser);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // A newer instance may already have replaced the statics; clearing only its own keeps that
        // instance working.
        if (fragmentManager == getSupportFragmentManager()) {
            fragmentManager = null;
            currentFragment = null;
        }
        super.onDestroy();
    }


}
