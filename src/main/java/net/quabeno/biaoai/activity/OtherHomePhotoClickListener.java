/*
 * Opens PhotoViewActivity on a click, passing the photo list given at construction as a string
 * array list extra named "key".
 */
package net.quabeno.biaoai.activity;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class OtherHomePhotoClickListener implements View.OnClickListener {
    final OtherHomeActivity activity;
    /**
     * This is a raw list, and putStringArrayListExtra expects String elements, so callers must
     * pass only strings.
     */
    private final ArrayList photos;

    OtherHomePhotoClickListener(OtherHomeActivity activity, ArrayList photos) {
        this.activity = activity;
        this.photos = photos;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity.mActivity, PhotoViewActivity.class);
        intent.putStringArrayListExtra("key", photos);
        activity.mActivity.startActivity(intent);
    }
}
