/*
 * A form row whose control, when tapped, opens another activity with startActivityForResult, using
 * callBackCode as the request code. The host activity matches that code in onActivityResult and
 * writes the outcome into the row's content view. getResultValue then prefers the view's tag over
 * its text.
 */
package com.beldetor.activity.help.form;

import android.app.Activity;
import android.content.Intent;

/**
 * 点击打开一个页面（startActivityForResult），结果由宿主页面在onActivityResult里设置
 */
public class ActivityInput extends TextCtrlInput {
    private Intent intent;
    /**
     * Request code the host uses in onActivityResult to tell which row a result belongs to.
     */
    private int callBackCode;

    public ActivityInput(Activity activity, String name, boolean necessary, Intent intent, int callBackCode) {
        super(name, false, necessary);
        // Set here so onCtrlClick can start activities; initCtrlView assigns it again later.
        this.activity = activity;
        this.intent = intent;
        this.callBackCode = callBackCode;
    }

    public ActivityInput(Activity activity, String name, boolean necessary, int callBackCode) {
        // Leaves the intent null, so taps do nothing until setIntent supplies one.
        this(activity, name, necessary, null, callBackCode);
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setCallBackCode(int callBackCode) {
        this.callBackCode = callBackCode;
    }

    public int getCallBackCode() {
        return callBackCode;
    }

    @Override
    protected void onCtrlClick() {
        // 没有目标页面的Intent不启动
        if (intent == null || (intent.getComponent() == null && intent.getAction() == null)) {
            return;
        }
        activity.startActivityForResult(intent, callBackCode);
    }

    @Override
    protected Object getResultValue() {
        // A tag set by the host, such as an id, wins; otherwise the trimmed text from the base
        // class is used.
        if (tvContent != null && tvContent.getTag() != null) {
            return tvContent.getTag();
        }
        return super.getResultValue();
    }
}
