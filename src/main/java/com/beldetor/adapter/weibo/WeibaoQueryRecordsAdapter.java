/*
 * Payment order rows show brand, order status, the VIN and fee joined as content, and the creation
 * time.
 */
package com.beldetor.adapter.weibo;

import android.content.Context;

import com.beldetor.entity.pay.PayMentOrderPageList;

import java.util.List;

public class WeibaoQueryRecordsAdapter extends RecordListAdapter<PayMentOrderPageList> {

    public WeibaoQueryRecordsAdapter(Context context, int resource, List<PayMentOrderPageList> objects) {
        super(context, resource, objects);
    }

    @Override
    protected String[] getTexts(PayMentOrderPageList item) {
        // For example, VIN "ABC" and fee 20 give the content "ABC\t20元".
        return new String[]{item.getBrandName(), item.getOrderStatus(), item.getVin() + "\t" + item.getTotalFee() + "元", item.getCreateTime()};
    }
}
