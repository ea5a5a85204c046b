/*
 * Single-choice list of follow-up status strings, each shown as it is.
 */
package com.beldetor.adapter;

import android.content.Context;

import java.util.List;

/**
 * 跟进状态单选列表
 */
public class FollowUpStatusAdapter extends CarModelsModelAdapter<String> {
    public FollowUpStatusAdapter(Context context, int layoutRes, List<String> data) {
        super(context, layoutRes, data);
    }
}
