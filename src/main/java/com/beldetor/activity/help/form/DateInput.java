/*
 * A date form row: tapping its text control opens a DatePickerDialog at the date already shown, or
 * at today. The chosen date is written as yyyy-MM-dd into both the control and the stored text.
 */
package com.beldetor.activity.help.form;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.beldetor.library.util.Utils;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择，值为 yyyy-MM-dd
 */
public class DateInput extends TextCtrlInput {

    public DateInput(String name, boolean necessary) {
        this(name, false, necessary);
    }

    public DateInput(String name, boolean isHtmlOfName, boolean necessary) {
        super(name, isHtmlOfName, necessary);
    }

    @Override
    protected void onCtrlClick() {
        Calendar calendar = Calendar.getInstance();
        // The shown text is normalised by Utils.formatSeriousDateString2; if that gives a valid
        // string the picker starts from it, otherwise from today.
        String date = Utils.formatSeriousDateString2(tvContent.getText().toString());
        if (Utils.stringIsValid(date)) {
            calendar.setTimeInMillis(Utils.getTime(date));
        }
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Storing the date in text as well keeps the choice if initTextAndTag runs again.
                // month + 1 turns the zero-based month into 01 to 12.
                text = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                tvContent.setText(text);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
