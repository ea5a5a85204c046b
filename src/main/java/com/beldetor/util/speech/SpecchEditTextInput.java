/*
 * Binds a titled text field to a row view: initView sets the title and the required mark when
 * those views exist, and gives the EditText a hint built from the title. Call setLinearLayout
 * before initView; getEtLog returns null until initView has run.
 */
package com.beldetor.util.speech;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.beldetor.R;

/**
 * 带标题的多行说明输入（备注、原因等）。绑定到含 etLog 的行，容器为空时填入 common_edit_text
 */
public class SpecchEditTextInput {
    private String title;
    private boolean necessary;
    private View linearLayout;
    private EditText etLog;

    public SpecchEditTextInput(String title, boolean necessary) {
        this.title = title;
        this.necessary = necessary;
    }

    public void setLinearLayout(View linearLayout) {
        this.linearLayout = linearLayout;
    }

    public void initView(Context context) {
        // Inflates the common layout only when the row lacks etLog and can hold children, so a row
        // that already has the field is reused.
        if (linearLayout.findViewById(R.id.etLog) == null && linearLayout instanceof ViewGroup) {
            LayoutInflater.from(context).inflate(R.layout.common_edit_text, (ViewGroup) linearLayout, true);
        }
        TextView tvTitle = (TextView) linearLayout.findViewById(R.id.tvTitle);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        TextView tvNecessary = (TextView) linearLayout.findViewById(R.id.tvNecessary);
        if (tvNecessary != null) {
            tvNecessary.setText(necessary ? "*" : "");
        }
        etLog = (EditText) linearLayout.findViewById(R.id.etLog);
        // Drops the full-width colon, so a title of "备注：" gives the hint "请输入备注"; the title must
        // be non-null here.
        etLog.setHint("请输入" + title.replace("：", ""));
    }

    public EditText getEtLog() {
        return etLog;
    }

    public boolean isNecessary() {
        return necessary;
    }
}
