/*
 * Single-choice control over a fixed list given at construction, with labels paired by index to
 * values. The values are strings, integers, the labels themselves or their positions. A click
 * opens a single-choice dialog on tvContent. initTextAndTag aligns a preset label or value with
 * the list, and getResultValue maps a shown label back to its value when the view has no tag.
 */
package com.beldetor.activity.help.form;

import android.app.Activity;

import com.beldetor.library.util.Utils;
import com.beldetor.view.SingleChoicesDialog;

/**
 * 单选列表，值为所选项对应的value（没有value时为文字，或按构造参数为序号）
 */
public class SingleChoiceInput extends TextCtrlInput {
    public enum SingleActionType {
        INCOMING_TYPE_PICKER
    }

    private String[] texts;
    private Object[] values;

    public SingleChoiceInput(String name, boolean necessary, String[] texts, String[] values) {
        this(name, false, necessary, texts, (Object[]) values);
    }

    /**
     * @param valueIsText true时值为文字，false时值为序号
     */
    public SingleChoiceInput(String name, boolean necessary, String[] texts, boolean valueIsText) {
        // With valueIsText false, the values are 0-based positions; texts [A,B,C] give values
        // [0,1,2].
        this(name, false, necessary, texts, valueIsText ? (Object[]) texts : indexes(texts));
    }

    public SingleChoiceInput(String name, boolean isHtmlOfName, boolean necessary, String[] texts, Integer[] values) {
        this(name, isHtmlOfName, necessary, texts, (Object[]) values);
    }

    private SingleChoiceInput(String name, boolean isHtmlOfName, boolean necessary, String[] texts, Object[] values) {
        super(name, isHtmlOfName, necessary);
        this.texts = texts == null ? new String[0] : texts;
        // A null values array falls back to the labels, so each item's value is its own text.
        this.values = values == null ? this.texts : values;
    }

    private static Integer[] indexes(String[] texts) {
        // A null texts array yields an empty array, matching the empty label list the constructor
        // substitutes.
        Integer[] result = new Integer[texts == null ? 0 : texts.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = i;
        }
        return result;
    }

    @Override
    protected void onCtrlClick() {
        new SingleChoicesDialog(activity, tvContent, getLabel(), texts, values, new SingleChoicesDialog.onSubmitListener() {
            @Override
            public void onSave(SingleChoicesDialog dialog) {
                text = tvContent.getText().toString();
                initTag = tvContent.getTag();
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 文字是选项之一时按文字定值，只有值时按值找文字
     */
    @Override
    public void initTextAndTag(Activity activity) {
        if (Utils.stringIsValid(text)) {
            // The scan does not stop at a match, so with duplicate labels the last one wins. A
            // label not in the list leaves initTag as it was.
            for (int i = 0; i < texts.length && i < values.length; i++) {
                if (texts[i].equals(text)) {
                    initTag = values[i];
                }
            }
        } else if (initTag != null) {
            for (int i = 0; i < values.length && i < texts.length; i++) {
                // Values are compared as strings, so tag "2" finds Integer 2, and initTag is
                // replaced by the list's own object.
                if (String.valueOf(values[i]).equals(String.valueOf(initTag))) {
                    text = texts[i];
                    initTag = values[i];
                }
            }
        }
        super.initTextAndTag(activity);
    }

    @Override
    protected Object getResultValue() {
        if (tvContent == null) {
            return initTag;
        }
        Object tag = tvContent.getTag();
        // A label shown without a tag is mapped to its value; an unknown label yields null.
        if (tag == null && Utils.stringIsValid(tvContent.getText().toString())) {
            for (int i = 0; i < texts.length; i++) {
                if (texts[i].equals(tvContent.getText().toString())) {
                    tag = values[i];
                }
            }
        }
        return tag;
    }
}
