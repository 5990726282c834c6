/*
 * Dialog button listener for EmailDetailActivity that starts BiaoaiServiceSelectActivity from the
 * activity's context. The pressed button index is ignored, so it acts the same on whichever button
 * it is attached to.
 */
package net.quabeno.biaoai.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 升级成为会员
 */
class EmailDetailUpgradeClickListener implements android.content.DialogInterface.OnClickListener {

	final EmailDetailActivity activity;

	EmailDetailUpgradeClickListener(EmailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 跳转到会员升级页面
		activity.context.startActivity(new Intent(activity.context, BiaoaiServiceSelectActivity.class));
	}

}
