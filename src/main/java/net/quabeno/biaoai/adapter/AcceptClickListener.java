/*
 * Handles a tap on a request row's accept button. It sends decision code 2 for the row's record id
 * through its RequestAdapter, then switches that row's holder views to the agreed state straight
 * away, before any server reply arrives.
 */
package net.quabeno.biaoai.adapter;

import android.view.View;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.model.UserProfile;

class AcceptClickListener implements View.OnClickListener {

	private final UserProfile request;
	private final RequestViewHolder holder;
	final RequestAdapter adapter;

	AcceptClickListener(RequestAdapter adapter, UserProfile request,
			RequestViewHolder holder) {
		this.adapter = adapter;
		this.request = request;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// 1.发送接受请求到服务器
		adapter.sendResponse(2, this.request.getRecordId());
		// 2.更新UI

		this.holder.agreedIcon.setVisibility(View.VISIBLE);
		// Code 2 matches status "2", which RequestAdapter.getView draws the same way: the agreed
		// icon and the green status text.
		this.holder.statusView.setVisibility(View.VISIBLE);

		this.holder.statusView.setText("已同意");
		this.holder.statusView.setTextColor(adapter.context.getResources()
				.getColor(R.color.green));

		// GONE removes the buttons from layout. getView itself only uses VISIBLE and INVISIBLE.
		this.holder.acceptButton.setVisibility(View.GONE);
		this.holder.refuseButton.setVisibility(View.GONE);
		this.holder.refusedIcon.setVisibility(View.GONE);
	}
}
