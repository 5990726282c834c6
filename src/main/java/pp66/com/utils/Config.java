/*
 * Builds the ad server's request URLs. Each one starts from the pp66.server system property,
 * falling back to SERVER, then "ad?", one key and value, and then the app's identifiers and the
 * phone fields held in these statics. getViewJson adds paging on top of that, click sends a click
 * report, and intertime runs a callback on the main thread.
 */
package pp66.com.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 广告服务器地址与手机信息
 */
public class Config {

	/**
	 * 广告服务器地址(每次请求时读系统属性 pp66.server, 可改)
	 */
	public static String SERVER = "https://apps.example/phoneapi/";

	public static String USERID;
	public static String APPKEY;
	public static String UID;
	public static String PASSID;

	// 手机信息,由 PhoneInfo 填写
	public static int phone_WY;
	public static String phone_MODEL;
	public static String phone_OS;
	public static String phone_IMEI;
	public static String phone_WINDOWXY;
	public static String phone_IMSI;
	public static String phone_MAC;
	public static String PHONE_NUM;

	/**
	 * Null becomes empty, so an unset static gives "key=" rather than the text "null"; every JVM
	 * must support UTF-8, so the catch is only a formality.
	 */
	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	/**
	 * 广告接口地址: 一个参数加上 appkey 与手机信息
	 */
	public static String generateDefaultHostUrl(String key, String value) {
		// The property is read on every call, so setting it at run time redirects the next
		// requests. For example, ("type","2") gives <server>ad?type=2&appkey=…&phone=….
		return System.getProperty("pp66.server", SERVER) + "ad?" + key + "=" + encode(value)
				+ "&appkey=" + encode(APPKEY) + "&userid=" + encode(USERID)
				+ "&uid=" + encode(UID) + "&passid=" + encode(PASSID)
				+ "&model=" + encode(phone_MODEL) + "&os=" + encode(phone_OS)
				+ "&imei=" + encode(phone_IMEI) + "&imsi=" + encode(phone_IMSI)
				+ "&mac=" + encode(phone_MAC) + "&windowxy=" + encode(phone_WINDOWXY)
				+ "&phone=" + encode(PHONE_NUM);
	}

	/**
	 * 广告列表: 页码, 广告类型, 分类
	 */
	public static String getViewJson(int page, String type, String category) {
		// Page and category are appended unencoded, and a null category becomes "category=null".
		// For example, (2,"5","3") ends with "&page=2&category=3".
		return generateDefaultHostUrl("type", type) + "&page=" + page + "&category=" + category;
	}

	/**
	 * 积分墙列表: 多一个 ak
	 */
	public static String getViewJson(int page, String type, String category, String ak) {
		return getViewJson(page, type, category) + "&ak=" + encode(ak);
	}

	/**
	 * 上报广告点击
	 */
	public static void click(String adid) {
		// Uses "click" as the first key where list requests use "type"; the answer is not read
		// here.
		new ReadHttpGet().execute(generateDefaultHostUrl("click", adid));
	}

	/**
	 * 在主线程里发起请求
	 */
	public static void intertime(final InterTime interTime) {
		// On the main thread the callback runs at once; from any other thread it is posted and
		// runs after intertime has returned.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			interTime.getTime();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					interTime.getTime();
				}
			});
		}
	}
}
