package com.beldetor.yuntongxun.im.ui.chatting;

import com.beldetor.yuntongxun.im.common.CCPAppManager;
import com.beldetor.yuntongxun.im.pojo.RichTextBean;
import com.beldetor.yuntongxun.im.storage.IMessageSqlManager;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECPreviewMessageBody;

/**
 * 发送消息：先存入本地再交给SDK，发送结束后更新本地状态
 */
public class IMChattingHelper {

    private static IMChattingHelper sInstance;

    public static synchronized IMChattingHelper getInstance() {
        if (sInstance == null) {
            sInstance = new IMChattingHelper();
        }
        return sInstance;
    }

    /**
     * 以链接消息把网页发给联系人
     */
    public void handleSendRichTextMessage(RichTextBean bean, String receiver) {
        ECMessage msg = ECMessage.createECMessage(ECMessage.Type.RICH_TEXT);
        ECPreviewMessageBody body = new ECPreviewMessageBody();
        body.setUrl(bean.getUrl());
        body.setTitle(bean.getTitle());
        body.setContent(bean.getDesc());
        body.setThumbnailFileUrl(bean.getPicUrl());
        msg.setBody(body);
        sendMessage(msg, receiver);
    }

    private void sendMessage(ECMessage msg, String receiver) {
        msg.setTo(receiver);
        if (CCPAppManager.getClientUser() != null) {
            msg.setForm(CCPAppManager.getClientUser().getUserId());
        }
        msg.setMsgStatus(ECMessage.MessageStatus.SENDING);
        msg.setMsgTime(System.currentTimeMillis());
        final long row = IMessageSqlManager.insertIMessage(msg, IMessageSqlManager.BOX_TYPE_OUT);

        ECChatManager manager = ECDevice.getECChatManager();
        if (manager == null) {
            // 未登录云通讯，无法发送
            msg.setMsgStatus(ECMessage.MessageStatus.FAILED);
            IMessageSqlManager.updateIMessageState(row, msg);
            return;
        }
        manager.sendMessage(msg, new ECChatManager.OnSendMessageListener() {
            @Override
            public void onSendMessageComplete(ECError error, ECMessage message) {
                if (!error.isSuccess()) {
                    message.setMsgStatus(ECMessage.MessageStatus.FAILED);
                }
                IMessageSqlManager.updateIMessageState(row, message);
            }
        });
    }
}
