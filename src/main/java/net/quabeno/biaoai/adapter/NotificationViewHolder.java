/*
 * Caches the four views of one notification row and is stored in the row's tag.
 */
package net.quabeno.biaoai.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NotificationViewHolder {
	final NotificationAdapter adapter;
	ImageView icon;
	TextView titleView;
	TextView timeView;
	TextView contentView;

	NotificationViewHolder(NotificationAdapter adapter) {
		this.adapter = adapter;
	}
}
