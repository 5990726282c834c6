/*
 * Static slots shared by every screen of one payment. Nothing in this class resets them, so each
 * keeps the last value written until a caller overwrites it.
 */
package com.lanvilio.umspay.core;

// What the server's replies brought during one payment
public class PaymentState {
	public static String cardNumber;
	public static String maskedCardNumber;
	public static Object sessionInfo;
	public static Object extraInfo;
	public static ConfigInfo config;
	public static PayResult payResult;
	public static OrderInfo orderInfo;
	public static CardInfo bankInfo;
	public static CardInfo cardInfo;
	public static ResultInfo resultInfo;
	public static SmsCheck smsCheck;
}
