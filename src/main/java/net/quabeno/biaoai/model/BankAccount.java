/*
 * Plain holder for one bank account, with a getter and setter per field. cardNumber is a String,
 * so leading zeros and long digit runs are kept exactly; nothing is validated or formatted.
 */
package net.quabeno.biaoai.model;

/**
 * 一个收款账户：bank=银行，branch=开户行，cardNumber=卡号，accountName=户名
 */
public class BankAccount {
	private String bank;
	private String branch;
	private String cardNumber;
	private String accountName;

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getBranch() {
		return branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
}
