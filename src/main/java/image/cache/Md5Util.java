/*
 * Hashes the UTF-8 bytes of the input with MD5 and returns 32 lowercase hex characters.
 */
package image.cache;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	public static String md5(String string) throws UnsupportedEncodingException,
			NoSuchAlgorithmException {
		byte[] hash;
		MessageDigest messageDigest = MessageDigest.getInstance("MD5");
		messageDigest.reset();
		messageDigest.update(string.getBytes("UTF-8"));
		hash = messageDigest.digest();

		StringBuffer md5StrBuff = new StringBuffer(hash.length * 2);

		for (int i = 0; i < hash.length; i++) {
			// Integer.toHexString drops leading zeros, so bytes below 0x10 get an explicit "0"; a
			// byte of 0x0a yields "0a", not "a".
			if ((hash[i] & 0xff) < 0x10) {
				md5StrBuff.append("0");
			}
			md5StrBuff.append(Integer.toHexString(0xFF & hash[i]));
		}

		return md5StrBuff.toString();
	}
}
