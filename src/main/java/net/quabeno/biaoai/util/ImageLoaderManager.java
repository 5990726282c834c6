/*
 * A lazily created singleton around Universal Image Loader. Every display call first makes sure
 * the loader is set up with the default configuration, rewrites the URL through locate, and uses
 * one of three option sets: cached, list avatar, or uncached full-size. The clear and stop methods
 * do nothing until the loader has been set up.
 */
package net.quabeno.biaoai.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import net.quabeno.biaoai.R;

/**
 * 图片加载（Universal Image Loader）
 */
public class ImageLoaderManager {
	private static ImageLoaderManager instance;
	/**
	 * This is the library's own process-wide loader, so its setup and caches are shared with any
	 * other code that uses it.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();

	// 缓存到内存和磁盘
	private DisplayImageOptions cachedOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	// 列表里的头像：复用的行先清掉上一张，加载中或失败时显示默认头像
	private DisplayImageOptions simpleOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_empty_head).showImageOnFail(R.drawable.ic_empty_head)
			.resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	// 大图：不缓存
	private DisplayImageOptions uncachedOptions = new DisplayImageOptions.Builder()
			.resetViewBeforeLoading(true)
			.imageScaleType(ImageScaleType.EXACTLY).build();

	private ImageLoaderManager() {
	}

	public static ImageLoaderManager getInstance() {
		if (instance == null) {
			instance = new ImageLoaderManager();
		}
		return instance;
	}

	public void init(Context context) {
		// Sets up the loader only once; later calls keep the first configuration.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		}
	}

	public void displayImage(String url, ImageView imageView) {
		// Setup uses the view's context, so display works even when init was never called
		// beforehand.
		init(imageView.getContext());
		imageLoader.displayImage(locate(url), imageView, cachedOptions);
	}

	public void displaySimpleImage(String url, ImageView imageView) {
		init(imageView.getContext());
		imageLoader.displayImage(locate(url), imageView, simpleOptions);
	}

	public void displayUncachedImage(String url, ImageView imageView) {
		init(imageView.getContext());
		imageLoader.displayImage(locate(url), imageView, uncachedOptions);
	}

	// 设置了biaoai.images时，图片地址的协议和主机换成它
	private static String locate(String url) {
		String base = System.getProperty("biaoai.images");
		// The path starts at the first '/' after "://". A null URL, a URL without "://", or one
		// with no path after the host gives -1 and is returned unchanged.
		int host = url == null ? -1 : url.indexOf("://");
		int path = host < 0 ? -1 : url.indexOf('/', host + 3);
		// With the property set, any trailing '/' on the base is dropped and the URL's path is
		// appended. With it unset, every URL passes through as is.
		return base == null || path < 0 ? url : base.replaceFirst("/$", "") + url.substring(path);
	}

	public void clearMemoryCache() {
		// Checked first so that these calls are never made on a loader that has not been set up.
		if (imageLoader.isInited()) {
			imageLoader.clearMemoryCache();
		}
	}

	public void clearDiskCache() {
		if (imageLoader.isInited()) {
			imageLoader.clearDiskCache();
		}
	}

	public void stop() {
		if (imageLoader.isInited()) {
			imageLoader.stop();
		}
	}
}
