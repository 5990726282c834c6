/*
 * Stand-in for the WeChat SDK's pay request (PayReq), which the app calls under its obfuscated name
 * com.e.a.b.f.a_2. The SDK can't be had (served only as an .aar under other names); this carries the
 * fields a pay request sends to WeChat.
 */
package com.e.a.b.f;

public class a_2 {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;
}
