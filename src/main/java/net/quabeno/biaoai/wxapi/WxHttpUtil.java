/*
 * Sends an XML body by POST and returns the raw response bytes. The target address can be replaced
 * by the wxpay.unifiedorder system property. Any exception is printed and swallowed, so callers
 * get only the bytes read before it, possibly none.
 */
package net.quabeno.biaoai.wxapi;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 向微信统一下单接口 POST xml
 */
public class WxHttpUtil {

	/**
	 * 返回应答内容; 失败时为空数组。地址可由系统属性 wxpay.unifiedorder 指定
	 */
	public static byte[] httpPost(String url, String entity) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// When the system property is set it is used instead of the url argument.
			HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("wxpay.unifiedorder", url)).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			// The body is encoded as UTF-8 to match the charset named in the Content-Type header.
			os.write(entity.getBytes("UTF-8"));
			os.close();
			InputStream in = conn.getInputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// After a failure this holds the bytes read before the exception, which is an empty array
		// if no response was read.
		return out.toByteArray();
	}
}
