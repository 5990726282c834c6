/*
 * Stand-in for the WeChat SDK's pay request (PayReq). The SDK can't be had as a jar here; this carries
 * the fields a pay request sends to WeChat.
 */
package com.tencent.mm.sdk.modelpay;

/**
 * Unlike the SDK's PayReq, this has no BaseReq parent.
 */
public class PayReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;
}
