package net.quabeno.biaoai.activity;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class OtherHomePhotoClickListener implements View.OnClickListener {
    final OtherHomeActivity activity;
    private final ArrayList photos;

    OtherHomePhotoClickListener(OtherHomeActivity otherhomeactivity, ArrayList arraylist) {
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
