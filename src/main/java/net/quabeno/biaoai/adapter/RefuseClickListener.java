/*
 * Handles a tap on a request row's refuse button. It sends decision code 4, the code
 * RequestAdapter.getView draws as refused, for the row's record id. It then switches the holder to
 * the refused state without waiting for the server reply.
 */
package net.quabeno.biaoai.adapter;

import android.view.View;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.model.UserProfile;

class RefuseClickListener implements View.OnClickListener {
	private final RequestViewHolder holder;
	private final UserProfile request;
	final RequestAdapter adapter;

	RefuseClickListener(RequestAdapter adapter, UserProfile request,
			RequestViewHolder holder) {
		this.adapter = adapter;
		this.request = request;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		adapter.sendResponse(4, this.request.getRecordId());

		this.holder.refusedIcon.setVisibility(View.VISIBLE);
		this.holder.statusView.setVisibility(View.VISIBLE);
		this.holder.statusView.setText("已拒绝");
		this.holder.statusView.setTextColor(adapter.context.getResources()
				.getColor(R.color.red));

		// Hiding both buttons and the agreed icon leaves only the refused icon and the red status
		// text.
		this.holder.acceptButton.setVisibility(View.GONE);
		this.holder.refuseButton.setVisibility(View.GONE);
		this.holder.agreedIcon.setVisibility(View.GONE);
	}
}
