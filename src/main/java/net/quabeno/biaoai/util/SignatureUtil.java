/*
 * Builds a request signature as the MD5 hex digest of an app key base, a device identifier and a
 * fixed salt. createSign picks the identifier, md5 appends the salt and hashes the result, and
 * toHex turns the digest into lowercase hex.
 */
package net.quabeno.biaoai.util;

import android.content.Context;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtil {
	// Signs the app key base with the first non-empty device identifier
	public static String createSign(Context context) {
		String appKey = getAppKeyBase(context);
		String imei = ScreenUtil.getImei(context);
		String imsi = ScreenUtil.getImsi(context);
		String macAddr = ScreenUtil.getMacAddress(context);
		if (!TextUtils.isEmpty(imei)) {
			return md5(appKey + imei);
		} else if (!TextUtils.isEmpty(imsi)) {
			return md5(appKey + imsi);
		} else if (!TextUtils.isEmpty(macAddr)) {
			return md5(appKey + macAddr);
		} else {
			return md5(appKey + macAddr);
		}
	}

	public static String md5(String s) {
		String result = "";
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update((s + "YOUR_SIGN_SALT").getBytes());
			// If MD5 is unavailable, result stays empty, so callers get "" instead of an
			// exception.
			result = toHex(digest.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String toHex(byte[] bytes) {
		if (bytes == null) {
			return null;
		}

		StringBuilder ret = new StringBuilder(bytes.length << 1);
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xff maps negative bytes to 0–255, and a single hex digit gets a
			// leading zero, so 16 digest bytes always give 32 characters.
			String hex = Integer.toString(bytes[i] & 0xff, 16);
			if (hex.length() == 1) {
				hex = "0" + hex;
			}
			ret.append(hex);
		}
		return ret.toString();
	}

	// Joins up to the first three "_"-separated parts of the UMENG_APPKEY meta value
	private static String getAppKeyBase(Context context) {
		String appKey = ApkInstaller.getMetaValue("UMENG_APPKEY", context);

		if (appKey.equals("")) {
			return "";
		} else {
			// Example: "a_b_c_d" gives "abc", and parts after the third are dropped.
			String[] keys = appKey.split("_");
			if (keys.length == 1) {
				return keys[0];
			} else if (keys.length == 2) {
				return keys[0] + keys[1];
			} else if (keys.length >= 3) {
				return keys[0] + keys[1] + keys[2];
			}
		}
		return "";
	}
}
