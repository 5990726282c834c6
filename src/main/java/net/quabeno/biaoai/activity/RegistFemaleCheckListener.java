/*
 * Keeps the female and male check boxes in RegistSecondActivity mutually exclusive and recolors
 * their labels using color resources.
 */
package net.quabeno.biaoai.activity;

import android.widget.CompoundButton;

class RegistFemaleCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final RegistSecondActivity activity;

    RegistFemaleCheckListener(RegistSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Unchecking the male box fires the male listener with false, which sets the same male
            // label color as the next line.
            activity.maleCheckBox.setChecked(false);
            activity.maleLabel.setTextColor(activity.getResources().getColor(0x7f05004c));
            activity.femaleLabel.setTextColor(activity.getResources().getColor(0x7f050051));
        } else {
            activity.femaleLabel.setTextColor(activity.getResources().getColor(0x7f05004c));
        }
    }
}
