// Stands in for the Yuntongxun IM SDK (its cloud can't be had): sends messages into an in-memory cloud.
package com.yuntongxun.ecsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ECChatManager {

    public interface OnSendMessageListener {
        void onSendMessageComplete(ECError error, ECMessage message);
    }

    /** Every message the cloud has been handed, in sending order. */
    private static final List<ECMessage> CLOUD = new ArrayList<ECMessage>();

    private final String userId;

    ECChatManager(String userId) {
        this.userId = userId;
    }

    /** Hands the message to the cloud; the listener hears the result on the main thread. */
    public ECMessage sendMessage(final ECMessage message, final OnSendMessageListener listener) {
        final ECError error;
        if (message.getTo() == null || message.getTo().length() == 0) {
            error = new ECError(SdkErrorCode.ACCOUNT_EMPTY);
            message.setMsgStatus(ECMessage.MessageStatus.FAILED);
        } else {
            error = new ECError(SdkErrorCode.REQUEST_SUCCESS);
            message.setForm(userId);
            message.setMsgId(UUID.randomUUID().toString());
            message.setMsgTime(System.currentTimeMillis());
            message.setMsgStatus(ECMessage.MessageStatus.SUCCESS);
            synchronized (CLOUD) {
                CLOUD.add(message);
            }
        }
        ECDevice.main().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSendMessageComplete(error, message);
                }
            }
        });
        return message;
    }
}
