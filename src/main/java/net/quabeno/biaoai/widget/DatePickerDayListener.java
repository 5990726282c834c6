/*
 * Moves the date picker's calendar to the day chosen on the day wheel, reports the new date
 * through the picker's dateListener, and then rebuilds the day wheel for the calendar's current
 * month.
 */
package net.quabeno.biaoai.widget;

import java.util.Calendar;

import net.quabeno.biaoai.adapter.NumericWheelAdapter;

/**
 * 日滚轮监听器
 */
class DatePickerDayListener implements WheelChangeListener {

    final MyDatePicker picker;

    DatePickerDayListener(MyDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        // Wheel positions start at 0 and days start at 1, so position 0 sets day 1 and position 30
        // sets day 31.
        picker.calendar.set(Calendar.DATE, newValue + 1);
        picker.dateListener.onDateChanged(picker.getYear(), picker.getMonth(), picker.getDay(), picker.getDayOfWeek());
        picker.dayWheel.setAdapter(new NumericWheelAdapter(1, picker.calendar.getActualMaximum(Calendar.DATE), "%02d"));
    }
}
