/*
 * Opens OtherHomeActivity for the tapped recommended member, passing the member's uid in the
 * "visituid" extra.
 */
package net.quabeno.biaoai.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.quabeno.biaoai.activity.OtherHomeActivity;

class UserItemClickListener implements AdapterView.OnItemClickListener {
	final RecommendFragment fragment;

	UserItemClickListener(RecommendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The member is read from the static RecommendFragment.adapter, using the list position
		// directly with no offset.
		String uid = RecommendFragment.adapter.getMember(position).getUid();
		Intent intent = new Intent();
		intent.putExtra("visituid", uid);
		intent.setClass(fragment.activity, OtherHomeActivity.class);
		fragment.activity.startActivity(intent);
	}

}
