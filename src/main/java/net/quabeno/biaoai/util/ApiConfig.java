/*
 * Holds the payment notification paths and helpers that build a loopj RequestParams from parallel
 * key and value arrays and build a full API URL from a relative path.
 */
package net.quabeno.biaoai.util;

import com.loopj.android.http.RequestParams;

public class ApiConfig {
	// 支付宝支付异步通知地址
	public static String alipayNotifyPath = "pay/alipaynotifyurl.html";
	// 微信支付异步通知地址
	public static String wxSuccessPath = "pay/Wxsuccess";

	public static RequestParams buildParams(String[] keys, String[] values) {
		RequestParams reqParams = new RequestParams();
		for (int i = 0; i < keys.length; i++) {
			// Entries with an empty key are skipped, and values must be at least as long as keys.
			if (!keys[i].equals("")) {
				reqParams.put(keys[i], values[i]);
			}

		}
		return reqParams;
	}

	public static String getApiUrl(String uri) {
		return System.getProperty("biaoai.api", "http://ework.mingyuan.example/phoneapi.php/") + uri;
	}
}
