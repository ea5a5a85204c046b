/*
 * Dropdown list of actions, each row an icon and text from an ActionImage; the item listener
 * receives the row's position within the given list.
 */
package com.beldetor.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.entity.common.ActionImage;
import com.beldetor.library.adapter.AbstractBaseAdapter;

import java.util.List;

/**
 * 标题栏右侧弹出的操作列表
 */
public class RightActionPopWindow extends PopupWindow {

    public RightActionPopWindow(final Activity activity, final List<ActionImage> actions, AdapterView.OnItemClickListener listener) {
        super(activity);
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.parseColor("#424242"));
        listView.setAdapter(new AbstractBaseAdapter<ActionImage>(activity, R.layout.item_right_action, actions) {
            @Override
            protected void fillInView(int position, View convertView, ActionImage action) {
                ((ImageView) convertView.findViewById(R.id.ivIcon)).setImageResource(action.getIconRes());
                ((TextView) convertView.findViewById(R.id.tvName)).setText(action.getText());
            }
        });
        listView.setOnItemClickListener(listener);
        setContentView(listView);
        // 150 dp converted to pixels: at density 2.0 the window is 300 px wide.
        setWidth((int) (150 * activity.getResources().getDisplayMetrics().density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // With focus, outside touches enabled and a background drawable set, a touch outside the
        // list closes the popup; the transparent drawable lets the list's own dark color show.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
