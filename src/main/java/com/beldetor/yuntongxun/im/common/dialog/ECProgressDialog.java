/*
 * Progress dialog whose message comes from a string resource; the user cannot cancel it, so code
 * must dismiss it.
 */
package com.beldetor.yuntongxun.im.common.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 等待对话框
 */
public class ECProgressDialog extends ProgressDialog {

    public ECProgressDialog(Context context, int resId) {
        super(context);
        setMessage(context.getString(resId));
        setCancelable(false);
    }
}
