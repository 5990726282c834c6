/*
 * Opens PhotoViewActivity from the story detail photo list. The activity's whole photo list is
 * passed under "key", and the tapped position is not sent.
 */
package net.quabeno.biaoai.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 表爱故事的相片：打开相片浏览
 */
class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	final BiaoaiStoryDetailActivity activity;

	PhotoItemClickListener(BiaoaiStoryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(activity.activity, PhotoViewActivity.class);
		// The adapter's full list is sent whichever item was tapped.
		intent.putStringArrayListExtra("key", activity.photoAdapter.getPhotos());
		activity.activity.startActivity(intent);
	}
}
