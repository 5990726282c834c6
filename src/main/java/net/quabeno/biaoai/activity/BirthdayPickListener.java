/*
 * Copies each year, month and day change from a date picker into RegistSecondActivity's selected
 * fields, which BirthdayConfirmListener later formats; the day of week is ignored.
 */
package net.quabeno.biaoai.activity;

import java.util.Calendar;

import net.quabeno.biaoai.widget.DateChangeListener;

/**
 * 年/月/日 选择后的回调
 * 返回 年，月，日，
 */
class BirthdayPickListener implements DateChangeListener {
    final RegistSecondActivity activity;

    BirthdayPickListener(RegistSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateChanged(int year, int month, int day, int dayOfWeek) {
        activity.selectedYear = year;
        Calendar calendar = Calendar.getInstance();
        // A year equal to the device's current year is not kept: picking the current year Y stores
        // Y−22 instead.
        if (calendar.get(Calendar.YEAR) == activity.selectedYear)
            activity.selectedYear = calendar.get(Calendar.YEAR) - 22;
        activity.selectedMonth = month;
        activity.selectedDay = day;
    }
}
