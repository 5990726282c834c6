package net.quabeno.biaoai.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击关闭页面
 *
 */
class PhotoViewItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final PhotoViewActivity activity;

    PhotoViewItemClickListener(PhotoViewActivity photoviewactivity) {
        activity = photoviewactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        activity.finish();
    }
}
