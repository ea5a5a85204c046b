/*
 * Plain holder for a conversation's display name and time text.
 */
package com.beldetor.yuntongxun.im.ui.chatting.model;

public class ConversationItem {

    public CharSequence mTimeDescribe;
    public CharSequence mUsername;

    public ConversationItem() {
        super();
    }
}
