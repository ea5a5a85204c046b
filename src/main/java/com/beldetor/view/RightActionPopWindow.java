package com.beldetor.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.entity.common.ActionImage;

import java.util.List;

/**
 * 标题栏右侧弹出的操作列表
 */
public class RightActionPopWindow extends PopupWindow {

    public RightActionPopWindow(final Activity activity, final List<ActionImage> actions, AdapterView.OnItemClickListener listener) {
        super(activity);
        ListView listView = new ListView(activity);
        listView.setBackgroundColor(Color.parseColor("#424242"));
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return actions.size();
            }

            @Override
            public Object getItem(int position) {
                return actions.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(R.layout.item_right_action, parent, false);
                }
                ActionImage action = actions.get(position);
                ((ImageView) convertView.findViewById(R.id.ivIcon)).setImageResource(action.getIconRes());
                ((TextView) convertView.findViewById(R.id.tvName)).setText(action.getText());
                return convertView;
            }
        });
        listView.setOnItemClickListener(listener);
        setContentView(listView);
        setWidth((int) (150 * activity.getResources().getDisplayMetrics().density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
