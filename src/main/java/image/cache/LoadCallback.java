package image.cache;

import android.graphics.Bitmap;

/**
 * 图片异步加载完成的回调
 */
interface LoadCallback {
	/**
	 * 图片加载完成后执行
	 * 
	 * @param bitmap
	 *            加载完成的图片
	 * @param url
	 *            图片链接
	 */
	void onBitmapLoaded(Bitmap bitmap, String url);

}
