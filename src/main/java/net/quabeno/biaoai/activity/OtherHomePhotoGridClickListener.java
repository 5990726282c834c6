package net.quabeno.biaoai.activity;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class OtherHomePhotoGridClickListener implements View.OnClickListener {
    final OtherHomeActivity activity;
    private final ArrayList photos;

    OtherHomePhotoGridClickListener(OtherHomeActivity otherhomeactivity, ArrayList arraylist) {
        activity = otherhomeactivity;
        photos = arraylist;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity.mActivity, net.quabeno.biaoai.activity.PhotoViewActivity.class);
        intent.putStringArrayListExtra("key", photos);
        activity.mActivity.startActivity(intent);
    }
}
