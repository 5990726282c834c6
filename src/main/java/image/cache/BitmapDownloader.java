/*
 * Fetches an image over HTTP and turns it into a cache-ready bitmap. download reads the whole body
 * into memory, decodeSampledBitmap does a bounds-only decode and then a sampled decode, and
 * BitmapCompressor shrinks the result further. The result is handed to the shared DiskCache to be
 * stored asynchronously. It returns null when the response is not 200, the body is empty or an
 * exception is thrown first.
 */
package image.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

class BitmapDownloader {

	private static DiskCache diskCache = DiskCache.getInstance();

	/**
	 * The ratio is taken from the shorter side, then raised until the pixel count is at most twice
	 * the requested area. For 1600x1200 against 800x480: round(1200/480) = round(2.5) = 3, and
	 * 1,920,000/9 ≈ 213,333, which is under the cap of 768,000, so the result is 3.
	 */
	private static int calculateSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int sampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			if (width > height) {
				sampleSize = Math.round((float) height / (float) reqHeight);
			} else {
				sampleSize = Math.round((float) width / (float) reqWidth);
			}
			final float totalPixels = width * height;
			final float totalReqPixelsCap = reqWidth * reqHeight * 2;

			while (totalPixels / (sampleSize * sampleSize) > totalReqPixelsCap) {
				sampleSize++;
			}
		}
		return sampleSize;
	}

	/**
	 * The body is first wrapped in BufferedHttpEntity, which makes getContentLength known so that
	 * empty bodies can be rejected. Bytes are then copied one by one into a ByteArrayOutputStream.
	 * The bitmap is decoded against width 800 and height 480, compressed, queued for the disk
	 * cache and returned. On any caught exception, it returns whatever bitmap had been assigned
	 * before the failure.
	 */
	public static Bitmap download(String url) {

		Bitmap bitmap = null;
		try {
			HttpParams httpParams = createHttpParams();
			HttpGet httpGet = new HttpGet(url);
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			HttpResponse httpResponse = httpClient
					.execute(httpGet);
			StatusLine statusLine = httpResponse.getStatusLine();
			if ((statusLine != null)
					&& (statusLine.getStatusCode() == 200)) {

				HttpEntity httpEntity = httpResponse.getEntity();
				BufferedHttpEntity bufferedHttpEntity = new BufferedHttpEntity(
						httpEntity);
				if ((bufferedHttpEntity != null)
						&& (bufferedHttpEntity.getContentLength() > 0L)) {

					InputStream inputStream = bufferedHttpEntity.getContent();
					ByteArrayOutputStream bos = new ByteArrayOutputStream();

					for (int nextByte = inputStream.read(); nextByte != -1; nextByte = inputStream
							.read()) {
						bos.write(nextByte);
					}

					// 根据要求的尺寸进行缩放(ByteArray)
					bitmap = decodeSampledBitmap(
							bos.toByteArray(),
							0,
							bos.toByteArray().length,
							800,
							480);
					// 根据文件最大容量尺寸进行缩放(Bitmap)
					bitmap = BitmapCompressor.scaleBitmap(bitmap);
					inputStream.close();
					// 缓存
					diskCache.putBitmap(bitmap, url);
					httpClient.getConnectionManager().shutdown();
					return bitmap;
				}

			}
			// This is reached when the status is not 200 or the body is empty; bitmap is still
			// null here.
			httpClient.getConnectionManager().shutdown();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * The first decode with inJustDecodeBounds only fills outWidth and outHeight. That lets
	 * calculateSampleSize choose a factor before any pixels are allocated by the second decode.
	 */
	public static Bitmap decodeSampledBitmap(byte[] data, int offset,
			int length, int reqWidth, int reqHeight) {

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		options.inPurgeable = true;
		BitmapFactory.decodeByteArray(data, offset, length, options);
		options.inSampleSize = calculateSampleSize(options, reqWidth,
				reqHeight);
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeByteArray(data, offset, length,
				options);
	}

	/**
	 * Both connect and read timeouts are 60 seconds, and the socket buffer is 40,960 bytes.
	 */
	private static HttpParams createHttpParams() {
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
		HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
		HttpConnectionParams.setSoTimeout(httpParams, 60000);
		HttpConnectionParams.setSocketBufferSize(httpParams, 2 * 20 * 1024);
		return httpParams;
	}

}
