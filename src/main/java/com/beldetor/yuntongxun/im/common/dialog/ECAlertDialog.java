/*
 * Alert with one message and one positive button, built through buildAlert.
 */
package com.beldetor.yuntongxun.im.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 提示对话框
 */
public class ECAlertDialog extends AlertDialog {

    protected ECAlertDialog(Context context) {
        super(context);
    }

    public static ECAlertDialog buildAlert(Context context, String message, String positiveText,
                                           DialogInterface.OnClickListener listener) {
        ECAlertDialog dialog = new ECAlertDialog(context);
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, listener);
        // Returned unshown, so the caller must call show(); a null listener leaves the button only
        // closing the dialog.
        return dialog;
    }
}
