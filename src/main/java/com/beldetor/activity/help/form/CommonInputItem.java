/*
 * Base class for one form row: a name label, a required-field mark, and a control supplied by the
 * subclass through bindCtrlView and getCtrlView. The caller sets the row view with setLayoutView,
 * may store an initial text and tag, and then calls initCtrlView. That call finds or creates the
 * label views, binds the control and applies the stored values. getValue later reads the control,
 * applies the empty and check rules, and returns an InputResult whose type tells the form whether
 * to stop, collect a missing name, skip, or use the value.
 */
package com.beldetor.activity.help.form;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.constant.EnumConst;
import com.beldetor.library.util.Utils;

/**
 * 表单控件基类：一行由名称(tvName)、必填标记(tvNecessary)和输入控件组成。
 * 行里缺少的视图在initCtrlView时补上。
 */
public abstract class CommonInputItem {
    protected String name;
    protected boolean isHtmlOfName;
    protected boolean necessary;
    /**
     * When false, an empty required row returns EMPTY with its label instead of showing a toast
     * and returning ERROR.
     */
    protected boolean showErrorInfo = true;

    protected View layoutView;
    protected TextView tvName;
    protected TextView tvNecessary;
    protected Activity activity;

    /**
     * Initial text and tag, kept until the control exists; text is also the value when there is no
     * control.
     */
    protected String text;
    protected Object initTag;

    public CommonInputItem(String name, boolean isHtmlOfName, boolean necessary) {
        this.name = name;
        this.isHtmlOfName = isHtmlOfName;
        this.necessary = necessary;
    }

    public void setLayoutView(View layoutView) {
        this.layoutView = layoutView;
    }

    public View getLayoutView() {
        return layoutView;
    }

    public String getName() {
        return name;
    }

    /**
     * 名称去掉html标签，用于提示
     */
    public String getLabel() {
        return Utils.delHTMLTag(Utils.toString(name));
    }

    public boolean isNecessary() {
        return necessary;
    }

    /**
     * The mark view stays visible either way; only its text switches between '*' and empty.
     */
    public void updateNecessary(boolean necessary) {
        this.necessary = necessary;
        if (tvNecessary != null) {
            tvNecessary.setVisibility(View.VISIBLE);
            tvNecessary.setText(necessary ? "*" : "");
        }
    }

    public CommonInputItem setShowErrorInfo(boolean showErrorInfo) {
        this.showErrorInfo = showErrorInfo;
        return this;
    }

    /**
     * setLayoutView must be called first, since findOrAdd searches layoutView.
     */
    public void initCtrlView(Activity activity) {
        this.activity = activity;
        tvName = (TextView) findOrAdd(R.id.tvName, new TextView(activity), false);
        tvNecessary = (TextView) findOrAdd(R.id.tvNecessary, new TextView(activity), false);
        tvName.setText(isHtmlOfName ? Html.fromHtml(Utils.toString(name)) : Utils.toString(name));
        updateNecessary(necessary);
        // Stored text and tag are applied only after bindCtrlView has created the control; values
        // set later need an explicit initTextAndTag call.
        bindCtrlView(activity);
        if (text != null || initTag != null) {
            initTextAndTag(activity);
        }
    }

    /**
     * 找到行里的控件，没有时把created加到行里
     */
    protected View findOrAdd(int id, View created, boolean fill) {
        View view = layoutView.findViewById(id);
        if (view == null) {
            created.setId(id);
            // Only a ViewGroup row can take the new view; otherwise the view is returned without
            // being attached.
            if (layoutView instanceof ViewGroup) {
                // fill gives width 0 and weight 1, so in a horizontal LinearLayout the view takes
                // the remaining width; otherwise it wraps its content.
                ViewGroup.LayoutParams params = fill
                        ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((ViewGroup) layoutView).addView(created, params);
            }
            view = created;
        }
        view.setVisibility(View.VISIBLE);
        return view;
    }

    protected abstract void bindCtrlView(Activity activity);

    public abstract TextView getCtrlView();

    public void setText(String text) {
        this.text = text;
    }

    public void setInitTag(Object initTag) {
        this.initTag = initTag;
    }

    public void initTextAndTag(Activity activity) {
        if (getCtrlView() == null) {
            return;
        }
        getCtrlView().setTag(initTag);
        getCtrlView().setText(text == null ? "" : text);
    }

    /**
     * 控件当前的值，空时返回null
     */
    protected Object getResultValue() {
        if (getCtrlView() == null) {
            return text;
        }
        // An empty field gives an empty string, which getValue treats as empty.
        return getCtrlView().getText().toString().trim();
    }

    /**
     * 校验值，不通过时返回提示
     */
    protected String check(Object value) {
        return null;
    }

    public InputResult getValue(Context context) {
        Object value = getResultValue();
        // Empty means null or only whitespace. A required row with showErrorInfo shows a toast and
        // returns ERROR, a required row without it returns EMPTY with the label, and an optional
        // row returns DEFAULT with no value.
        if (value == null || value.toString().trim().length() == 0) {
            if (necessary) {
                if (showErrorInfo) {
                    Utils.toast(context, getLabel() + "不能为空");
                    return new InputResult(EnumConst.ResultType.ERROR, null);
                }
                return new InputResult(EnumConst.ResultType.EMPTY, getLabel());
            }
            return new InputResult(EnumConst.ResultType.DEFAULT, null);
        }
        // check runs only on non-empty values, and its message is shown as a toast whatever
        // showErrorInfo says.
        String error = check(value);
        if (error != null) {
            Utils.toast(context, error);
            return new InputResult(EnumConst.ResultType.ERROR, null);
        }
        return new InputResult(EnumConst.ResultType.SUCCESS, value);
    }
}
