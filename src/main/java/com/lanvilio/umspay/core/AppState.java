package com.lanvilio.umspay.core;

import android.widget.EditText;

import java.math.BigDecimal;

// The SDK's shared state: terminal data sent with every request, the request in flight and its reply, the keys of the config
public class AppState {
	public static String terminalVersion = "1.0.0";
	public static String terminalModel = "";
	public static String terminalOs = "";
	public static String terminalPhysicalNo = "";
	public static String subscriberId = "";

	public static int payMode = 0;
	/**
	 * Each task replaces this with a new executor before it submits its request.
	 */
	public static TaskExecutor taskExecutor;
	// the request each task waits on (the init and SMS tasks use pendingRequest); PayRequest clears it when it fails
	public static volatile PayRequest currentRequest;
	public static volatile PayRequest pendingRequest;
	// the server's reply, decrypted by UmsPayHelper.parseResponse
	public static volatile String responseXml;

	public static String sessionKey;
	public static String publicKey;
	public static String encryptKey;
	public static String primaryConfigValue;
	public static String secondaryConfigValue;
	public static String tertiaryConfigValue;
	public static String configPrefsName = "umspay_config";
	// a new config the init reply may carry (Base64), "" when none
	public static String configData = "";

	public static EditText inputField;

	// Order amounts come in fen; shown in yuan with two decimals
	public static String formatAmount(String amount) {
		// Converts fen to yuan. "1234" gives "12.34", "5" gives "0.05" and "100" gives "1.00". A
		// null or non-numeric amount throws. A fractional input such as "12.345" also throws,
		// because setScale(2) without a rounding mode cannot drop the extra digits.
		return new BigDecimal(amount).movePointLeft(2).setScale(2).toPlainString();
	}
}
