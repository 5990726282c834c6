/*
 * Caches a member row's avatar, icons and text views, found once when MemberAdapter inflates
 * member_item and then read back through the row's tag.
 */
package net.quabeno.biaoai.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MemberViewHolder {
	ImageView avatarView;
	TextView nameView;
	ImageView genderIcon;
	ImageView levelIcon;
	TextView ageView;
	TextView monologueView;
	TextView educationView;
	TextView degreeView;
	TextView regionView;
	
    final MemberAdapter adapter;

    MemberViewHolder(MemberAdapter adapter) {	
		this.adapter = adapter;
	}
}
