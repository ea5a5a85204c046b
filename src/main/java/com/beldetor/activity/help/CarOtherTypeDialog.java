/*
 * Lets the user type a brand, series, year and model that are not in the catalog; brand, series
 * and year can be prefilled, while the model starts empty. Once every field is valid, they are
 * packed as CarBrand, CarSeries and CarModel objects, each with ID 0, plus otherType 1. The data
 * goes to the listener or, when there is none, becomes the host activity's result 100 and the host
 * finishes.
 */
package com.beldetor.activity.help;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beldetor.R;
import com.beldetor.entity.CarBrand;
import com.beldetor.entity.CarModel;
import com.beldetor.entity.CarSeries;
import com.beldetor.library.util.Utils;

/**
 * 其他车型：手填品牌、车系、年款和车型（otherType为1）。
 * 没有监听时把结果（carBrand、carSeries、carModel、otherType）作为所在页面的结果（100）返回并关闭页面
 */
public class CarOtherTypeDialog extends Dialog {
    public interface OnConfirmListener {
        void onConfirm(Intent data);
    }

    private Activity activity;
    private OnConfirmListener listener;
    private EditText etBrand, etSeries, etYear, etModel;

    public CarOtherTypeDialog(Activity activity, String title, String brand, String series, String year, OnConfirmListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        setContentView(R.layout.dialog_car_other_type);
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        etBrand = (EditText) findViewById(R.id.etBrand);
        etSeries = (EditText) findViewById(R.id.etSeries);
        etYear = (EditText) findViewById(R.id.etYear);
        etModel = (EditText) findViewById(R.id.etModel);
        etBrand.setText(brand);
        etSeries.setText(series);
        etYear.setText(year);
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; no result or callback is produced.
                dismiss();
            }
        });
        findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void confirm() {
        String brand = etBrand.getText().toString().trim();
        String series = etSeries.getText().toString().trim();
        String model = etModel.getText().toString().trim();
        // The year must parse to a positive number; e.g. 2015 passes and 0 is rejected.
        int year = Utils.toNumeric(etYear.getText().toString().trim());
        if (!Utils.stringIsValid(brand) || !Utils.stringIsValid(series) || !Utils.stringIsValid(model) || year <= 0) {
            Utils.toast(activity, "请填写完整的品牌、车系、年款和车型");
            return;
        }
        Intent data = new Intent()
                .putExtra("carBrand", new CarBrand(0, brand))
                .putExtra("carSeries", new CarSeries(0, series, ""))
                .putExtra("carModel", new CarModel(0, model, year))
                .putExtra("otherType", 1);
        // Dismissed before delivery, so the dialog is already closed when the listener runs or the
        // host finishes.
        dismiss();
        if (listener != null) {
            listener.onConfirm(data);
        } else {
            activity.setResult(100, data);
            activity.finish();
        }
    }
}
