/*
 * Closes the current screen and shows a remark-entry dialog. A close either finishes the activity
 * or restarts MainActivity on tab 1 in a fresh task, optionally after an alert. The remark dialog
 * wraps a speech-capable text input. Its buttons keep the dialog open while a required remark is
 * empty, and they pass the trimmed text to an AlertRemarkCallback.
 */
package com.beldetor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.beldetor.R;
import com.beldetor.activity.MainActivity;
import com.beldetor.library.util.Utils;
import com.beldetor.util.speech.SpecchEditTextInput;

public class AppUtils {
    /**
     * context must be an Activity, because it is cast for startActivity and finish.
     */
    public static void cancel(boolean isGuider, Context context){
        if(isGuider){
            // NEW_TASK together with CLEAR_TASK clears the existing task first, so MainActivity
            // becomes its only activity and Back does not return here.
            Intent intent = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("tabIndex", 1);
            ((Activity)context).startActivity(intent);
            ((Activity)context).finish();
        }else{
            ((Activity)context).finish();
        }
    }
    /**
     * Sets alreadyShown to true, so a guider skips the alert and navigates at once, while a
     * non-guider still sees alertMessage.
     */
    public static void cancel(boolean isGuider, final Context context, String alertMessage){
    	cancel(isGuider, context, alertMessage, true);
    }

    /**
     * alreadyShown matters only when isGuider is true. Example: isGuider=false with
     * alreadyShown=true still shows the alert, then finishes.
     */
    public static void cancel(boolean isGuider, final Context context, String alertMessage, boolean alreadyShown){
        if(isGuider){
            if (alreadyShown) {
                Intent intent = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("tabIndex", 1);
                ((Activity) context).startActivity(intent);
                ((Activity) context).finish();
            } else {
                // Navigation waits until the alert's afterAlert callback runs.
                Utils.alert(context, alertMessage, new Utils.AlertCallback() {
                    @Override
                    public void afterAlert() {
                        Intent intent = new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("tabIndex", 1);
                        ((Activity) context).startActivity(intent);
                        ((Activity) context).finish();
                    }
                });
            }

        }else{
            Utils.alert(context, alertMessage, new Utils.AlertCallback() {
                @Override
                public void afterAlert() {
                    ((Activity) context).finish();
                }
            });
        }
    }

    /**
     * 全面保险状态更新-弹出备注框（没有限定字符长度）
     *
     * @param ctx
     * @param msgTitle
     */
    public static void fullRemarkAlert(final Context ctx, String msgTitle, final AlertRemarkCallback callback) {
        // The remark is optional, there is no title, and the buttons use the OK/Cancel string
        // resources.
        fullRemarkAlert(ctx, false, null, msgTitle, ctx.getString(R.string.btn_ok), ctx.getString(R.string.btn_cancel), callback);
    }

    /**
     * 全面保险状态更新-弹出备注框（没有限定字符长度）
     *
     * @param ctx
     * @param msgTitle
     * @param okDesc
     * @param cancelDesc
     * @param callback
     */
    public static void fullRemarkAlert(final Context ctx, String msgTitle, String okDesc, String cancelDesc, AlertRemarkCallback callback) {
        fullRemarkAlert(ctx, false, null, msgTitle, okDesc, cancelDesc, callback);
    }

    /**
     * 全面保险状态更新-弹出备注框
     *
     * @param ctx
     * @param isNeccessary 是否必填
     * @param title        备注对话框标题
     * @param msgTitle
     * @param callback
     */
    public static void fullRemarkAlert(final Context ctx, boolean isNeccessary, String title, final String msgTitle, String okDesc, String cancelDesc, AlertRemarkCallback callback) {
        /**
         * 全面保险状态更新-弹出备注框
         */
        try {
            View view = LayoutInflater.from(ctx)
                    .inflate(R.layout.common_edit_text, null);
            final SpecchEditTextInput specchEditTextInput = new SpecchEditTextInput(msgTitle, isNeccessary);
            specchEditTextInput.setLinearLayout(view);
            specchEditTextInput.initView(ctx);
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            // An invalid title leaves the dialog untitled.
            if (Utils.stringIsValid(title)) {
                builder.setTitle(title);
            }
            builder.setView(view);
            final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The text is trimmed, so a remark of only spaces counts as empty when it is
                    // required.
                    String remark = specchEditTextInput.getEtLog().getText().toString().trim();
                    if (specchEditTextInput.isNecessary() && (!Utils.stringIsValid(remark))) {
                        Utils.toast(ctx, "亲，" + msgTitle + "不能为空");
                    } else {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.okAlert(remark);
                        }
                    }
                }
            };
            // Cancel enforces the same required check. A required, empty remark blocks both
            // buttons, and only Back or an outside tap closes the dialog, firing neither callback
            // method.
            final DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    String remark = specchEditTextInput.getEtLog().getText().toString().trim();
                    if (specchEditTextInput.isNecessary() && (!Utils.stringIsValid(remark))) {
                        Utils.toast(ctx, "亲，" + msgTitle + "不能为空");
                    } else {
                        dialog.dismiss();
                        if (callback != null) {
                            callback.cancelAlert(remark);
                        }
                    }
                }
            };
            // show() must come first, because getButton returns null until the dialog is shown.
            final AlertDialog alertDialog = builder.setPositiveButton(okDesc, okListener).setNegativeButton(cancelDesc, cancelListener).show();
            // Overriding the button clicks removes AlertDialog's automatic dismiss. The dialog now
            // closes only through dialog.dismiss() inside the listeners.
            keepOpenOnClick(alertDialog, DialogInterface.BUTTON_POSITIVE, okListener);
            keepOpenOnClick(alertDialog, DialogInterface.BUTTON_NEGATIVE, cancelListener);
        } catch (Exception e) {
            // Any failure while inflating or showing is printed, no dialog appears, and the
            // callback never fires.
            e.printStackTrace();
        }
    }

    /**
     * Routes the button's View click to the DialogInterface listener, passing the dialog and
     * button id, in place of the default handler that dismisses after every click.
     */
    private static void keepOpenOnClick(final AlertDialog alertDialog, final int which, final DialogInterface.OnClickListener listener) {
        alertDialog.getButton(which).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(alertDialog, which);
            }
        });
    }

    /**
     * 备注框回调
     */
    public interface AlertRemarkCallback {
        void okAlert(String remark);

        /**
         * Cancel also receives the trimmed remark, so any typed text is not lost.
         */
        void cancelAlert(String remark);
    }
}
