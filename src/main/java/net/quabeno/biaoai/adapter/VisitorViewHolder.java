/*
 * Caches the seven views of one visitor row. VisitorAdapter stores it as the row's tag so recycled
 * rows skip findViewById.
 */
package net.quabeno.biaoai.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import net.quabeno.biaoai.widget.RoundImageView;

class VisitorViewHolder {
	final VisitorAdapter adapter;
	RoundImageView avatar;
	TextView nameView;
	ImageView genderIcon;
	ImageView badgeIcon;
	TextView ageView;
	TextView infoView;
	TextView statusView;

	VisitorViewHolder(VisitorAdapter adapter) {
		this.adapter = adapter;
	}
}
