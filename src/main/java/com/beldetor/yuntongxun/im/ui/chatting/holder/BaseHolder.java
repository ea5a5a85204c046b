package com.beldetor.yuntongxun.im.ui.chatting.holder;

import android.widget.TextView;

/**
 * 聊天消息行的控件
 */
public abstract class BaseHolder {

    protected int chattingMode;

    public BaseHolder(int chattingMode) {
        this.chattingMode = chattingMode;
    }

    /**
     * 已读回执，没有时为null
     */
    public abstract TextView getReadTv();
}
