package net.quabeno.biaoai.activity;

import android.widget.CompoundButton;

class RegistCheckBoxTwoListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final RegistSecondActivity activity;

    RegistCheckBoxTwoListener(RegistSecondActivity registsecondactivity) {
        activity = registsecondactivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        if (flag) {
            activity.maleCheckBox.setChecked(false);
            activity.maleLabel.setTextColor(activity.getResources().getColor(0x7f05004c));
            activity.femaleLabel.setTextColor(activity.getResources().getColor(0x7f050051));
        } else {
            activity.femaleLabel.setTextColor(activity.getResources().getColor(0x7f05004c));
        }
    }
}
