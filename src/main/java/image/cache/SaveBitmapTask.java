/*
 * Wraps DiskCache.writeBitmap so the PNG write for one URL can run on an executor thread.
 */
package image.cache;

import android.graphics.Bitmap;

class SaveBitmapTask implements Runnable {
	final DiskCache owner;
	private final Bitmap bitmap;
	private final String url;

	SaveBitmapTask(DiskCache parent, String url, Bitmap bitmap) {
		this.owner = parent;
		this.url = url;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		owner.writeBitmap(url, bitmap);
	}
}
