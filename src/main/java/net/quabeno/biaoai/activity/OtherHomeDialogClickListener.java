/*
 * Dialog button listener for OtherHomeActivity that calls reportUser on every click, without
 * checking which button was pressed.
 */
package net.quabeno.biaoai.activity;

import android.content.DialogInterface;

/**
 * 不良信息对话框确定事件
 */
class OtherHomeDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final OtherHomeActivity activity;

    OtherHomeDialogClickListener(OtherHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.reportUser();
    }
}
