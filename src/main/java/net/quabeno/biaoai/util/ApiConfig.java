package net.quabeno.biaoai.util;

import com.c.a.a.k;

public class ApiConfig {
	// 支付宝支付异步通知地址
	public static String alipayNotifyPath = "pay/alipaynotifyurl.html";
	// 微信支付异步通知地址
	public static String wxSuccessPath = "pay/Wxsuccess";

	public static k buildParams(String[] keys, String[] values) {
		k reqParams = new k();
		for (int i = 0; i < keys.length; i++) {
			if (!keys[i].equals("")) {
				reqParams.a(keys[i], values[i]);
			}

		}
		return reqParams;
	}

	public static String getApiUrl(String uri) {
		return System.getProperty("biaoai.api", "http://ework.mingyuan.example/phoneapi.php/") + uri;
	}
}
