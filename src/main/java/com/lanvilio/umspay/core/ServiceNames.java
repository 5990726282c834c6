/*
 * Service identifiers, one per server call; InitTask and SmsCodeTask assign one to
 * XmlParser.serviceName before parsing a reply.
 */
package com.lanvilio.umspay.core;

public class ServiceNames {
	public static String bankListService = "ums_banklist";
	public static String noteService = "ums_note";
	public static String orderCheckService = "ums_ordercheck";
	public static String consumeOrderService = "ums_consumeorder";
	public static String cardBinService = "ums_cardbin";
	public static String res2Service = "ums_2res";
	public static String initService = "ums_init";
}
