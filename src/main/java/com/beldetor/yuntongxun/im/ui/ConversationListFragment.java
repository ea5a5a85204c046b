/*
 * Shows the conversations from ConversationSqlManager with an avatar, name, time, digest and
 * unread badge, plus a banner while the SDK is not connected. The list reloads from the database
 * on each onResume and on each ACTION_SYS_READ broadcast received while the fragment is started.
 * Display names come from the local contacts first, then the groups, then the raw session id.
 * Tapping a chat session opens the chatting screen.
 */
package com.beldetor.yuntongxun.im.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.library.adapter.AbstractBaseAdapter;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.view.textdrawable.TextDrawable;
import com.beldetor.library.view.textdrawable.utils.ColorGenerator;
import com.beldetor.yuntongxun.im.common.CCPAppManager;
import com.beldetor.yuntongxun.im.pojo.Conversation;
import com.beldetor.yuntongxun.im.storage.ContactSqlManager;
import com.beldetor.yuntongxun.im.storage.ConversationSqlManager;
import com.beldetor.yuntongxun.im.storage.GroupSqlManager;
import com.beldetor.yuntongxun.im.ui.contact.ECContacts;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.im.ECGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 会话列表：聊天会话和系统推送消息会话
 */
public class ConversationListFragment extends TabFragment {

    /**
     * The receiver for this action is registered on the application context, so the action arrives
     * as a normal broadcast, not through LocalBroadcastManager.
     */
    public static final String ACTION_SYS_READ = "com.yuntonxun.ecdemo.ACTION_BELDETOR_SYS_READ";

    private TextView tvConnectState;
    private ListView lvConversation;
    private TextView tvEmpty;
    private ConversationAdapter adapter;

    private BroadcastReceiver sysMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast reloads the list. refresh itself returns early if the view
            // has not been built yet.
            refresh();
        }
    };

    public ConversationListFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_conversation_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvConnectState = (TextView) view.findViewById(R.id.tvConnectState);
        lvConversation = (ListView) view.findViewById(R.id.lvConversation);
        tvEmpty = (TextView) view.findViewById(R.id.tvEmpty);
        // The adapter is created only here, so refresh does nothing before the view exists.
        adapter = new ConversationAdapter(getActivity());
        lvConversation.setAdapter(adapter);
        // tvEmpty is shown instead of the list while the adapter has no rows.
        lvConversation.setEmptyView(tvEmpty);
        lvConversation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation conversation = adapter.getItem(position);
                // 系统推送消息会话没有聊天界面
                if (!conversation.isPushMessage()) {
                    CCPAppManager.startChattingAction(getActivity(), conversation.getSessionId(),
                            getDisplayName(conversation), true);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is registered in onStart and unregistered in onStop, and the two calls must
        // stay paired, because unregistering a receiver that is not registered throws.
        getActivity().getApplicationContext().registerReceiver(sysMessageReceiver, new IntentFilter(ACTION_SYS_READ));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every return to the screen, which picks up sessions saved while it
        // was hidden.
        refresh();
    }

    @Override
    public void onStop() {
        getActivity().getApplicationContext().unregisterReceiver(sysMessageReceiver);
        super.onStop();
    }

    private void refresh() {
        // A null adapter means onViewCreated has not run yet.
        if (adapter == null) {
            return;
        }
        adapter.setData(ConversationSqlManager.getConversations());
        updateConnectState();
    }

    /**
     * 未连上云通讯时在列表上方提示
     */
    public void updateConnectState() {
        if (tvConnectState == null) {
            return;
        }
        // Only CONNECT_SUCCESS hides the banner. CONNECTING shows the connecting text, and every
        // other state shows the failure text.
        ECDevice.ECConnectState state = SDKCoreHelper.getConnectState();
        if (state == ECDevice.ECConnectState.CONNECT_SUCCESS) {
            tvConnectState.setVisibility(View.GONE);
        } else {
            tvConnectState.setVisibility(View.VISIBLE);
            tvConnectState.setText(state == ECDevice.ECConnectState.CONNECTING
                    ? R.string.ytx_connecting : R.string.ytx_connect_failed);
        }
    }

    @Override
    protected void onTabFragmentClick() {
        if (lvConversation != null) {
            // Scrolls the list back to its first row.
            lvConversation.setSelection(0);
        }
    }

    @Override
    protected void onReleaseTabUI() {
        if (adapter != null) {
            // Replaces the rows with an empty list. The next refresh reloads them from the
            // database.
            adapter.setData(new ArrayList<Conversation>());
        }
    }

    /**
     * Push sessions show their session id as is. Chat sessions try the contact nickname, then the
     * group name, then the session id. Each step is a database query, and it runs for every row
     * that is drawn.
     */
    private static String getDisplayName(Conversation conversation) {
        String sessionId = conversation.getSessionId();
        if (conversation.isPushMessage()) {
            return sessionId;
        }
        ECContacts contact = ContactSqlManager.getContact(sessionId);
        if (contact != null && contact.getNickname() != null) {
            return contact.getNickname();
        }
        ECGroup group = GroupSqlManager.getECGroup(sessionId);
        if (group != null && group.getName() != null) {
            return group.getName();
        }
        return sessionId;
    }

    /**
     * Today's times show as "HH:mm", for example 09:05. Any other day shows "MM-dd", for example
     * 03-14, with no year. Both Calendar and SimpleDateFormat use the default time zone.
     */
    private static String getTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        boolean today = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        return new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.CHINA).format(new Date(time));
    }

    private static class ConversationAdapter extends AbstractBaseAdapter<Conversation> {
        private final ColorGenerator colorGenerator = ColorGenerator.MATERIAL;
        private final TextDrawable.IBuilder drawableBuilder;

        ConversationAdapter(Context context) {
            super(context, R.layout.item_conversation, new ArrayList<Conversation>());
            // The bordered round text-avatar builder is set up once here and reused for every row.
            drawableBuilder = TextDrawable.builder().beginConfig().withBorder(4)
                    .fontSize(DisplayUtil.sp2px(context, 14)).endConfig().round();
        }

        void setData(List<Conversation> data) {
            // Clears the rows, adds the new ones, and then notifies the list so it redraws.
            clear();
            addRows(data);
            notifyDataSetChanged();
        }

        @Override
        protected void fillInView(int position, View convertView, Conversation conversation) {
            String name = getDisplayName(conversation);
            // The avatar shows the last two characters of the name, so "alice01" becomes "01", and
            // a name of two characters or fewer is used whole. The colour is picked from the full
            // name.
            String initials = name.length() > 2 ? name.substring(name.length() - 2) : name;
            ((ImageView) convertView.findViewById(R.id.ivPhoto))
                    .setImageDrawable(drawableBuilder.build(initials, colorGenerator.getColor(name)));
            ((TextView) convertView.findViewById(R.id.tvName)).setText(name);
            ((TextView) convertView.findViewById(R.id.tvTime)).setText(getTimeText(conversation.getDateTime()));
            ((TextView) convertView.findViewById(R.id.tvContent)).setText(conversation.getContent());
            TextView tvUnread = (TextView) convertView.findViewById(R.id.tvUnread);
            // The badge appears only when unreadCount is above 0. Push sessions show their
            // readCount text in it, and chat sessions show the unread number.
            if (conversation.getUnreadCount() > 0) {
                tvUnread.setVisibility(View.VISIBLE);
                // 系统推送消息会话显示该类消息的条数
                tvUnread.setText(conversation.isPushMessage() ? conversation.getReadCount()
                        : String.valueOf(conversation.getUnreadCount()));
            } else {
                tvUnread.setVisibility(View.GONE);
            }
        }
    }
}
