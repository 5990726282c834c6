/*
 * Handles a tap on a row's agree button. It sends an agree reply (type 1) through the adapter and
 * at once switches the row to its agreed look, without waiting for the server.
 */
package net.quabeno.biaoai.adapter;

import android.view.View;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.model.UserProfile;

class AgreeClickListener implements View.OnClickListener {

    private final UserProfile entry;
    private final ApplyViewHolder holder;
    final ApplyListAdapter adapter;

    AgreeClickListener(ApplyListAdapter adapter, UserProfile entry, ApplyViewHolder holder) {
        this.adapter = adapter;
        this.entry = entry;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The entry's own status is not changed here, so when getView rebinds this row it redraws
        // from the entry. GONE also collapses the buttons, unlike the INVISIBLE used in getView.
        adapter.submitReply(1, entry);
        holder.agreedIcon.setVisibility(View.VISIBLE);
        holder.statusText.setVisibility(View.VISIBLE);
        holder.statusText.setText("已同意");
        holder.statusText.setTextColor(adapter.context.getResources().getColor(R.color.orange));
        holder.agreeButton.setVisibility(View.GONE);
        holder.rejectButton.setVisibility(View.GONE);
        holder.rejectedIcon.setVisibility(View.GONE);
    }
}
