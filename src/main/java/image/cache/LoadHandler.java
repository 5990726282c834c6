/*
 * Receives message 0 carrying a Bitmap and forwards it, with the URL fixed at construction, to the
 * callback on the handler's thread. Other message codes are ignored.
 */
package image.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class LoadHandler extends Handler {
	final ImageLoader loader;

	private final LoadCallback callback;
	private final String url;

	LoadHandler(ImageLoader owner, LoadCallback callback, String url) {
		this.loader = owner;
		this.callback = callback;
		this.url = url;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			Bitmap bitmap = (Bitmap) message.obj;
			if (callback != null) {
				callback.onBitmapLoaded(bitmap, url);
			}
		}
	}
}
