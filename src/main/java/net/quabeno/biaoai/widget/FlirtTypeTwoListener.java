/*
 * Stores type 2 in the popup's selectedType when its radio button becomes checked; unchecking does
 * nothing, so the field keeps the last checked type.
 */
package net.quabeno.biaoai.widget;

import android.widget.CompoundButton;

/**
 * 类型2
 */
class FlirtTypeTwoListener implements CompoundButton.OnCheckedChangeListener {
    final SendFlirtPopupWindow popup;

    FlirtTypeTwoListener(SendFlirtPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if(isChecked){
            popup.selectedType = 2;
        }
    }
}
