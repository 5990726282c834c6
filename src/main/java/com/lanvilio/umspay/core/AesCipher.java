package com.lanvilio.umspay.core;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

// AES (ECB, PKCS5 padding) with a key from the config: wraps the session key, the PIN block, CVN2 and expiry
public class AesCipher {

	public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(data);
	}
}
