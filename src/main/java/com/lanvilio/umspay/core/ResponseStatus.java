/*
 * Holder for a response's status code and message, read and written through getters and setters.
 */
package com.lanvilio.umspay.core;

public class ResponseStatus {
	private String code;
	private String message;

	public String getCode() {
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return this.message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
