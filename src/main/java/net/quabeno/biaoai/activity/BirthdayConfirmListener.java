/*
 * Writes the birthday picked in RegistSecondActivity into a text view as year-month-day and closes
 * the picker dialog when the confirm button is tapped. The values come from the activity's
 * selectedYear, selectedMonth and selectedDay fields, which BirthdayPickListener fills as the
 * picker moves, so they must be set before this click.
 */
package net.quabeno.biaoai.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

/**
 * 点击确定后的回调
 */
class BirthdayConfirmListener implements android.view.View.OnClickListener {
    final RegistSecondActivity activity;
    private final Dialog dialog;
    private final TextView dateView;

    BirthdayConfirmListener(RegistSecondActivity activity, TextView dateView, Dialog dialog) {
        this.activity = activity;
        this.dateView = dateView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The four branches differ only in padding: a month or day below 10 gets a leading zero,
        // so month 3 and day 12 give Y-03-12, and month 11 and day 5 give Y-11-05.
        if (activity.selectedMonth < 10 && activity.selectedDay < 10)
            dateView.setText((new StringBuilder(String.valueOf(activity.selectedYear))).append("-0").append(activity.selectedMonth).append("-0").append(activity.selectedDay).toString());
        else if (activity.selectedMonth >= 10 && activity.selectedDay < 10)
            dateView.setText((new StringBuilder(String.valueOf(activity.selectedYear))).append("-").append(activity.selectedMonth).append("-0").append(activity.selectedDay).toString());
        else if (activity.selectedMonth < 10 && activity.selectedDay >= 10)
            dateView.setText((new StringBuilder(String.valueOf(activity.selectedYear))).append("-0").append(activity.selectedMonth).append("-").append(activity.selectedDay).toString());
        else
            dateView.setText((new StringBuilder(String.valueOf(activity.selectedYear))).append("-").append(activity.selectedMonth).append("-").append(activity.selectedDay).toString());
        // The dialog is dismissed only after the text is set, on every branch.
        dialog.dismiss();
    }
}
