/*
 * History rows show brand as the title, then status, the VIN as content and the creation time, all
 * through RecordListAdapter.
 */
package com.beldetor.adapter.weibo;

import android.content.Context;

import com.beldetor.entity.weibao.HistoryData;

import java.util.List;

public class WeibaoHistoryAdapter extends RecordListAdapter<HistoryData> {

    public WeibaoHistoryAdapter(Context context, int resource, List<HistoryData> objects) {
        super(context, resource, objects);
    }

    @Override
    protected String[] getTexts(HistoryData item) {
        // The order of the array elements sets which view shows each value.
        return new String[]{item.getBrandName(), item.getStatus(), item.getVin(), item.getCreateTime()};
    }
}
