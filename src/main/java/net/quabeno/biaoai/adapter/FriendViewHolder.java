/*
 * Caches a friend row's views, including the top_view layout that receives the click listener, so
 * FriendAdapter can rebind recycled rows without new lookups.
 */
package net.quabeno.biaoai.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.quabeno.biaoai.widget.RoundImageView;

class FriendViewHolder {
	RoundImageView avatarView;
	TextView nameView;
	ImageView genderIcon;
	ImageView levelIcon;
	TextView subtitleView;
	TextView infoView;
    LinearLayout itemLayout;
	
    final FriendAdapter adapter;

    FriendViewHolder(FriendAdapter adapter) {
		
		this.adapter = adapter;
	}
}
