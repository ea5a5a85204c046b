/*
 * A free-text form row backed by an EditText, with an optional input type, allowed characters,
 * length limit and format patterns. bindCtrlView applies these to the control. getValue in the
 * base class calls check, which accepts a non-empty value when it matches at least one pattern.
 */
package com.beldetor.activity.help.form;

import android.app.Activity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldetor.R;

import java.util.regex.Pattern;

/**
 * 输入框
 */
public class EditInput extends CommonInputItem {
    /**
     * 0 or less means no length filter.
     */
    private int maxLength;
    private int inputType = InputType.TYPE_CLASS_TEXT;
    /**
     * The characters the keyboard may enter; null keeps the key listener that comes with the input
     * type.
     */
    private String digits;
    /**
     * Alternatives: a value passes if any one of them matches in full. Null or empty means no
     * format check.
     */
    private Pattern[] patterns;
    private EditText etContent;

    public EditInput(String name, boolean necessary) {
        this(name, false, necessary, 0, InputType.TYPE_CLASS_TEXT, null);
    }

    public EditInput(String name, boolean necessary, int maxLength) {
        this(name, false, necessary, maxLength, InputType.TYPE_CLASS_TEXT, null);
    }

    public EditInput(String name, boolean necessary, int maxLength, int inputType) {
        this(name, false, necessary, maxLength, inputType, null);
    }

    public EditInput(String name, boolean necessary, int maxLength, Pattern[] patterns) {
        this(name, false, necessary, maxLength, InputType.TYPE_CLASS_TEXT, null, patterns);
    }

    public EditInput(String name, boolean necessary, int maxLength, int inputType, Pattern[] patterns) {
        this(name, false, necessary, maxLength, inputType, null, patterns);
    }

    public EditInput(String name, boolean isHtmlOfName, boolean necessary, int maxLength, int inputType, String digits, Pattern... patterns) {
        super(name, isHtmlOfName, necessary);
        this.maxLength = maxLength;
        this.inputType = inputType;
        this.digits = digits;
        this.patterns = patterns;
    }

    @Override
    protected void bindCtrlView(Activity activity) {
        etContent = (EditText) findOrAdd(R.id.etContent, new EditText(activity), true);
        View tvContent = layoutView.findViewById(R.id.tvContent);
        if (tvContent != null) {
            tvContent.setVisibility(View.GONE);
        }
        // The input type is set before the key listener because setInputType replaces the key
        // listener; in the other order the digits restriction would be lost.
        etContent.setInputType(inputType);
        if (digits != null) {
            etContent.setKeyListener(DigitsKeyListener.getInstance(digits));
        }
        if (maxLength > 0) {
            // setFilters replaces any filters the view already had.
            etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        etContent.setHint("请输入" + getLabel().replace("*", ""));
    }

    @Override
    public TextView getCtrlView() {
        return etContent;
    }

    @Override
    protected String check(Object value) {
        if (patterns == null || patterns.length == 0) {
            return null;
        }
        // Null entries are skipped; if every entry is null, nothing matches and the value is
        // rejected.
        for (Pattern pattern : patterns) {
            // matches() tests the whole string, not just a part of it.
            if (pattern != null && pattern.matcher(value.toString()).matches()) {
                return null;
            }
        }
        return getLabel() + "格式不正确";
    }
}
