/*
 * Dialog with two date pickers stacked vertically for choosing a date range. Both pickers start at
 * the given days or, where a day is null, at today. On confirm the two picked days are put in
 * order, stored on the target TextView as a SelectedDays tag, and written into it as "first to
 * last" with both dates in red. Cancel changes nothing.
 */
package com.beldetor.library.view.calendarselector;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 日期范围选择：确定后把 "开始至结束" 写入文本框，并以 SelectedDays 作为其 tag
 */
public class CalendarSelectorDialog {
    private final AlertDialog dialog;
    private final DatePicker dpFirst;
    private final DatePicker dpLast;

    public CalendarSelectorDialog(Context context, final TextView textView, SimpleMonthAdapter.CalendarDay first, SimpleMonthAdapter.CalendarDay last) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        dpFirst = new DatePicker(context);
        dpLast = new DatePicker(context);
        long now = System.currentTimeMillis();
        // Each missing end falls back to today on its own, so passing only first gives a range
        // from first to today.
        SimpleMonthAdapter.CalendarDay f = first != null ? first : new SimpleMonthAdapter.CalendarDay(now);
        SimpleMonthAdapter.CalendarDay l = last != null ? last : new SimpleMonthAdapter.CalendarDay(now);
        // DatePicker months are zero-based like CalendarDay's, so the fields pass straight
        // through.
        dpFirst.updateDate(f.year, f.month, f.day);
        dpLast.updateDate(l.year, l.month, l.day);
        layout.addView(dpFirst);
        layout.addView(dpLast);
        dialog = new AlertDialog.Builder(context)
                .setTitle("选择日期范围")
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        SimpleMonthAdapter.CalendarDay firstDay = new SimpleMonthAdapter.CalendarDay(dpFirst.getYear(), dpFirst.getMonth(), dpFirst.getDayOfMonth());
                        SimpleMonthAdapter.CalendarDay lastDay = new SimpleMonthAdapter.CalendarDay(dpLast.getYear(), dpLast.getMonth(), dpLast.getDayOfMonth());
                        // The zero-padded yyyy-MM-dd strings sort as text in date order, so this
                        // swaps the days when the first picker is later. Equal days are left as
                        // they are.
                        if (firstDay.toString().compareTo(lastDay.toString()) > 0) {
                            SimpleMonthAdapter.CalendarDay swap = firstDay;
                            firstDay = lastDay;
                            lastDay = swap;
                        }
                        // Callers can read the range back from the tag instead of parsing the
                        // displayed text.
                        textView.setTag(new SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay>(firstDay, lastDay));
                        textView.setText(Html.fromHtml("<font color='#d32f2f'>" + firstDay + "</font>至<font color='#d32f2f'>" + lastDay + "</font>"));
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
