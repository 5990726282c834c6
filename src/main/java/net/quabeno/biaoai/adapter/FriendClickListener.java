/*
 * Opens MatchMakerActivity for one friend when a row is tapped. It passes that friend's uid under
 * the "visituid" extra and starts the activity from the owning FriendAdapter's context.
 */
package net.quabeno.biaoai.adapter;

import android.content.Intent;
import android.view.View;

import net.quabeno.biaoai.activity.MatchMakerActivity;
import net.quabeno.biaoai.model.UserProfile;

class FriendClickListener implements View.OnClickListener{
	
	private final UserProfile friend;
	final FriendAdapter adapter;

	FriendClickListener(FriendAdapter adapter,UserProfile friend) {
		
		this.adapter = adapter;
		this.friend=friend;
	}
	
	@Override
	public void onClick(View view) {
		// The uid is read at click time from the profile captured when the row was bound.
		String friendUid=friend.getUid();
		Intent intent=new Intent(); 
		intent.setClass(adapter.context, MatchMakerActivity.class);
		intent.putExtra("visituid", friendUid); 
		adapter.context.startActivity(intent);
	}
}
