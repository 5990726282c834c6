/*
 * Handles a tap on a row's reject button. It sends a reject reply (type 2) through the adapter and
 * at once shows the rejected icon and label, hiding the buttons and the agreed icon.
 */
package net.quabeno.biaoai.adapter;

import android.view.View;

import net.quabeno.biaoai.R;
import net.quabeno.biaoai.model.UserProfile;

class RejectClickListener implements View.OnClickListener {

    private final UserProfile entry;
    private final ApplyViewHolder holder;
    final ApplyListAdapter adapter;

    RejectClickListener(ApplyListAdapter adapter, UserProfile entry, ApplyViewHolder holder) {
        this.adapter = adapter;
        this.entry = entry;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The view change does not wait for or depend on the server reply, and the entry is left
        // unchanged, so a later rebind redraws the row from the entry's old status.
        adapter.submitReply(2, entry);

        holder.rejectedIcon.setVisibility(View.VISIBLE);
        holder.statusText.setVisibility(View.VISIBLE);
        holder.statusText.setText("已拒绝");
        holder.statusText.setTextColor(adapter.context.getResources().getColor(R.color.red));
        holder.agreeButton.setVisibility(View.GONE);
        holder.rejectButton.setVisibility(View.GONE);
        holder.agreedIcon.setVisibility(View.GONE);
    }
}
