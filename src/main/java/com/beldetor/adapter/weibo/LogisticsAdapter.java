/*
 * Supplies the four texts that RecordListAdapter shows for a logistics order.
 */
package com.beldetor.adapter.weibo;

import android.content.Context;

import com.beldetor.entity.weibao.LogisticsData;

import java.util.List;

public class LogisticsAdapter extends RecordListAdapter<LogisticsData> {

    public LogisticsAdapter(Context context, int resource, List<LogisticsData> objects) {
        super(context, resource, objects);
    }

    @Override
    protected String[] getTexts(LogisticsData item) {
        // The content joins the route and the car name; for example, cities A and B with car X
        // give "A - B\tX".
        return new String[]{item.getOrderNo(), item.getStatus(), item.getFromCity() + " - " + item.getToCity() + "\t" + item.getCarName(), item.getCreateTime()};
    }
}
