/*
 * Shows a bottom-styled single-choice list, preselects the row whose value equals the text view's
 * tag, and on save writes the chosen value and label back to that text view before calling the
 * listener. The constructor finds the preselected index cIndex, and the layout builder hands it to
 * the adapter, which tracks the current row through setIsCheckPosition; row clicks only move that
 * position.
 */
package com.beldetor.view;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.adapter.common.SingleChoicesAdapter;
import com.beldetor.library.util.Utils;

import java.util.Arrays;

/**
 * 单选列表
 */
public class SingleChoicesDialog extends Dialog implements AdapterView.OnItemClickListener {
    public interface onSubmitListener {
        void onSave(SingleChoicesDialog dialog);
    }

    private String tag;
    private String[] items;
    private Object[] values;
    private SingleChoicesAdapter adapter;
    private onSubmitListener onSubmitListener;

    private TextView textView;
    /**
     * Index of the preselected row; it stays 0 when the tag matches no value, and the last match
     * wins when several do.
     */
    private int cIndex;

    public SingleChoicesDialog(Context context, TextView textView, String tag, String[] items, Object[] values, onSubmitListener onSubmitListener) {
        super(context, R.style.bottom_dialog_style);
        this.tag = tag;
        this.onSubmitListener = onSubmitListener;
        this.items = items;
        this.values = values;
        this.textView = textView;

        if (items == null) {
            items = new String[0];
        }
        this.items = items;
        this.values = values;

        SparseArray<String> checks = new SparseArray<String>();
        StringBuilder sb = new StringBuilder();
        if (textView.getTag() != null) {
            try {
                String tempKeys = String.valueOf(textView.getTag());
                if (Utils.stringIsValid(tempKeys)) {
                    // Compares the whole tag with each value's string form, e.g. tag "3" with
                    // values {1,2,3} gives cIndex 2; a null value or values shorter than items
                    // ends in the catch below.
                    for (int i = 0; i < items.length; i++) {
                        if (values[i].toString().equals(tempKeys)) {
                            cIndex = i;
                        }
                    }
                    // The builder is never filled in this constructor, so this empties the text
                    // view; the back button later writes items[cIndex] back.
                    textView.setText(sb.toString() + "");     //默认勾选

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        setContentView(initContainerView(checks.clone()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        adapter.setIsCheckPosition(position);

        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化布局文件
     */
    public View initContainerView(SparseArray<String> checks) {
        View containerView = LayoutInflater.from(super.getContext()).inflate(R.layout.dialog_single_choices, null);
        ImageView ivTitleBack = (ImageView) containerView.findViewById(R.id.ivTitleBack);
        ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back restores the preselected label, not the row last tapped; the length check
                // stops an empty list from being indexed.
                if (items.length > 0) {
                    textView.setText(items[cIndex]);
                }
                dismiss();
            }
        });

        //文字行为
        TextView tvTitleRight = (TextView) containerView.findViewById(R.id.tvTitleRight);
        tvTitleRight.setText("保存");
        tvTitleRight.setVisibility(View.VISIBLE);
        TextView tvTitle = (TextView) containerView.findViewById(R.id.tvTitle);
        tvTitle.setText(tag);
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, save does nothing at all; with one, the dialog stays open
                // after the text view is updated.
                if (onSubmitListener != null) {
                    if (items.length > 0) {
                        // The tag gets the raw value, so reopening the dialog preselects this row
                        // as long as the value's string form matches.
                        textView.setTag(values[adapter.getIsCheckPosition()]);
                        textView.setText(items[adapter.getIsCheckPosition()].toString());
                    }
                    onSubmitListener.onSave(SingleChoicesDialog.this);
                }
            }
        });

        ListView listView = (ListView) containerView.findViewById(R.id.listView);
        adapter = new SingleChoicesAdapter(super.getContext(), R.layout.item_muti_check, Arrays.asList(items));
        // The constructor passes an empty map; the selection is held by the adapter's check
        // position instead.
        adapter.checks = checks.clone();
        adapter.setIsCheckPosition(cIndex);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        return containerView;
    }

    public SparseArray<String> getChecks() {
        return adapter.checks;
    }

}
