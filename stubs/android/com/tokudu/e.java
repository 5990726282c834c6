/*
 * Stand-in for the pp66 ad SDK's push service (tokudu's MQTT PushService, obfuscated to com.tokudu.e),
 * which can't be had and has no broker here. a(Context) starts it for the device id that
 * AppManager.startPush wrote into the "DemoPushService" preferences, b(Context) stops it; it logs
 * for which device it runs, and receives nothing.
 */
package com.tokudu;

import android.content.Context;
import android.util.Log;

public class e {

	private static String deviceId;

	/** start */
	public static void a(Context context) {
		deviceId = context.getSharedPreferences("DemoPushService", Context.MODE_PRIVATE).getString("deviceID", null);
		Log.i("DemoPushService", "push started for " + deviceId);
	}

	/** stop */
	public static void b(Context context) {
		Log.i("DemoPushService", "push stopped for " + deviceId);
		deviceId = null;
	}
}
