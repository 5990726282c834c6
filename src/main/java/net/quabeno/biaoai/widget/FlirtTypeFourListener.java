/*
 * Stores type 4 in the popup's selectedType when its radio button becomes checked; unchecking does
 * nothing, so the field keeps the last checked type.
 */
package net.quabeno.biaoai.widget;

import android.widget.CompoundButton;

/**
 * 类型4
 */
class FlirtTypeFourListener implements CompoundButton.OnCheckedChangeListener {
    final SendFlirtPopupWindow popup;

    FlirtTypeFourListener(SendFlirtPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            popup.selectedType = 4;
        }
    }
}
