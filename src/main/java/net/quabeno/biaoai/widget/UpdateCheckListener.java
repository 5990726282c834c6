/*
 * When the update dialog's checkbox is checked, saves the dialog's version as the version not to
 * remind about; when it is unchecked, overwrites that setting with an empty string.
 */
package net.quabeno.biaoai.widget;

import android.widget.CompoundButton;

import net.quabeno.biaoai.util.PrefsStore;

/**
 * 复选框变化时，记录不再提示的版本
 */
class UpdateCheckListener implements CompoundButton.OnCheckedChangeListener {

    final UpdateDialog dialog;

    UpdateCheckListener(UpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A new PrefsStore is made on each change, using the dialog's context.
        PrefsStore session = new PrefsStore(dialog.context);
        session.setNoRemindVersion(isChecked ? dialog.version : "");
    }
}
