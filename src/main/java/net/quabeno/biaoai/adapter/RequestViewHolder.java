/*
 * Caches the eleven views of one request row. AcceptClickListener and RefuseClickListener hold it
 * to redraw the row's answer views after a tap.
 */
package net.quabeno.biaoai.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import net.quabeno.biaoai.widget.RoundImageView;

class RequestViewHolder {
	final RequestAdapter adapter;
	RoundImageView avatar;
	TextView nameView;
	ImageView genderIcon;
	ImageView badgeIcon;
	TextView ageView;
	TextView infoView;
	/**
	 * The two buttons take taps, while agreedIcon and refusedIcon only show the outcome.
	 */
	ImageView acceptButton;
	ImageView agreedIcon;
	ImageView refuseButton;
	ImageView refusedIcon;
	TextView statusView;

	RequestViewHolder(RequestAdapter adapter) {
		this.adapter = adapter;
	}
}
