/*
 * Loads the photo list for PhotoAlbumActivity. The logged response body goes unparsed to
 * parsePhotoList, a network failure shows a fixed toast, and the loading indicator is shown on
 * start and hidden on finish.
 */
package net.quabeno.biaoai.activity;

import android.widget.Toast;

import net.quabeno.biaoai.util.HttpCallback;
import net.quabeno.biaoai.util.Logger;

/**
 * 获取相册照片
 */
class PhotoAlbumCallback extends HttpCallback {
    final PhotoAlbumActivity activity;

    PhotoAlbumCallback(PhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        Logger.log("PhotoAlbumActivity", (new StringBuilder("content:")).append(content).toString());
        activity.parsePhotoList(content);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        // The activity itself is the toast's context here, not a separate context field.
        Toast.makeText(activity, "\u7F51\u7EDC\u9519\u8BEF,\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8FDE\u63A5~", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoading();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoading();
    }
}
