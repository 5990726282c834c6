/*
 * Mutable holder for a payment's token, order id, amount, status and message, all stored as
 * strings with plain accessors; nothing validates or converts the values, and fields never set
 * stay null.
 */
package com.lanvilio.umspay.core;

public class PayInfo {
	private String token;
	private String orderId;
	private String amount;
	private String status;
	private String message;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
