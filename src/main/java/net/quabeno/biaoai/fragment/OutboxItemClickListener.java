/*
 * Opens EmailDetailActivity for a tapped outbox row, handing over that mail's id as the emailId
 * extra.
 */
package net.quabeno.biaoai.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.quabeno.biaoai.activity.EmailDetailActivity;

class OutboxItemClickListener implements AdapterView.OnItemClickListener {
	final MessageFragment fragment;

	OutboxItemClickListener(MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter index is the list position minus one, so the first row shown maps to index
		// 0, assuming one row precedes the entries.
		String emailId = fragment.outboxAdapter.getNotification(position - 1).getId();
		Intent intent = new Intent();
		intent.setClass(fragment.activity, EmailDetailActivity.class);
		intent.putExtra("emailId", emailId);
		fragment.activity.startActivity(intent);
	}
}
