/*
 * Stand-in for the WeChat SDK's IWXAPI (made by WXAPIFactory.createWXAPI): registerApp registers the
 * app id, isWXAppInstalled tells whether the WeChat app is installed, sendReq hands a pay request to
 * WeChat. WeChat is looked up as the installed package com.tencent.mm, so on a device without it
 * (as here) it reports "not installed" and sends nothing.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelpay.PayReq;

public class IWXAPI {

	private static final String WECHAT = "com.tencent.mm";

	private final Context context;
	private String appId;

	IWXAPI(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	public boolean registerApp(String appId) {
		this.appId = appId;
		return isWXAppInstalled();
	}

	public boolean isWXAppInstalled() {
		try {
			context.getPackageManager().getPackageInfo(WECHAT, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** opens WeChat with the pay request */
	public boolean sendReq(PayReq req) {
		// This only opens WeChat's start screen; the SDK's sendReq has WeChat carry out the pay
		// request.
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
