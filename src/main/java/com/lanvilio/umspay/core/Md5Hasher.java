/*
 * Returns the 16-byte MD5 digest of a string's UTF-8 bytes; on any exception, including a null
 * input, it prints the trace and returns null.
 */
package com.lanvilio.umspay.core;

import java.security.MessageDigest;

public class Md5Hasher {
	public static byte[] digest(String str) {
		try {
			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			// 使用指定的字节更新摘要
			mdInst.update(str.getBytes("utf-8"));
			// 获得摘要
			return mdInst.digest();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

}
