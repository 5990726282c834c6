/*
 * Reports user actions to stat/action as a GET carrying the uid and uuid, a three-part channel
 * taken from the UMENG_APPKEY metadata, device identifiers and a signature. report takes an
 * optional Service, which ReportCallback stops once the request finishes.
 */
package net.quabeno.biaoai.service;

import android.app.Service;
import android.content.Context;

import com.loopj.android.http.RequestParams;

import net.quabeno.biaoai.util.ApiConfig;
import net.quabeno.biaoai.util.ApkInstaller;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.PrefsStore;
import net.quabeno.biaoai.util.ScreenUtil;
import net.quabeno.biaoai.util.SignatureUtil;

/**
 * 用户行为统计，带渠道、设备号和签名报告给服务器
 */
public class ActionRecorder {
	private Context context;

	public ActionRecorder(Context context) {
		this.context = context;
	}

	/**
	 * 记录一次用户行为，如注册后登录 act_login
	 */
	public void record(String action) {
		PrefsStore sp = new PrefsStore(context);
		// No service is passed, so nothing is stopped afterwards; the uid and uuid are read from a
		// new PrefsStore on each call.
		report("stat/action", new String[] { "act", "uid", "uuid" },
				new String[] { action, sp.getUid(), sp.getUuid() }, null);
	}

	/**
	 * 发送统计：参数加上渠道(UMENG_APPKEY用_分割)、设备号和签名，完成后停止service(可为null)
	 */
	final void report(String uri, String[] keys, String[] values, Service service) {
		RequestParams params = ApiConfig.buildParams(keys, values);

		// Missing parts stay empty and parts after the third are ignored: a_b gives st=a, wf=b and
		// an empty sid1.
		String[] channel = new String[] { "", "", "" };
		String[] vals = ApkInstaller.getMetaValue("UMENG_APPKEY", context).split("_");
		for (int i = 0; i < vals.length && i < 3; i++) {
			channel[i] = vals[i];
		}
		params.put("st", channel[0]);
		params.put("wf", channel[1]);
		params.put("sid1", channel[2]);
		params.put("imei", ScreenUtil.getImei(context));
		params.put("imsi", ScreenUtil.getImsi(context));
		params.put("mac", "" + ScreenUtil.getMacAddress(context));// 与签名中的拼接一致(null即"null")
		params.put("sign", SignatureUtil.createSign(context));

		HttpRequests.requestGet(ApiConfig.getApiUrl(uri), params, new ReportCallback(uri, service));
	}
}
