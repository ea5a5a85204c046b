/*
 * Holds the day value used by the range dialog and a generic pair of first and last selections,
 * both Serializable.
 */
package com.beldetor.library.view.calendarselector;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 日历选择的日期类型
 */
public class SimpleMonthAdapter {

    /**
     * month is zero-based as in Calendar, while toString prints it one-based.
     */
    public static class CalendarDay implements Serializable {
        private static final long serialVersionUID = 1L;
        public int year;
        public int month;
        public int day;

        /**
         * Takes the year, month and day in the device's default time zone.
         */
        public CalendarDay(long timeInMillis) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeInMillis);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        /** yyyy-MM-dd */
        @Override
        public String toString() {
            // Month 0 and day 5 print as "-01-05", and the year is zero-padded to four digits.
            return String.format("%04d-%02d-%02d", year, month + 1, day);
        }
    }

    /**
     * Keeps the two values as given and does not order or check them.
     */
    public static class SelectedDays<K> implements Serializable {
        private static final long serialVersionUID = 1L;
        private K first;
        private K last;

        public SelectedDays(K first, K last) {
            this.first = first;
            this.last = last;
        }

        public K getFirst() {
            return first;
        }

        public K getLast() {
            return last;
        }
    }
}
