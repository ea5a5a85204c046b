/*
 * Single-choice list of car models whose row text is the model name. When the key configuration is
 * not null, it appears on a second line below the name.
 */
package com.beldetor.adapter;

import android.content.Context;

import com.beldetor.entity.CarModelsModel;

import java.util.List;

/**
 * 符合条件的车款列表，单选
 */
public class CarModelsModelResultAdapter extends CarModelsModelAdapter<CarModelsModel.CarModelsList> {
    public CarModelsModelResultAdapter(Context context, int layoutRes, List<CarModelsModel.CarModelsList> data) {
        super(context, layoutRes, data);
    }

    @Override
    protected String getText(CarModelsModel.CarModelsList model) {
        return model.getModelName() + (model.getKeyConfiguration() == null ? "" : "\n" + model.getKeyConfiguration());
    }
}
