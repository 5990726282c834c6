/*
 * An AsyncTask that GETs the URL in params[0] with 15-second timeouts. It returns the body decoded
 * as UTF-8, or null after logging the URL and the exception.
 */
package pp66.com.utils;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台 GET 请求广告接口,返回内容字符串(失败时为 null)
 */
public class ReadHttpGet extends AsyncTask<String, Integer, Object> {

	@Override
	protected Object doInBackground(String... params) {
		try {
			// Only the first parameter is used.
			HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			conn.disconnect();
			// The whole body is buffered before decoding, so a multibyte character split across
			// two reads still decodes correctly.
			return out.toString("UTF-8");
		} catch (Exception e) {
			Logger.e("ReadHttpGet", params[0] + " " + e);
			return null;
		}
	}
}
