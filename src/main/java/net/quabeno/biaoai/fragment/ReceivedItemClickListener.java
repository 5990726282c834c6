/*
 * Shows the home page of the member behind a tapped row of received entrust requests, sending the
 * uid as visituid to OtherHomeActivity.
 */
package net.quabeno.biaoai.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.quabeno.biaoai.activity.OtherHomeActivity;

class ReceivedItemClickListener implements AdapterView.OnItemClickListener {
	final MessageFragment fragment;

	ReceivedItemClickListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracting one turns the list position into the adapter index; position 1 reads the
		// first request, assuming one row comes before the entries.
		String uid = fragment.entrustReceivedAdapter.getRequest(position - 1).getUid();
		Intent intent = new Intent();
		intent.setClass(fragment.activity, OtherHomeActivity.class);
		intent.putExtra("visituid", uid);
		fragment.activity.startActivity(intent);
	}
}
