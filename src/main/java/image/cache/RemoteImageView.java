/*
 * loadBitmap remembers which URL is actually on screen, so asking again for the same URL does no
 * work. When the loader has no bitmap yet, the default resource stays up until an image arrives.
 */
package image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示网络图片的 ImageView: 先读内存/本地缓存, 没有就先显示默认图, 下载完成后再显示
 */
public class RemoteImageView extends ImageView {

	/**
	 * Updated on every call, including the early return, so it always holds the most recently
	 * requested URL.
	 */
	String lastUrl;
	/**
	 * The URL whose bitmap is showing now; null while the default image is up.
	 */
	String alreadySetBitmapUrl;

	public RemoteImageView(Context context) {
		super(context);
	}

	public RemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadBitmap(String url, int defaultResId) {
		lastUrl = url;
		if (url.equals(alreadySetBitmapUrl)) {
			return;
		}
		// A non-null result is shown at once. Otherwise the ImageViewCallback is handed over for a
		// later delivery.
		Bitmap bitmap = ImageLoader.getInstance(getContext()).load(url, new ImageViewCallback(this));
		if (bitmap != null) {
			setImageBitmap(bitmap);
			alreadySetBitmapUrl = url;
		} else {
			setImageResource(defaultResId);
			// Cleared so that a later call with the same URL tries the loader again instead of
			// returning early.
			alreadySetBitmapUrl = null;
		}
	}
}
