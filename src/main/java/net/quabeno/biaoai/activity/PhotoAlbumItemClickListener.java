/*
 * Opens PhotoViewActivity from the album, passing PhotoAlbumActivity's whole photoUrls list under
 * the extra key "key"; the tapped position is not sent, so every tap opens the same list.
 */
package net.quabeno.biaoai.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PhotoAlbumItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final PhotoAlbumActivity activity;

    PhotoAlbumItemClickListener(PhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(activity.activity, PhotoViewActivity.class);
        intent.putStringArrayListExtra("key", activity.photoUrls);
        activity.activity.startActivity(intent);
    }
}
