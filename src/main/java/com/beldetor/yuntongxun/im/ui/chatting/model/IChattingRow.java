package com.beldetor.yuntongxun.im.ui.chatting.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.beldetor.yuntongxun.im.ui.chatting.holder.BaseHolder;
import com.yuntongxun.ecsdk.ECMessage;

/**
 * One row type in the chat list: it reports its view type, builds the row view, then fills that
 * view for a given message.
 */
public interface IChattingRow {
    /**
     * 获取消息展示类型
     *
     * @return
     */
    int getChatViewType();

    /**
     * 创建消息显示View
     *
     * @param inflater
     * @param convertView
     * @return
     */
    View buildChatView(LayoutInflater inflater, View convertView);

    /**
     * 组装消息显示
     *
     * @param context
     * @param baseHolder
     * @param msg
     * @param position
     */
    void buildChattingBaseData(Context context, BaseHolder baseHolder, ECMessage msg, int position);

}
