/*
 * Makes one GET to site/checkVersion per start; CheckUpdateCallback passes the reply to
 * handleVersion, then stops the service. handleVersion shows an UpdateDialog on the foreground
 * activity only when the server's version code is above the installed one and its version name
 * differs from the one stored as not to be reminded of.
 */
package net.quabeno.biaoai.service;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.loopj.android.http.RequestParams;

import net.quabeno.biaoai.ActivityStack;
import net.quabeno.biaoai.util.ApiConfig;
import net.quabeno.biaoai.util.ApkInstaller;
import net.quabeno.biaoai.util.HttpRequests;
import net.quabeno.biaoai.util.Logger;
import net.quabeno.biaoai.util.PrefsStore;
import net.quabeno.biaoai.widget.UpdateDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动升级服务：取服务器最新版本，比当前版本新且不是"不再提示"的版本时，在当前界面弹出更新对话框
 */
public class CheckUpdateService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		HttpRequests.requestGet(ApiConfig.getApiUrl("site/checkVersion"), new RequestParams(), new CheckUpdateCallback(this));
		// Not sticky: if the process is killed, the system does not restart the service to repeat
		// the check.
		return START_NOT_STICKY;
	}

	final void handleVersion(String content) {
		try {
			JSONObject json = new JSONObject(content);
			// A false return_type ends the check silently; a missing key throws JSONException,
			// which is only logged.
			if (!json.getBoolean("return_type")) {
				return;
			}
			JSONObject latest = json.getJSONObject("return_content");
			int versionCode = latest.getInt("versionCode");
			String version = latest.getString("version");
			PrefsStore sp = new PrefsStore(this);
			// Example: server versionCode 12 against installed 11, with name 2.1 not stored as the
			// no-remind version, shows the dialog; equal codes never do.
			if (versionCode > ApkInstaller.getVersionCode(this) && !version.equals(sp.getNoRemindVersion())) {
				Activity activity = ActivityStack.getInstance().currentActivity();
				// A dialog needs a live window, so nothing is shown when no activity is current or
				// the current one is finishing.
				if (activity != null && !activity.isFinishing()) {
					new UpdateDialog(activity, version, latest.getString("url")).show();
				}
			}
		} catch (JSONException e) {
			Logger.log("CheckUpdateService", "Json数据解析错误:" + e);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
