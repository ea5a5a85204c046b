/*
 * Click-to-act form control: a tap runs the listener given at construction, passing tvContent, and
 * a null listener makes taps do nothing.
 */
package com.beldetor.activity.help.form;

import android.view.View;

/**
 * 点击执行给定操作的控件
 */
public class ToDoInput extends TextCtrlInput {
    private View.OnClickListener onClickListener;

    public ToDoInput(String name, boolean necessary, View.OnClickListener onClickListener) {
        super(name, false, necessary);
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCtrlClick() {
        if (onClickListener != null) {
            onClickListener.onClick(tvContent);
        }
    }
}
