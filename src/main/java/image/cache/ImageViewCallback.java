/*
 * Applies a loaded bitmap to its view only when the URL still matches the view's lastUrl. A late
 * result for an earlier request is dropped instead of replacing the current image.
 */
package image.cache;

import android.graphics.Bitmap;

class ImageViewCallback implements LoadCallback {
    final RemoteImageView owner;

    ImageViewCallback(RemoteImageView view) {
        this.owner = view;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        if (url.equals(owner.lastUrl)) {
            owner.setImageBitmap(bitmap);
            owner.alreadySetBitmapUrl = url;
        }
    }
}
