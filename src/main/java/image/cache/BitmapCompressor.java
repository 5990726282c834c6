/*
 * Shrinks a decoded bitmap in two stages. scaleBitmap re-encodes it as JPEG, picks a power-free
 * integer sample size from the encoded bounds and decodes it smaller. compressToSize then lowers
 * JPEG quality until the encoding is at most 50 KB and decodes that result. The Options object
 * from the first stage is passed into the second.
 */
package image.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapCompressor {

	/**
	 * Compression is re-done at quality 50 when the quality-100 JPEG is over 100 KB; the integer
	 * division means 102,400 bytes still counts as 100 and passes. Landscape images are sampled by
	 * width against 480, and portrait images by height against 800, using the floored ratio:
	 * 1920x1080 gives (int)(1920/480) = 4, and 1080x1920 gives (int)(1920/800) = 2. Square images
	 * keep zoom 1.
	 */
	public static Bitmap scaleBitmap(Bitmap bmp) {
		int zoom = 1;
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
		if (os.toByteArray().length / (1024) > 100) {
			os.reset();
			bmp.compress(Bitmap.CompressFormat.JPEG, 50, os);
		}
		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				os.toByteArray());
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(inputStream, null, options);
		if (options.outWidth > options.outHeight && options.outWidth > 480f) {
			zoom = (int) (options.outWidth / 480f);
		} else if (options.outWidth < options.outHeight
				&& options.outHeight > 800f) {
			zoom = (int) (options.outHeight / 800f);
		}
		// Only the floored ratio is used as inSampleSize; it is at least 1 whenever a branch above
		// was taken.
		options.inSampleSize = zoom > 0 ? zoom : 1;
		options.inJustDecodeBounds = false;
		return compressToSize(BitmapFactory.decodeStream(
				new ByteArrayInputStream(os.toByteArray()), null, options),
				options);
	}

	/**
	 * The first loop pass repeats quality 100, so the qualities tried are 100, 100, 90, 80 and so
	 * on until the byte array is 50 KB or less. inSampleSize is reset to 1 so the final decode
	 * does not shrink the image again.
	 */
	public static Bitmap compressToSize(Bitmap bmp, BitmapFactory.Options options) {
		if (bmp != null) {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
			int quality = 100;
			while (os.toByteArray().length / (1024) > 50) {
				os.reset();
				bmp.compress(Bitmap.CompressFormat.JPEG, quality, os);
				quality -= 10;
			}
			options.inSampleSize = 1;
			return BitmapFactory.decodeStream(new ByteArrayInputStream(
					os.toByteArray()), null, options);
		}
		return null;
	}

}
