package net.quabeno.biaoai.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PhotoAlbumItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final PhotoAlbumActivity activity;

    PhotoAlbumItemClickListener(PhotoAlbumActivity photoalbumactivity) {
        activity = photoalbumactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Intent intent = new Intent();
        intent.setClass(activity.activity, net.quabeno.biaoai.activity.PhotoViewActivity.class);
        intent.putStringArrayListExtra("key", activity.photoUrls);
        activity.activity.startActivity(intent);
    }
}
