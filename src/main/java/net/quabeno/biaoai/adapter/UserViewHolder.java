package net.quabeno.biaoai.adapter;

import android.widget.TextView;

import net.quabeno.biaoai.widget.RoundImageView;

class UserViewHolder {
	final UserAdapter adapter;
	RoundImageView avatar;
	TextView nameView;

	UserViewHolder(UserAdapter adapter) {
		this.adapter = adapter;
	}
}
