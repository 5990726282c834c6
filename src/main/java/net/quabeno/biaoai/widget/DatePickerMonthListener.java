/*
 * Moves the date picker's calendar to the month chosen on the month wheel, clamping the day so the
 * month cannot spill over. It then reports the date, syncs the picker's month and day, and
 * rebuilds the day wheel for the new month's length.
 */
package net.quabeno.biaoai.widget;

import java.util.Calendar;

import net.quabeno.biaoai.adapter.NumericWheelAdapter;

/**
 * 月份滚轮监听器
 */
class DatePickerMonthListener implements WheelChangeListener {

    final MyDatePicker picker;

    DatePickerMonthListener(MyDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        // 日超出新月份的天数时取该月最后一天，以免日历滚入下个月
        int day = picker.getDay();
        // Setting day 1 before the month matters. Without it, Jan 31 moved to February becomes Feb
        // 31, which rolls into March; with it, the day goes to min(31, 28) = 28.
        picker.calendar.set(Calendar.DATE, 1);
        // Wheel position 0 is January, so position 11 is December.
        picker.calendar.set(Calendar.MONTH, Calendar.JANUARY + newValue);
        picker.calendar.set(Calendar.DATE, Math.min(day, picker.calendar.getActualMaximum(Calendar.DATE)));
        picker.dateListener.onDateChanged(picker.getYear(), picker.getMonth(), picker.getDay(), picker.getDayOfWeek());
        picker.setMonth(picker.getMonth());
        picker.setDay(picker.getDay());
        picker.dayWheel.setAdapter(new NumericWheelAdapter(1, picker.calendar.getActualMaximum(Calendar.DATE), "%02d"));
    }
}
