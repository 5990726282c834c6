/*
 * Opens PhotoViewActivity with the fragment's whole photoUrls list in the "key" extra, whichever
 * gallery item was tapped.
 */
package net.quabeno.biaoai.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.quabeno.biaoai.activity.PhotoViewActivity;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	final ImpressionFragment fragment;

	PhotoItemClickListener(ImpressionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(fragment.activity, PhotoViewActivity.class);
		// This list can hold a single empty entry when the profile had no photos or the request
		// was rejected, because that is how showProfile fills it.
		intent.putStringArrayListExtra("key", fragment.photoUrls);
		fragment.activity.startActivity(intent);
	}
}
