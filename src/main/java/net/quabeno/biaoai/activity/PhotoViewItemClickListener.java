/*
 * Closes PhotoViewActivity when any item in its adapter view is tapped, whatever its position.
 */
package net.quabeno.biaoai.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击关闭页面
 *
 */
class PhotoViewItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final PhotoViewActivity activity;

    PhotoViewItemClickListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.finish();
    }
}
