package com.lanvilio.umspay.core;

// Base64 over android.util.Base64; encode gives the characters (MainActivity keeps saved cards as text)
public class Base64 {

	public static byte[] decode(String str, int flags) {
		return android.util.Base64.decode(str, flags);
	}

	public static byte[] decode(byte[] input, int flags) {
		return android.util.Base64.decode(input, flags);
	}

	public static String encodeToString(byte[] input, int flags) {
		return android.util.Base64.encodeToString(input, flags);
	}

	public static char[] encode(byte[] input, int flags) {
		return encodeToString(input, flags).toCharArray();
	}
}
