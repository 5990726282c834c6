/*
 * Resolves an image URL through memory, then disk, then network. A disk hit is copied into
 * MemoryCache. A miss submits a LoadTask to a two-thread pool and returns null immediately, and
 * the bitmap reaches the callback later through a LoadHandler. status records idle, downloading or
 * failed, and LoadTask updates it from worker threads through the synchronized setter.
 */
package image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 先尝试读内存,若无则读本地(并缓存到内存中),仍无则异步下载
 */
class ImageLoader {

	private static ImageLoader instance = null;

	//单例模式
	private ImageLoader(Context context) {
		memoryCache = MemoryCache.getInstance(context);
		diskCache = DiskCache.getInstance();
	}

	public static ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	MemoryCache memoryCache;
	private DiskCache diskCache;
	private ExecutorService executor = Executors.newFixedThreadPool(2);
	// 加载状态: 1000110 空闲, 1000111 下载中, 1000112 下载失败
	private int status = 1000110;
	public static boolean enabled = true;

	private Bitmap loadFromDisk(String url) {
		Bitmap bitmap = diskCache.loadBitmap(url);//本地缓存
		if (bitmap != null) {//放进内存
			memoryCache.put(url, bitmap);
		}
		return bitmap;
	}

	synchronized void setStatus(int status) {
		this.status = status;
	}

	/**
	 * The LoadHandler is built here with the no-argument Handler constructor, so it binds to the
	 * calling thread's Looper and the callback later runs on that thread. Disk hits and the
	 * disabled case return at once without invoking the callback.
	 */
	public Bitmap load(String url, LoadCallback callback) {
		Bitmap cached = memoryCache.get(url);//取内存里缓存图片
		if (cached == null) {
			Bitmap disk = null;
			if (cached == null) {//内存里没有再到本地找
				disk = loadFromDisk(url);
			}
			Handler handler = new LoadHandler(this, callback, url);
			if (!enabled || disk != null) {
				return disk;
			}
			executor.execute(new LoadTask(this, url, handler));//图片真正被下载
			setStatus(1000111);
		}
		return cached;
	}

}
