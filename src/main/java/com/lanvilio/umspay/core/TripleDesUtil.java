/*
 * Encrypts and decrypts byte arrays with Triple DES in ECB mode with PKCS5 padding. Each call
 * builds its own key and Cipher, so calls share no state.
 */
package com.lanvilio.umspay.core;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class TripleDesUtil {
	private static Key toDesKey(byte[] keyBytes) throws InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException {
		// DESedeKeySpec uses the first 24 key bytes and throws InvalidKeyException when fewer than
		// 24 are given.
		DESedeKeySpec keySpec = new DESedeKeySpec(keyBytes);
		return SecretKeyFactory.getInstance("DESede").generateSecret(
				keySpec);
	}

	public static byte[] decrypt(byte[] data, byte[] keyBytes)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		Key key = toDesKey(keyBytes);
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		// Input must be a multiple of 8 bytes or IllegalBlockSizeException is thrown; a wrong key
		// usually surfaces as BadPaddingException.
		return cipher.doFinal(data);
	}

	public static byte[] encrypt(byte[] data, byte[] keyBytes)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		Key key = toDesKey(keyBytes);
		// PKCS5 padding rounds the output up to the next multiple of 8 bytes and always adds at
		// least one byte, e.g. 10 bytes become 16 and 16 bytes become 24.
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(data);
	}
}
