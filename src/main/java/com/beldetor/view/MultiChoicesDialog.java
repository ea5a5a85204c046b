/*
 * Shows a bottom-styled dialog of labelled rows with check marks, preselects rows whose values
 * match the comma-separated keys in a text view's tag, and reports the selection through a save
 * callback. The constructor turns the tag into a SparseArray of row index to label, writes the
 * matched labels into the text view, and then builds the layout, giving the adapter its own copy
 * of that map. Row clicks edit the adapter's map according to the MutexType, and the listener
 * reads the result through getChecks.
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
import com.beldetor.adapter.common.MultiChoicesAdapter;
import com.beldetor.library.util.Utils;

import java.util.Arrays;

public class MultiChoicesDialog extends Dialog implements AdapterView.OnItemClickListener {
    /**
     * Runs when the save button is tapped; the dialog stays open and the text view is left as it
     * is, so the listener must read getChecks and apply the result itself.
     */
    public interface onSubmitListener {
        void onSave(MultiChoicesDialog dialog);
    }

    private String tag;
    private String[] items;
    private Object[] values;
    private MultiChoicesAdapter adapter;
    private onSubmitListener onSubmitListener;

    /**
     * Set only when items has at least one entry; in the exclusive mode it makes row 0 a reset
     * row.
     */
    private boolean firstItemIsReset = false;

    /**
     * NOT_HAVE makes each row a plain toggle; FIRST_LINE_WITH_OTHER_MUTEXES makes row 0 exclude
     * every other row.
     */
    public enum MutexType {
        NOT_HAVE,
        FIRST_LINE_WITH_OTHER_MUTEXES
    }

    private MutexType mutexType;

    public MultiChoicesDialog(Context context, TextView textView, String tag, String[] items, Object[] values, MutexType mutexType, onSubmitListener onSubmitListener) {
        super(context, R.style.bottom_dialog_style);
        this.tag = tag;
        this.onSubmitListener = onSubmitListener;
        this.items = items;
        this.values = values;
        this.mutexType = mutexType;

        if (items == null) {
            items = new String[0];
        } else if (items.length > 0) {
            firstItemIsReset = true;
        }
        this.items = items;
        this.values = values;

        SparseArray<String> checks = new SparseArray<String>();
        StringBuilder sb = new StringBuilder();
        if (textView.getTag() != null) {
            try {
                String tempKeys = String.valueOf(textView.getTag());

                if (Utils.stringIsValid(tempKeys)) {
                    // Example: tag "2,5", values {1,2,3,4,5} and items {A,B,C,D,E} give checks
                    // {1:B, 4:E} and text "B,E"; the text follows key order, so a repeated key
                    // adds its label twice.
                    String[] keysArr = tempKeys.split(",");
                    for (int j = 0; j < keysArr.length; j++) {
                        for (int i = 0; i < items.length; i++) {
                            if (keysArr[j].equals(String.valueOf(values[i]))) {
                                checks.append(i, items[i]);
                                sb.append(items[i] + ",");
                            }
                        }
                    }
                    // Drops the trailing comma, which needs at least one match; otherwise the
                    // exception goes to the catch below and the text is left as it was.
                    sb.deleteCharAt(sb.length() - 1);
                    textView.setText(sb.toString() + "");     //默认勾选

                }
            } catch (Exception ex) {
                // Any failure here, such as values being shorter than items, is only printed, and
                // the dialog still opens with the checks gathered so far.
                ex.printStackTrace();
            }
        }

        setContentView(initContainerView(checks.clone()));
    }

    public MultiChoicesDialog(Context context, TextView textView, String tag, String[] items, Object[] values, onSubmitListener onSubmitListener) {
        this(context, textView, tag, items, values, MutexType.NOT_HAVE, onSubmitListener);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example with row 0 as reset: checks {0} and a tap on 3 give {3}; checks {2,3} and a tap
        // on 0 give {0}; tapping a checked row unchecks it.
        if (mutexType == MutexType.FIRST_LINE_WITH_OTHER_MUTEXES) {
            if (adapter.checks.indexOfKey(position) >= 0) {
                adapter.checks.remove(position);
            } else if (firstItemIsReset && adapter.checks.indexOfKey(0) >= 0) {
                // Position cannot be 0 here, because a checked row 0 takes the first branch, so
                // the reset row is always dropped before the new row is added.
                if (firstItemIsReset && position != 0) {
                    adapter.checks.remove(0);
                }
                adapter.checks.append(position, adapter.getItem(position));
            } else {
                if (position == 0 && firstItemIsReset) {
                    adapter.checks.clear();  //移除其他项
                }
                adapter.checks.append(position, adapter.getItem(position));
            }
        } else if (mutexType == MutexType.NOT_HAVE) {
            if (adapter.checks.indexOfKey(position) >= 0) {
                adapter.checks.remove(position);
            } else if (firstItemIsReset && adapter.checks.indexOfKey(0) >= 0) {
                adapter.checks.append(position, adapter.getItem(position));
            } else {
                adapter.checks.append(position, adapter.getItem(position));
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化布局文件
     */
    public View initContainerView(SparseArray<String> checks) {
        // The adapter gets its own clone of the map, so later clicks do not change the copy made
        // by the constructor.
        View containerView = LayoutInflater.from(super.getContext()).inflate(R.layout.dialog_multi_choices, null);
        ImageView ivTitleBack = (ImageView) containerView.findViewById(R.id.ivTitleBack);
        ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the dialog without calling the listener, so clicks made so far are
                // not reported.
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
                if (onSubmitListener != null) {
                    onSubmitListener.onSave(MultiChoicesDialog.this);
                }
            }
        });

        ListView listView = (ListView) containerView.findViewById(R.id.listView);
        adapter = new MultiChoicesAdapter(super.getContext(), R.layout.item_muti_check, Arrays.asList(items));
        adapter.checks = checks.clone();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        return containerView;
    }

    /**
     * Returns the adapter's own map of row index to label, not a copy, so editing it changes what
     * the list shows.
     */
    public SparseArray<String> getChecks() {
        return adapter.checks;
    }
}
