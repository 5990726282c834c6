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

	public void setOrderId(String code) {
		this.orderId = code;
	}

	public void setCardNo(String code) {
		this.cardNo = code;
	}

	public void setAmount(String code) {
		this.amount = code;
	}

	public void setMobile(String code) {
		this.mobile = code;
	}

	public void setMac(String code) {
		this.mac = code;
	}
}
