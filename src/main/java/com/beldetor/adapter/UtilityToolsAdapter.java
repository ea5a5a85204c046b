package com.beldetor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.dto.UtilityToolDTO;

import java.util.List;

/**
 * 工作台格子：图标和名称，空白格子不显示内容
 */
public class UtilityToolsAdapter extends BaseAdapter {
    private Context context;
    private int layoutRes;
    private List<UtilityToolDTO> list;
    private int itemHeight;

    public UtilityToolsAdapter(Context context, int layoutRes, List<UtilityToolDTO> list) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.list = list;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        }
        if (itemHeight > 0) {
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
        UtilityToolDTO model = list.get(position);
        ImageView ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
        TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
        if (model.getIconRes() != 0) {
            ivIcon.setImageResource(model.getIconRes());
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            ivIcon.setVisibility(View.INVISIBLE);
        }
        tvName.setText(model.getName());
        return convertView;
    }
}
