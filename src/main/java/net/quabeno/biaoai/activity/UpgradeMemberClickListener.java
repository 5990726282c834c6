/*
 * Upgrade button listener for the dialog ChatOnlineCallback shows when a send is refused. It
 * reaches the activity through the callback and starts BiaoaiServiceSelectActivity, whichever
 * button was pressed.
 */
package net.quabeno.biaoai.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 升级成为会员
 */
class UpgradeMemberClickListener implements android.content.DialogInterface.OnClickListener {

	final ChatOnlineCallback owner;

	UpgradeMemberClickListener(ChatOnlineCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 跳转到会员升级页面
		owner.activity.context.startActivity(new Intent(owner.activity.context, BiaoaiServiceSelectActivity.class));
	}

}
