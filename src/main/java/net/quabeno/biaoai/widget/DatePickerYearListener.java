/*
 * Keeps a date picker consistent when its year wheel turns: sets the calendar to the chosen year,
 * clamps the day to that month's length, notifies the date listener, then syncs the month and day
 * wheels.
 */
package net.quabeno.biaoai.widget;

import java.util.Calendar;

import net.quabeno.biaoai.adapter.NumericWheelAdapter;

/**
 * 年份滚轮监听器
 */
class DatePickerYearListener implements WheelChangeListener {

    final MyDatePicker picker;

    DatePickerYearListener(MyDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        // 2月29日换到平年时取28日，以免日历滚入3月
        int day = picker.getDay();
        // Day 1 exists in every month, so setting it before the year can't overflow; the clamp
        // then uses the new year's maximum, such as min(29, 28) = 28.
        picker.calendar.set(Calendar.DATE, 1);
        // The wheel value is an offset, so index 0 means START_YEAR itself.
        picker.calendar.set(Calendar.YEAR, MyDatePicker.START_YEAR + newValue);
        picker.calendar.set(Calendar.DATE, Math.min(day, picker.calendar.getActualMaximum(Calendar.DATE)));
        picker.dateListener.onDateChanged(picker.getYear(), picker.getMonth(), picker.getDay(), picker.getDayOfWeek());
        picker.setMonth(picker.getMonth());
        picker.setDay(picker.getDay());
        picker.dayWheel.setAdapter(new NumericWheelAdapter(1, picker.calendar.getActualMaximum(Calendar.DATE), "%02d"));
    }
}
