/*
 * Static device helpers. Width and height come from the current display metrics. The identifier
 * getters return "" instead of null or throwing when a value cannot be read. isMobileNumber checks
 * the mainland mobile number format.
 */
package net.quabeno.biaoai.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 屏幕尺寸、设备标识、手机号校验
 */
public class ScreenUtil {

	public static int getScreenWidth(Context context) {
		// Pixels for the current configuration, so the value swaps with height when the screen
		// rotates.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	// IMEI，取不到（无权限）时为""
	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId can return null, for example on devices without telephony, and that
			// becomes "".
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}

	// IMSI，取不到（无权限）时为""
	public static String getImsi(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (SecurityException e) {
			return "";
		}
	}

	// wlan0的MAC地址，取不到时为""
	public static String getMacAddress(Context context) {
		BufferedReader reader = null;
		try {
			// Reads the interface address from sysfs, with no Android API involved. A missing or
			// unreadable file gives "".
			reader = new BufferedReader(new FileReader("/sys/class/net/wlan0/address"));
			String mac = reader.readLine();
			// Only the first line is used, with surrounding whitespace and newline trimmed.
			return mac == null ? "" : mac.trim();
		} catch (IOException e) {
			return "";
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}

	// 手机号：1开头的11位
	public static boolean isMobileNumber(String s) {
		// Needs exactly 11 digits with '1' first and 3 to 9 second: "13812345678" passes, while
		// "12812345678" and a 10-digit number fail.
		return s != null && s.matches("^1[3-9]\\d{9}$");
	}
}
