package com.lanvilio.umspay.core;

// The SMS reply: Base64(MD5) of the code sent to the phone
public class SmsCheck {
	private String codeDigest;

	public SmsCheck(String codeDigest) {
		this.codeDigest = codeDigest;
	}

	public String getCodeDigest() {
		return codeDigest;
	}
}
