/*
 * Stand-in for the WeChat SDK's IWXAPI under its obfuscated name com.e.a.b.g.a_2 (made by
 * com.e.a.b.g.c.a): a(String) registers the app id, a() tells whether the WeChat app is installed,
 * a(req) hands a pay request to WeChat. WeChat is looked up as the installed package com.tencent.mm,
 * so on a device without it (as here) it reports "not installed" and sends nothing.
 */
package com.e.a.b.g;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class a_2 {

	private static final String WECHAT = "com.tencent.mm";

	private final Context context;
	private String appId;

	a_2(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	/** registerApp */
	public boolean a(String appId) {
		this.appId = appId;
		return a();
	}

	/** isWXAppInstalled */
	public boolean a() {
		try {
			context.getPackageManager().getPackageInfo(WECHAT, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** sendReq: opens WeChat with the pay request */
	public boolean a(com.e.a.b.f.a_2 req) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT);
		if (intent == null) {
			return false;
		}
		intent.putExtra("appId", appId);
		intent.putExtra("partnerId", req.partnerId);
		intent.putExtra("prepayId", req.prepayId);
		intent.putExtra("packageValue", req.packageValue);
		intent.putExtra("nonceStr", req.nonceStr);
		intent.putExtra("timeStamp", req.timeStamp);
		intent.putExtra("sign", req.sign);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		return true;
	}
}
