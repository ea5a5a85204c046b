/*
 * Shows a bottom-anchored grid of actions, one cell per DetailedAction with its icon and name.
 * showBottomLayout dismisses any dialog it opened before, then builds and shows a new one and
 * keeps it in a static field. getDetailActionByPosition reads that field's list, so a click
 * listener that gets only a grid position can map it back to an action.
 */
package com.beldetor.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.entity.common.DetailedAction;
import com.beldetor.library.adapter.AbstractBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部操作面板：以格子列出详情页可执行的操作
 */
public class BottomActionDialog extends Dialog {
    /**
     * Set by showBottomLayout and never reset to null here, so it still refers to the last dialog
     * after that dialog is dismissed.
     */
    public static BottomActionDialog bottomActionDialog;

    private final List<DetailedAction> actions = new ArrayList<DetailedAction>();
    private final BaseAdapter adapter;

    private BottomActionDialog(Activity activity, List<DetailedAction> list, AdapterView.OnItemClickListener listener) {
        super(activity, R.style.bottom_dialog_style);
        // Copies the caller's entries into the dialog's own list, so later changes to the caller's
        // list do not reach the grid.
        actions.addAll(list);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom_action, null);
        GridView gridView = (GridView) view.findViewById(R.id.gridViewBottom);
        adapter = new AbstractBaseAdapter<DetailedAction>(getContext(), R.layout.layout_utility_tools, actions) {
            @Override
            protected void fillInView(int position, View convertView, DetailedAction action) {
                ((ImageView) convertView.findViewById(R.id.ivIcon)).setImageResource(action.getIconRes());
                ((TextView) convertView.findViewById(R.id.tvName)).setText(action.getName());
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(listener);
        setContentView(view);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            // Full width and only as tall as its content, pinned to the bottom edge.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static void showBottomLayout(Activity activity, List<DetailedAction> list, AdapterView.OnItemClickListener listener) {
        if (bottomActionDialog != null) {
            bottomActionDialog.dismiss();
        }
        bottomActionDialog = new BottomActionDialog(activity, list, listener);
        bottomActionDialog.show();
    }

    public static DetailedAction getDetailActionByPosition(int position) {
        // Returns null when no dialog has been shown or the position falls outside 0..size-1;
        // after clear, every position returns null.
        if (bottomActionDialog == null || position < 0 || position >= bottomActionDialog.actions.size()) {
            return null;
        }
        return bottomActionDialog.actions.get(position);
    }

    public void clear() {
        actions.clear();
        adapter.notifyDataSetChanged();
    }
}
