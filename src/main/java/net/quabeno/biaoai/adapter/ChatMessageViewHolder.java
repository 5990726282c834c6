/*
 * Groups the avatar and text view of one chat row while ChatMessageAdapter binds it.
 */
package net.quabeno.biaoai.adapter;

import android.widget.TextView;

import net.quabeno.biaoai.widget.RoundImageView;

class ChatMessageViewHolder {
	final ChatMessageAdapter adapter;
	RoundImageView avatar;
	TextView contentView;

	ChatMessageViewHolder(ChatMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
