/*
 * Multi-select control that loads option labels and values from string array resources when its
 * view is bound. A click opens a multi-choice dialog, and saving stores the checked labels
 * comma-joined as the view's text and the matching values comma-joined as its tag. initTextAndTag
 * rebuilds the label text from a stored value string. getResultValue reads the tag and falls back
 * to the shown text when there is no tag.
 */
package com.beldetor.activity.help.form;

import android.app.Activity;
import android.util.SparseArray;

import com.beldetor.R;
import com.beldetor.library.util.Utils;
import com.beldetor.view.MultiChoicesDialog;

/**
 * 多选列表，文字和值都是逗号分隔
 */
public class MultiChoiceInput extends TextCtrlInput {
    public enum MultiInputType {
        COLOR_MULTI_PICKER,
        COLOR_PICKER,
        CZBG
    }

    private MultiInputType multiInputType;
    private String[] texts;
    private String[] values;

    public MultiChoiceInput(String name, boolean isHtmlOfName, boolean necessary, MultiInputType multiInputType) {
        super(name, isHtmlOfName, necessary);
        this.multiInputType = multiInputType;
    }

    @Override
    protected void bindCtrlView(Activity activity) {
        super.bindCtrlView(activity);
        // CZBG uses separate label and value arrays; both color types share one array, so each
        // stored value equals its shown label.
        if (multiInputType == MultiInputType.CZBG) {
            texts = activity.getResources().getStringArray(R.array.multi_czbg);
            values = activity.getResources().getStringArray(R.array.multi_czbg_values);
        } else {
            texts = activity.getResources().getStringArray(R.array.multi_colors);
            values = texts;
        }
    }

    @Override
    protected void onCtrlClick() {
        new MultiChoicesDialog(activity, tvContent, getLabel(), texts, values,
                new MultiChoicesDialog.onSubmitListener() {
                    @Override
                    public void onSave(MultiChoicesDialog dialog) {
                        SparseArray<String> checks = dialog.getChecks();
                        StringBuilder textBuilder = new StringBuilder();
                        StringBuilder tagBuilder = new StringBuilder();
                        // Options are walked in list order, not in check order. With texts [A,B,C]
                        // and indexes 2 and 0 checked, the text is "A,C".
                        for (int i = 0; i < texts.length; i++) {
                            if (checks.indexOfKey(i) >= 0) {
                                textBuilder.append(textBuilder.length() > 0 ? "," : "").append(texts[i]);
                                tagBuilder.append(tagBuilder.length() > 0 ? "," : "").append(values[i]);
                            }
                        }
                        text = textBuilder.toString();
                        // If nothing is checked, the tag becomes null and the text empty, so
                        // getResultValue returns null.
                        initTag = tagBuilder.length() > 0 ? tagBuilder.toString() : null;
                        tvContent.setText(text);
                        tvContent.setTag(initTag);
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 只有值时按值找文字
     */
    @Override
    public void initTextAndTag(Activity activity) {
        // texts is filled only by bindCtrlView; while it is null, the lookup is skipped and the
        // text stays empty.
        if (!Utils.stringIsValid(text) && initTag != null && texts != null) {
            StringBuilder textBuilder = new StringBuilder();
            // Output follows the order of the stored keys, and keys with no match are dropped.
            // With values [a,b] and texts [A,B], tag "b,x,a" gives "B,A".
            for (String key : String.valueOf(initTag).split(",")) {
                for (int i = 0; i < values.length; i++) {
                    if (values[i].equals(key)) {
                        textBuilder.append(textBuilder.length() > 0 ? "," : "").append(texts[i]);
                    }
                }
            }
            text = textBuilder.toString();
        }
        super.initTextAndTag(activity);
    }

    @Override
    protected Object getResultValue() {
        // Before binding, the stored initTag is the result; after binding, the view's tag is used.
        // Text shown without a tag is returned as-is.
        Object tag = tvContent == null ? initTag : tvContent.getTag();
        if (tag == null && tvContent != null && Utils.stringIsValid(tvContent.getText().toString())) {
            return tvContent.getText().toString();
        }
        return tag;
    }
}
