/*
 * Stores type 1 in the popup's selectedType when its radio button becomes checked; unchecking does
 * nothing, so the field keeps the last checked type.
 */
package net.quabeno.biaoai.widget;

import android.widget.CompoundButton;

/**
 * 类型1
 */
class FlirtTypeOneListener implements CompoundButton.OnCheckedChangeListener {
    final SendFlirtPopupWindow popup;

    FlirtTypeOneListener(SendFlirtPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            popup.selectedType = 1;
        }
    }
}
