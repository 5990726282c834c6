/*
 * Opens a member's home page in OtherHomeActivity, with the member's uid under visituid, when a
 * row of the fragment's attention list is tapped.
 */
package net.quabeno.biaoai.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.quabeno.biaoai.activity.OtherHomeActivity;

class MyAttentionItemClickListener implements AdapterView.OnItemClickListener {
	final MessageFragment fragment;

	MyAttentionItemClickListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position minus one is used as the adapter index, which assumes exactly one row
		// sits before the entries; position 1 reads the first friend.
		String uid = fragment.loverSentAdapter.getFriend(position - 1).getUid();
		Intent intent = new Intent();
		intent.setClass(fragment.activity, OtherHomeActivity.class);
		intent.putExtra("visituid", uid);
		fragment.activity.startActivity(intent);
	}
}
