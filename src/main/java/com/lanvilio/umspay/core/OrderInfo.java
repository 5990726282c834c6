/*
 * A read-only record of the order from the order-check reply. Every value, the amount included, is
 * kept as the text it arrived as, with no parsing. Two pairs of getters return the same field.
 */
package com.lanvilio.umspay.core;

// The order of the order-check reply
public class OrderInfo {
	private String merchantName;
	private String merchantNumber;
	private String orderId;
	private String amount;
	private String time;
	private String description;

	public OrderInfo(String merchantName, String merchantNumber, String orderId, String amount, String time,
			String description) {
		this.merchantName = merchantName;
		this.merchantNumber = merchantNumber;
		this.orderId = orderId;
		this.amount = amount;
		this.time = time;
		this.description = description;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getMerchantNumber() {
		return merchantNumber;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getAmount() {
		return amount;
	}

	public String getTime() {
		return time;
	}

	/**
	 * Returns the same field as getTime; either name may be used.
	 */
	public String getOrderTime() {
		return time;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Returns the same field as getDescription.
	 */
	public String getOrderDesc() {
		return description;
	}
}
