/*
 * Holder for one payment's order id, mobile number, bank code, card number, amount and mac values;
 * the class exposes only setters and no getters.
 */
package com.lanvilio.umspay.core;

public class PaymentInfo {
	private String orderId;
	private String mobile;
	private String bankCode;
	private String cardNo;
	private String amount;
	private String mac;

	public void setBankCode(String code) {
		this.bankCode = code;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}
}
