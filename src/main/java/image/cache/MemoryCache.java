/*
 * Holds bitmaps in two tiers. The first is a byte-bounded SoftLruCache; the second is a map of
 * soft references that SoftLruCache fills with evicted entries. get tries the LRU first, then the
 * soft map, moving any live soft hit back into the LRU. Both tiers are static fields assigned by
 * the singleton's constructor.
 */
package image.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 1.从系统分配给应用内存的12.5%来创建MemoryCache,这是一个使用SoftReference管理Bitmap的强引用LruCache
 * 2.Bitmap优先从LruCache中获取,读取并命中LruCache则会将Bitmap保持到强引用队列中,如果没有命中则尝试从SoftReference中获取
 * 3.软引用的意义在于当jvm需要内存时可以自动回收存有引用的bitmap
 */
public class MemoryCache {
	private static MemoryCache instance;

	private MemoryCache(Context context) {
		int memClass = ((ActivityManager) context.getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		softCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(10);
		// The budget is one eighth of the per-app memory class in bytes: a class of 64 gives
		// 1024*1024*64/8 = 8,388,608 bytes.
		int cacheSize = 1024 * 1024 * memClass / 8;
		memoryCache = new SoftLruCache(this, cacheSize);
	}

	public static MemoryCache getInstance(Context context) {
		if (instance == null) {
			instance = new MemoryCache(context);
		}
		return instance;
	}

	static ConcurrentHashMap<String, SoftReference<Bitmap>> softCache;
	private static LruCache memoryCache;

	public Bitmap get(String id) {
		Bitmap bitmap = null;
		if (memoryCache != null && !TextUtils.isEmpty(id)) {
			try {
				bitmap = (Bitmap) memoryCache.get(id);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}
		if (bitmap != null || softCache == null || TextUtils.isEmpty(id)) {
			return bitmap;
		} else {
			// A soft entry is removed either way: when promoted to the LRU, or when its bitmap has
			// already been collected.
			SoftReference<Bitmap> softReference = softCache.get(id);
			if (softReference != null) {
				try {
					bitmap = softReference.get();
					if (bitmap != null) {
						memoryCache.put(id, bitmap);
						softCache.remove(id);
					} else {
						softCache.remove(id);
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			}
			return bitmap;
		}
	}

	public void put(String id, Bitmap bitmap) {
		if (memoryCache != null) {
			memoryCache.put(id, bitmap);
		}
	}
}
