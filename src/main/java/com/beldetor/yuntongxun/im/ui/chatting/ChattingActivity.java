package com.beldetor.yuntongxun.im.ui.chatting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.activity.common.BaseActivity;
import com.beldetor.activity.help.ActivityHeaderHelper;
import com.beldetor.yuntongxun.im.common.YTXWebActivity;
import com.beldetor.yuntongxun.im.storage.ConversationSqlManager;
import com.beldetor.yuntongxun.im.storage.IMessageSqlManager;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECPreviewMessageBody;

import java.util.List;

/**
 * 聊天界面：与联系人（或群组）的消息，点链接消息打开网页
 */
public class ChattingActivity extends BaseActivity {

    public static final String RECIPIENTS = "recipients";
    public static final String CONTACT_USER = "contact_user";

    private ListView lvChatting;
    private List<ECMessage> messages;
    private String recipients;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatting);
        recipients = getIntent().getStringExtra(RECIPIENTS);
        String name = getIntent().getStringExtra(CONTACT_USER);
        new ActivityHeaderHelper(this).initHeader(name == null ? recipients : name, true);

        lvChatting = (ListView) findViewById(R.id.lvChatting);
        lvChatting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ECMessage msg = messages.get(position);
                if (msg.getBody() instanceof ECPreviewMessageBody) {
                    startActivity(new Intent(ChattingActivity.this, YTXWebActivity.class)
                            .putExtra("url", ((ECPreviewMessageBody) msg.getBody()).getUrl()));
                }
            }
        });
        showMessages();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        recipients = intent.getStringExtra(RECIPIENTS);
        String name = intent.getStringExtra(CONTACT_USER);
        new ActivityHeaderHelper(this).initHeader(name == null ? recipients : name, true);
        showMessages();
    }

    private void showMessages() {
        if (recipients == null) {
            return;
        }
        ConversationSqlManager.setSessionRead(recipients);
        messages = IMessageSqlManager.queryIMessages(recipients);
        lvChatting.setAdapter(new ArrayAdapter<ECMessage>(this, R.layout.item_chatting, R.id.tvContent, messages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ECMessage msg = getItem(position);
                TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
                tvContent.setText(IMessageSqlManager.getDigest(msg));
                TextView tvState = (TextView) view.findViewById(R.id.tvState);
                if (msg.getMsgStatus() == ECMessage.MessageStatus.FAILED) {
                    tvState.setText(R.string.ytx_send_failed);
                } else if (msg.getMsgStatus() == ECMessage.MessageStatus.SENDING) {
                    tvState.setText(R.string.ytx_sending);
                } else {
                    tvState.setText("");
                }
                return view;
            }
        });
    }
}
