package net.quabeno.biaoai.activity;

import java.util.Calendar;

import net.quabeno.biaoai.widget.DateChangeListener;

/**
 * 年/月/日 选择后的回调
 * 返回 年，月，日，
 */
class BirthdayPickListener implements DateChangeListener {
    final RegistSecondActivity activity;

    BirthdayPickListener(RegistSecondActivity registsecondactivity) {
        activity = registsecondactivity;
    }

    @Override
    public void onDateChanged(int i, int j, int k, int l) {
        activity.selectedYear = i;
        Calendar calendar = Calendar.getInstance();
        calendar.get(1);
        if (calendar.get(1) == activity.selectedYear)
            activity.selectedYear = calendar.get(Calendar.YEAR) - 22;
        activity.selectedMonth = j;
        activity.selectedDay = k;
    }
}
