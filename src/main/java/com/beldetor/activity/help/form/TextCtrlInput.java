/*
 * Base for click-to-pick form controls. Binding finds or adds a TextView with id tvContent, hides
 * any etContent view in the layout and routes taps on tvContent to the subclass's onCtrlClick.
 * Subclasses keep the shown label as the view's text and the chosen value as its tag.
 */
package com.beldetor.activity.help.form;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.beldetor.R;

/**
 * 点击选择的控件：值显示在tvContent里，点击时调用onCtrlClick
 */
abstract class TextCtrlInput extends CommonInputItem {
    protected TextView tvContent;

    TextCtrlInput(String name, boolean isHtmlOfName, boolean necessary) {
        super(name, isHtmlOfName, necessary);
    }

    @Override
    protected void bindCtrlView(Activity activity) {
        tvContent = (TextView) findOrAdd(R.id.tvContent, new TextView(activity), true);
        View etContent = layoutView.findViewById(R.id.etContent);
        if (etContent != null) {
            etContent.setVisibility(View.GONE);
        }
        tvContent.setHint("请选择");
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCtrlClick();
            }
        });
    }

    protected abstract void onCtrlClick();

    @Override
    public TextView getCtrlView() {
        return tvContent;
    }
}
