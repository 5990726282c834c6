/*
 * Caches the six views of one contact row. ContactAdapter stores it as the row's tag so recycled
 * rows skip the lookups.
 */
package net.quabeno.biaoai.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder {
	final ContactAdapter adapter;
	ImageView avatar;
	TextView nameView;
	ImageView genderIcon;
	ImageView badgeIcon;
	TextView infoView;
	TextView timeView;

	ContactViewHolder(ContactAdapter adapter) {
		this.adapter = adapter;
	}
}
