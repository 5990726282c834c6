/*
 * Sizes LRU entries in bitmap bytes, so the cache's maximum counts bytes rather than entries. Each
 * removed value, whether evicted, removed or replaced by a put, is re-filed in
 * MemoryCache.softCache as a SoftReference.
 */
package image.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.lang.ref.SoftReference;

class SoftLruCache extends LruCache {
	final MemoryCache owner;

	SoftLruCache(MemoryCache parent, int cacheSize) {
		super(cacheSize);
		this.owner = parent;
	}

	/**
	 * Row bytes times height is the pixel buffer size; a 100x100 ARGB_8888 bitmap counts as 400 *
	 * 100 = 40,000.
	 */
	protected int bitmapSize(String url, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	@Override
	protected void entryRemoved(boolean removed, Object key, Object oldValue,
			Object newValue) {
		this.onEntryEvicted(removed, (String) key, (Bitmap) oldValue,
				(Bitmap) newValue);
	}

	protected void onEntryEvicted(boolean removed, String key,
			Bitmap oldValue, Bitmap newValue) {
		super.entryRemoved(removed, key, oldValue, newValue);
		MemoryCache.softCache.put(key, new SoftReference<Bitmap>(oldValue));
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		return bitmapSize((String) key, (Bitmap) value);
	}
}
