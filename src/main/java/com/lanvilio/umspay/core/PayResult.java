package com.lanvilio.umspay.core;

// A reply's respCode and respDesc
public class PayResult extends ResponseStatus {

	/**
	 * These are aliases of getCode and getMessage and return the same values.
	 */
	public String getRespCode() {
		return getCode();
	}

	public String getRespMessage() {
		return getMessage();
	}
}
