package com.lanvilio.umspay.core;

// The card-BIN reply: the card's bank and type ("01" debit, "02" credit, "03" prepaid)
public class CardInfo {
	private String bankName;
	private String cardType;

	public CardInfo(String bankName, String cardType) {
		this.bankName = bankName;
		this.cardType = cardType;
	}

	public String getBankName() {
		return bankName;
	}

	public String getCardType() {
		return cardType;
	}
}
