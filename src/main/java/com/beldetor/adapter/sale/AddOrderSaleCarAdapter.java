/*
 * Shows the SaleWorkSelectCar rows picked for a sale order exactly as SelectedCarAdapter does;
 * only the constructor is declared.
 */
package com.beldetor.adapter.sale;

import android.content.Context;

import com.beldetor.entity.sale.SaleWorkSelectCar;

import java.util.List;

/**
 * 销售订单已选车辆
 */
public class AddOrderSaleCarAdapter extends SelectedCarAdapter {

    public AddOrderSaleCarAdapter(Context context, int layoutRes, List<SaleWorkSelectCar> list) {
        super(context, layoutRes, list);
    }
}
