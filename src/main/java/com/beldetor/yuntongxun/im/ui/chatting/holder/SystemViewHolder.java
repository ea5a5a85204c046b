/*
 * Row holder for system messages: keeps one TextView and has no read-status view, returning null.
 */
package com.beldetor.yuntongxun.im.ui.chatting.holder;

import android.widget.TextView;

public class SystemViewHolder extends BaseHolder {

    public TextView mSystemView;

    public SystemViewHolder(int chattingMode) {
        super(chattingMode);
    }

    @Override
    public TextView getReadTv() {
        return null;
    }

}
