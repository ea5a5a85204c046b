/*
 * Binds the same home grid items exactly as HomeAdapter does; it declares only a constructor.
 */
package com.beldetor.adapter.home;

import android.content.Context;

import com.beldetor.dto.common.HomeToolDTO;

import java.util.List;

/**
 * 首页格子适配器（同 HomeAdapter）
 */
public class HomeToolAdapter extends HomeAdapter {
    public HomeToolAdapter(Context context, List<HomeToolDTO> data) {
        super(context, data);
    }
}
