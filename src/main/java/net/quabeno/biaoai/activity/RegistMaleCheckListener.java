/*
 * Mirrors the female listener: checking the male box unchecks the female one and sets both label
 * colors, and unchecking it resets only the male label.
 */
package net.quabeno.biaoai.activity;

import android.widget.CompoundButton;

class RegistMaleCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final RegistSecondActivity activity;

    RegistMaleCheckListener(RegistSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Unchecking the female box fires its listener with false, which sets the same female
            // label color as the next line.
            activity.femaleCheckBox.setChecked(false);
            activity.femaleLabel.setTextColor(activity.getResources().getColor(0x7f05004c));
            activity.maleLabel.setTextColor(activity.getResources().getColor(0x7f050033));
        } else {
            activity.maleLabel.setTextColor(activity.getResources().getColor(0x7f05004c));
        }
    }
}
