/*
 * Runs on an ImageLoader worker thread. A successful download is posted to the handler as message
 * 0, stored in memory and marks the loader idle. A null download only marks it failed, so the
 * callback is never invoked.
 */
package image.cache;

import android.graphics.Bitmap;
import android.os.Handler;

class LoadTask implements Runnable {
	final ImageLoader loader;

	private final Handler handler;
	// 要加载的Bitmap对应的链接
	private final String url;

	LoadTask(ImageLoader owner, String url, Handler handler) {
		this.loader = owner;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		Bitmap bitmap = BitmapDownloader.download(url);
		if (bitmap != null) {
			handler.sendMessage(handler.obtainMessage(0, bitmap));
			loader.memoryCache.put(url, bitmap);
			loader.setStatus(1000110);
		} else {
			loader.setStatus(1000112);
		}
	}
}
