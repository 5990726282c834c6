/*
 * On each start command, reports an app-start event with the version code, the stored screen width
 * and height, and a fixed "fromsys" value. It cannot be bound.
 */
package net.quabeno.biaoai.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import net.quabeno.biaoai.util.ApkInstaller;
import net.quabeno.biaoai.util.PrefsStore;

/**
 * App启动统计：报告版本和屏幕分辨率(SplashActivity刚保存的)，完成后停止
 */
public class AppStartService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		PrefsStore sp = new PrefsStore(this);
		// All values go as strings, in the same order as the keys array.
		new ActionRecorder(this).report("stat/appStart",
				new String[] { "versioncode", "width", "height", "fromsys" },
				new String[] { ApkInstaller.getVersionCode(this) + "", sp.getDpiWidth(), sp.getDpiHeight(), "7" }, this);
		// START_NOT_STICKY: if the process is killed, the system does not restart the service to
		// repeat the report.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
