/*
 * Plain mutable holder for a name, code, card number and bank name, all stored as strings with
 * matching accessors; nothing is checked or converted, and fields never set remain null.
 */
package com.lanvilio.umspay.core;

public class ResultInfo {
	private String name;
	private String code;
	private String cardNo;
	private String bankName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
}
