/*
 * An immutable holder for four config strings: each is set once by the constructor and read back
 * only through its getter. PaymentState.config keeps one for the length of a payment.
 */
package com.lanvilio.umspay.core;

// The bundled config: publicKey wraps each request's session key
public class ConfigInfo {
	private String publicKey;
	private String primaryValue;
	private String secondaryValue;
	private String tertiaryValue;

	/**
	 * Values are stored as given, with no checks, so a null passed in comes back as null from its
	 * getter.
	 */
	public ConfigInfo(String publicKey, String primaryValue, String secondaryValue, String tertiaryValue) {
		this.publicKey = publicKey;
		this.primaryValue = primaryValue;
		this.secondaryValue = secondaryValue;
		this.tertiaryValue = tertiaryValue;
	}

	public String getPublicKey() {
		return publicKey;
	}

	public String getPrimaryValue() {
		return primaryValue;
	}

	public String getSecondaryValue() {
		return secondaryValue;
	}

	public String getTertiaryValue() {
		return tertiaryValue;
	}
}
