/*
 * Opens ChatOnlineActivity for the tapped contact, passing its uid as visituid and its avatar as
 * visitimg.
 */
package net.quabeno.biaoai.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.quabeno.biaoai.activity.ChatOnlineActivity;
import net.quabeno.biaoai.model.ChatContact;

class ChatItemClickListener implements AdapterView.OnItemClickListener {
	final MessageFragment fragment;

	ChatItemClickListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list's positions run one ahead of the adapter index, so position 1 is contact 0.
		ChatContact contact = fragment.chatAdapter.getContact(position - 1);
		Intent intent = new Intent();
		intent.setClass(fragment.activity, ChatOnlineActivity.class);
		intent.putExtra("visituid", contact.getUid());
		intent.putExtra("visitimg", contact.getAvatar());
		fragment.activity.startActivity(intent);
	}
}
